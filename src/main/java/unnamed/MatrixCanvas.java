/*
 * Paints a heat map from fields of MatrixViewerFrame and writes visibleRows back to it, keeping
 * cellSize, originX and originY on the canvas. Each paint first derives the cell size from zoom
 * and the label width from all sample labels. It then draws one band per selected sample with a
 * cell per visible row from scrollPosition, and last adds row markers and the highlighted range.
 * fill, rect and drawText take along/across coordinates and swap them in vertical layout.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The matrix window's heat map: a cell for each visible row (from the window's scroll position, as wide as its zoom
 * level) and each selected column, darker the higher the value; grid lines, column labels, row markers and the
 * highlighted range as the window chooses. In vertical layout rows run down instead of across.
 */
class MatrixCanvas extends JComponent {
   final MatrixViewerFrame viewer;
   /** The width of a row's cells, and where the cells begin (after the labels) and end (across the columns). */
   int cellSize;
   /**
    * originX is the label column width; originY is the bottom edge of the stacked bands, where
    * markers start.
    */
   int originX;
   int originY;

   MatrixCanvas(MatrixViewerFrame viewer) {
      this.viewer = viewer;
      addMouseListener(new SelectionMouseListener(this, viewer));
      addMouseMotionListener(new CellMouseMotionListener(this, viewer));
   }

   @Override
   public Dimension getPreferredSize() {
      if (isPreferredSizeSet()) {
         return super.getPreferredSize();
      }
      // The width is 400 and the height is 20 per selected column plus 40, with at least one band;
      // for example, 3 selected gives 400×100, swapped in vertical layout.
      Dimension size = new Dimension(400, 20 * Math.max(1, viewer.selectedCount) + 40);
      return viewer.verticalLayout ? new Dimension(size.height, size.width) : size;
   }

   @Override
   protected void paintComponent(Graphics g) {
      FontMetrics metrics = g.getFontMetrics();
      // Each band is the font height plus 4 pixels.
      int band = metrics.getHeight() + 4;
      int along = viewer.verticalLayout ? getHeight() : getWidth();
      // Two pixels per zoom level, with a floor of 1, so a zoom of 0 or below still gives 1-pixel
      // cells.
      cellSize = Math.max(1, viewer.zoomLevel * 2);
      originX = 0;
      // The label width is the widest label plus 4, taken over all samples, not only the selected
      // ones.
      if (viewer.showLabels) {
         for (Sample sample : viewer.sampleList) {
            originX = Math.max(originX, metrics.stringWidth(sample.getLabel()) + 4);
         }
      }
      originY = band * viewer.selectedCount;
      // Limited both by the rows left after scrollPosition and by the cells that fit after the
      // labels, and floored at 0. For example, length 500, originX 100 and cellSize 4 give 100
      // cells, but only 60 if just 60 rows remain.
      viewer.visibleRows = Math.max(0, Math.min(viewer.values.length - viewer.scrollPosition,
            (along - originX) / cellSize));
      // Counts selected samples only, so bands stack without gaps for unselected ones.
      int band0 = 0;
      for (int j = 0; j < viewer.sampleList.size(); j++) {
         if (!viewer.selected[j]) {
            continue;
         }
         int top = band0 * band;
         if (viewer.showLabels) {
            g.setColor(getForeground());
            drawText(g, viewer.sampleList.get(j).getLabel(), 2, top + metrics.getAscent() + 2);
         }
         for (int r = 0; r < viewer.visibleRows; r++) {
            int row = viewer.scrollPosition + r;
            // The sample's scale applies only when more than one column is shown. The level is
            // clamped to 0..1 and runs from white at 0 to pure blue at 1.
            double weight = viewer.values[row][j] * (viewer.selectedCount > 1 ? viewer.sampleList.get(j).getScale() : 1);
            float level = (float) Math.max(0, Math.min(1, weight / viewer.maxValue));
            g.setColor(new Color(1 - level, 1 - level, 1f));
            fill(g, originX + r * cellSize, top, cellSize, band);
            if (viewer.showGridLines) {
               g.setColor(Color.LIGHT_GRAY);
               rect(g, originX + r * cellSize, top, cellSize, band);
            }
         }
         band0++;
      }
      for (int r = 0; r < viewer.visibleRows; r++) {
         int row = viewer.scrollPosition + r;
         // A marker is a 4-pixel strip just below the bands. markedRows may be null or shorter
         // than values, hence the checks.
         if (viewer.showMarkers && viewer.markedRows != null && row < viewer.markedRows.length
               && viewer.markedRows[row]) {
            g.setColor(Color.RED);
            fill(g, originX + r * cellSize, originY + 2, cellSize, 4);
         }
         // A negative highlightStart means no highlight; otherwise the range is inclusive at both
         // ends.
         if (viewer.highlightStart >= 0 && row >= viewer.highlightStart && row <= viewer.highlightEnd) {
            g.setColor(Color.ORANGE);
            rect(g, originX + r * cellSize, 0, cellSize, originY);
         }
      }
   }

   private void fill(Graphics g, int along, int across, int width, int height) {
      if (viewer.verticalLayout) {
         g.fillRect(across, along, height, width);
      } else {
         g.fillRect(along, across, width, height);
      }
   }

   private void rect(Graphics g, int along, int across, int width, int height) {
      if (viewer.verticalLayout) {
         // Drawing at size minus one keeps the outline inside the same pixels the cell's fill
         // covers.
         g.drawRect(across, along, height - 1, width - 1);
      } else {
         g.drawRect(along, across, width - 1, height - 1);
      }
   }

   private void drawText(Graphics g, String text, int along, int across) {
      if (viewer.verticalLayout) {
         g.drawString(text, across - g.getFontMetrics().getAscent(), along + g.getFontMetrics().getAscent());
      } else {
         g.drawString(text, along, across);
      }
   }
}
