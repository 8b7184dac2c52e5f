package solsavo.viewer;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * The root of a viewer that paints its main view itself. The main view is shown in a ScrollableViewerPanel, the
 * viewer container, which asks this root for its size, tooltips and painting.
 */
public abstract class ViewerRoot {
   /** The container must be rebuilt when it is next shown. */
   boolean containerUpdatePending;
   protected boolean viewerTransparent;
   JComponent viewerContainer;
   /** The container gets a fixed border (shown while the viewer is not transparent). */
   boolean useFixedBorder;

   /** (Re)builds the panel that holds the main view. */
   void updateViewerContainer() {
      if (viewerContainer == null) {
         viewerContainer = new ScrollableViewerPanel(this);
      }
      containerUpdatePending = false;
      viewerContainer.revalidate();
      viewerContainer.repaint();
   }

   Border createFixedBorder() {
      return new TransparentViewerBorder(this);
   }

   /** Whether the point of the container belongs to the main view. */
   boolean contains(JComponent container, int x, int y) {
      return true;
   }

   String getMainToolTipText(MouseEvent e) {
      return null;
   }

   /** The size the main view needs. */
   protected abstract Dimension getMainSize();

   protected abstract void paintMainView(Graphics2D g, JComponent container);

   public boolean isViewerTransparent() {
      return viewerTransparent;
   }

   public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
      return orientation == SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
   }

   public boolean getScrollableTracksViewportHeight() {
      return false;
   }

   public boolean getScrollableTracksViewportWidth() {
      return false;
   }

   public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
      return 10;
   }
}
