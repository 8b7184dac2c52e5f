/*
 * Paints a print preview as a grid of pagesAcross by pagesDown cells, reading page format,
 * printable, counts and first page from the PrintPreviewPanel it was made for. The constructor
 * copies the data's horizontal and vertical page counts into the panel, and painting uses their
 * product as the page total. Each cell gets its own scaled Graphics copy holding a white sheet, a
 * gray frame and a clip, into which the panel's printable draws one page. Painting ends at the
 * first index past the last page.
 */
package flgl;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.print.PrinterException;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * The pages of a print preview: the panel's pages across and down, from its first page on, each drawn by its
 * Printable on a white sheet scaled to fit the room the canvas gives it.
 */
class PreviewCanvas extends JComponent {
   private final PrintPreviewPanel panel;

   PreviewCanvas(PrintPreviewPanel panel) {
      this.panel = panel;
      // These panel fields are set here, so the product at the page total is only meaningful once
      // a canvas has been constructed.
      panel.horizontalPageCount = panel.data.getHorizontalPages();
      panel.verticalPageCount = panel.data.getVerticalPages();
      setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
   }

   @Override
   protected void paintComponent(Graphics g) {
      double pageWidth = panel.pageFormat.getWidth();
      double pageHeight = panel.pageFormat.getHeight();
      // Landscape swaps the sheet's sides, so the page is shown turned.
      if (panel.data.isLandscape()) {
         double w = pageWidth;
         pageWidth = pageHeight;
         pageHeight = w;
      }
      Insets margin = getInsets();
      // Each cell is preceded by a left-inset gap; e.g. width 830, insets 10 and two across give
      // (830-10)/2-10 = 400, so cells start at 10 and 420 and end at 820.
      double cellWidth = (getWidth() - margin.right) / (double) panel.pagesAcross - margin.left;
      double cellHeight = (getHeight() - margin.bottom) / (double) panel.pagesDown - margin.top;
      // One factor for both axes keeps the sheet's proportions, and the smaller one makes it fit
      // the cell.
      double scale = Math.min(cellWidth / pageWidth, cellHeight / pageHeight);
      int pages = panel.horizontalPageCount * panel.verticalPageCount;
      for (int row = 0; row < panel.pagesDown; row++) {
         for (int column = 0; column < panel.pagesAcross; column++) {
            int index = panel.firstPageIndex + row * panel.pagesAcross + column;
            // Returning leaves every later cell blank; the scale is zero or less when the canvas
            // is smaller than its insets.
            if (index >= pages || scale <= 0) {
               return;
            }
            // A copy keeps this page's translation, scale and clip from carrying over to the next
            // cell; it is disposed after printing.
            Graphics2D page = (Graphics2D) g.create();
            page.translate(margin.left + column * (cellWidth + margin.left), margin.top + row * (cellHeight + margin.top));
            page.scale(scale, scale);
            page.setColor(Color.WHITE);
            page.fillRect(0, 0, (int) pageWidth, (int) pageHeight);
            page.setColor(Color.GRAY);
            page.drawRect(0, 0, (int) pageWidth, (int) pageHeight);
            page.clipRect(0, 0, (int) pageWidth, (int) pageHeight);
            page.setColor(Color.BLACK);
            try {
               // Pages run row by row from firstPageIndex; e.g. first page 4, two across, row 1
               // column 0 prints page 6.
               panel.printable.print(page, panel.pageFormat, index);
            } catch (PrinterException e) {
               // the page stays blank
            }
            page.dispose();
         }
      }
   }
}
