/*
 * A panel without double buffering that passes each component-added notification straight on to
 * its host.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JPanel;

class ForwardingPanel extends JPanel implements ComponentSink {

    final ComponentHost host;

    ForwardingPanel(ComponentHost host) {
        super(false);
        this.host = host;
    }

    @Override
    public void onComponentAdded(Component component) {
        host.handleComponentAdded(component);
    }
}
