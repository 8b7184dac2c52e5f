package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Updates the highlighted selection of the canvas when the mouse is pressed
 * and repaints the canvas.
 */
//-------------------------------------------------------------------------
class SelectionMouseListener extends MouseAdapter {
// Fields
    final MatrixCanvas canvas;
    final MatrixViewerFrame viewer;


    /**
     * Create a listener for mouse events that change selection state.
     *
     * @param canvas canvas containing the matrix
     * @param viewer parent viewer
     */
    SelectionMouseListener(MatrixCanvas canvas,
        MatrixViewerFrame viewer)
    {
        super();
        this.canvas = canvas;
        this.viewer = viewer;
    }

    
    /**
     * Handle a mouse button press: select the item under the pointer, or
     * clear the selection if the press is outside the matrix.
     *
     * @param e mouse event that generated this call
     */
    @Override
    public void mousePressed(MouseEvent e) {
        // translate the logical coordinates
        int x = e.getX();
        int y = e.getY();
        if (canvas.viewer.verticalLayout) {
            int temp = x;
            x = y;
            y = temp;
        }
        if ((x < canvas.originX) ||
            (!canvas.viewer.verticalLayout && y > canvas.originY) ||
            (canvas.viewer.verticalLayout && y < canvas.originY))
        {
            if (canvas.viewer.highlightStart == -1) {
                return;
            }
            canvas.viewer.highlightStart = -1;
            canvas.viewer.highlightEnd = -1;
            canvas.viewer.lastHighlightStart = -1;
            canvas.repaint();
            return;
        }

        int index =
            canvas.viewer.scrollPosition + (x - canvas.originX) /
            canvas.cellSize;
        if (index > canvas.viewer.scrollPosition + canvas.viewer.visibleRows -
            1)
        {
            index = canvas.viewer.scrollPosition + canvas.viewer.visibleRows -
                1;
        }
        if ((index == canvas.viewer.highlightStart) &&
            (index == canvas.viewer.highlightEnd))
        {
            return;
        }

        canvas.viewer.lastHighlightStart = index;
        canvas.viewer.highlightStart = index;
        canvas.viewer.highlightEnd = index;
        canvas.viewer.highlightSelection();
        canvas.repaint();
    }


    /**
     * Clear the last-selected value.
     *
     * @param e event describing the release
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        canvas.viewer.lastHighlightStart = -1;
    }
}
