/*
 * Swing panel that draws a viewer's main view and forwards painting, tooltips, hit-testing, its
 * default size and its transparency flag to the shared ViewerRoot. The root, in turn, drives
 * container updates and borders through this panel's lifecycle hooks.
 */
package solsavo.viewer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import unnamed.SwingUtils;

/** The panel that displays the main view of a viewer. */
class ViewerPanel extends JPanel implements ViewerDefaultSize, ViewerTransparency {

    final ViewerRoot viewerRoot;

    ViewerPanel(ViewerRoot viewerRoot) {
        this.viewerRoot = viewerRoot;
        // Setting a non-null tooltip registers the panel with the tooltip manager, so
        // getToolTipText(MouseEvent) is asked for each hover.
        setToolTipText("");
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // A container update requested before the panel could be shown is carried out as soon as
        // the panel becomes displayable.
        if (viewerRoot.containerUpdatePending)
            viewerRoot.updateViewerContainer();
    }

    @Override
    public boolean contains(int x, int y) {
        // A point counts as inside only when it lies within the bounds and the root's own test
        // also accepts it.
        return super.contains(x, y) && viewerRoot.contains(this, x, y);
    }

    @Override
    public Dimension getMinimumSize() {
        // The preferred size is returned as the minimum too, so layouts do not squeeze the view
        // below it.
        return getPreferredSize();
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        return viewerRoot.getMainToolTipText(e);
    }

    @Override
    public Dimension getViewerSize() {
        return viewerRoot.getMainSize();
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        SwingUtils.setRenderingHints(g2, true);
        viewerRoot.paintMainView(g2, this);
    }

    @Override
    public void setViewerTransparent(boolean isTransparent) {
        viewerRoot.viewerTransparent = isTransparent;
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // updateUI is first called from the JPanel constructor, before viewerRoot is set.
        if (viewerRoot != null && viewerRoot.viewerContainer != null) {
            viewerRoot.updateViewerContainer();
            // The fixed border is created again after a look-and-feel change so that it picks up
            // the new UI settings.
            if (viewerRoot.useFixedBorder) {
                viewerRoot.viewerContainer.setBorder(viewerRoot.createFixedBorder());
            }
        }
    }
}
