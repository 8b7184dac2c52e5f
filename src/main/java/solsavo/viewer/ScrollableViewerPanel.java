/*
 * Lets a viewer panel sit inside a scroll pane and answer the Swing Scrollable queries. Each query
 * first asks getScrollableChild; when the panel holds exactly one component and that component is
 * Scrollable, the query is forwarded to it. Otherwise the increments and viewport-tracking flags
 * come from the ViewerRoot, and the preferred viewport size falls back to the panel's preferred
 * size.
 */
package solsavo.viewer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Scrollable;

/**
 * A viewer panel that passes scrolling behaviour on to its only child when
 * that child is Scrollable.
 */
class ScrollableViewerPanel extends ViewerPanel implements Scrollable {

    /**
     * The same root handed to the superclass, used here for the answers given when there is no
     * Scrollable child.
     */
    final ViewerRoot viewerRoot;

    ScrollableViewerPanel(ViewerRoot viewerRoot) {
        super(viewerRoot);
        this.viewerRoot = viewerRoot;
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        Scrollable child = getScrollableChild();
        if (child != null) {
            Dimension minDim = child.getPreferredScrollableViewportSize();
            Insets insets = getInsets();
            // The child's preferred viewport size is grown by this panel's insets so the border
            // around the child stays in view; a 200x100 child with 5-pixel insets on every side
            // gives 210x110.
            minDim.width += insets.left + insets.right;
            minDim.height += insets.top + insets.bottom;
            return minDim;
        } else {
            return getPreferredSize();
        }
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        Scrollable child = getScrollableChild();
        if (child != null) {
            return child.getScrollableBlockIncrement(visibleRect, orientation, direction);
        } else {
            return viewerRoot.getScrollableBlockIncrement(visibleRect, orientation, direction);
        }
    }

    /**
     * Returns null when the panel has no components, has more than one, or its single component is
     * not Scrollable.
     */
    public Scrollable getScrollableChild() {
        if (getComponentCount() != 1)
            return null;
        Component component = getComponent(0);
        if ( (component instanceof Scrollable))
            return (Scrollable) component;
        else
            return null;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        Scrollable child = getScrollableChild();
        if (child != null) {
            return child.getScrollableTracksViewportHeight();
        } else {
            return viewerRoot.getScrollableTracksViewportHeight();
        }
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        Scrollable child = getScrollableChild();
        if (child != null) {
            return child.getScrollableTracksViewportWidth();
        } else {
            return viewerRoot.getScrollableTracksViewportWidth();
        }
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        Scrollable child = getScrollableChild();
        if (child != null) {
            return child.getScrollableUnitIncrement(visibleRect, orientation, direction);
        } else {
            return viewerRoot.getScrollableUnitIncrement(visibleRect, orientation, direction);
        }
    }
}
