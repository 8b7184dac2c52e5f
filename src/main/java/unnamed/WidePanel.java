/*
 * Form panel that reports twice its inherited preferred width while keeping the inherited height.
 */
package unnamed;

import java.awt.Dimension;

class WidePanel extends FormPanel {
    final PanelHost outer;

    WidePanel( PanelHost box, double dy ) {
        super( dy );
        outer = box;
    }


    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        d.width *= 2;
        return d;
    }
}
