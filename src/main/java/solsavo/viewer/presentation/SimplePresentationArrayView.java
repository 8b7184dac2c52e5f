/*
 * Reads an array-like debugger value into three parallel lists (shown indexes, element values,
 * texts) on each updateGui, then paints them as cells on the canvas and maps mouse clicks back to
 * cells. updateGui asks getIndexes for an explicit index list and falls back to 0 to getSize() -
 * 1, then filters each element through elementUsed. Position i in every list refers to the same
 * cell. Cell size follows the widest text, so layout, painting and hit-testing all recompute from
 * the current texts. A selection is a position in these lists, and the sub-viewer receives that
 * cell's real array index as its label.
 */
package solsavo.viewer.presentation;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import solsavo.Colors;
import solsavo.Drawing;
import solsavo.viewer.IndexItem;
import solsavo.viewer.ViewerCreateData;
import solsavo.viewer.ViewerException;
import solsavo.viewer.ViewerUpdateData;
import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.Value;

/**
 * An array shown as a row (or, vertical, a column) of cells, each with its index above it. The elements shown are
 * those of the indexes getIndexes gives, else 0 to getSize() - 1, less those elementUsed leaves out; a click selects
 * an element and shows it in the sub-viewer. Subclasses say how to get the size, the elements and their text.
 */
public abstract class SimplePresentationArrayView extends CanvasPresentationView {
   private final ViewerCreateData createData;
   private final List<Integer> shownIndexes = new ArrayList<>();
   private final List<String> texts = new ArrayList<>();
   private final List<Value> values = new ArrayList<>();
   /**
    * Kept between updates because it is passed back to getIndexes as the stored items, letting a
    * subclass build on its previous result.
    */
   private List<IndexItem> indexItems;
   /**
    * A position in shownIndexes, not an array index; -1 means nothing is selected.
    */
   private int selected = -1;

   public SimplePresentationArrayView(ViewerCreateData createData, boolean vertical) {
      super(createData, vertical ? VERTICAL : 0, 1);
      this.createData = createData;
      canvas.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent e) {
            // Vertical cells start one row down, so the top row maps to -1. Example: with
            // cellHeight 24, y = 30 gives 30 / 24 - 1 = 0, the first cell. The x coordinate is not
            // checked in vertical mode, so a click on the index column still picks the row.
            int cell = (isVertical() ? e.getY() / cellHeight() - 1 : e.getX() / cellWidth());
            // Clicks outside the cells, including the top row in vertical mode, clear the
            // selection.
            select(cell >= 0 && cell < shownIndexes.size() ? cell : -1);
         }
      });
   }

   /** Whether the element is shown; by default every one is. */
   public boolean elementUsed(Value arrayValue, Value elementValue, int index, DebugContext context)
         throws ViewerException {
      return true;
   }

   /** The text of an element; by default its value's text. */
   public String getElementText(Value arrayValue, Value elementValue, int index, DebugContext context)
         throws ViewerException {
      return elementValue.toString(context, getElementChars());
   }

   /** The indexes to show, or null for all of them. */
   public List<IndexItem> getIndexes(Value arrayValue, String indexExpressions, List<? extends IndexItem> stored,
         ViewerUpdateData updateData, DebugContext context) throws ViewerException {
      return null;
   }

   public abstract int getSize(Value arrayValue, DebugContext context) throws ViewerException;

   public abstract Value getValue(Value arrayValue, int index, DebugContext context) throws ViewerException;

   public abstract List<String> getDisplayFields();

   /** Reads the array again from the value the view was made for, and shows it. */
   @Override
   public void updateGui() {
      Value array = createData.getValue();
      DebugContext context = createData.getDebugContext();
      // These lists are cleared together and filled together; after an error, they keep what was
      // read before it.
      shownIndexes.clear();
      texts.clear();
      values.clear();
      try {
         indexItems = getIndexes(array, null, indexItems, null, context);
         List<Integer> candidates = new ArrayList<>();
         if (indexItems != null) {
            for (IndexItem item : indexItems) {
               candidates.add(item.value);
            }
         } else {
            // The size is read once, before the loop.
            for (int i = 0, size = getSize(array, context); i < size; i++) {
               candidates.add(i);
            }
         }
         for (int index : candidates) {
            Value element = getValue(array, index, context);
            // A left-out element makes cell positions differ from array indexes: if index 1 is
            // left out, cell 1 shows index 2.
            if (elementUsed(array, element, index, context)) {
               shownIndexes.add(index);
               values.add(element);
               texts.add(getElementText(array, element, index, context));
            }
         }
      } catch (ViewerException e) {
         setError(e.getMessage());
      }
      // select runs even when the selection is unchanged, so the sub-viewer gets the freshly read
      // value; a selection past the new cell count is cleared.
      select(selected < shownIndexes.size() ? selected : -1);
      super.updateGui();
      canvas.revalidate();
      canvas.repaint();
   }

   private void select(int cell) {
      selected = cell;
      setSelectionViewValue(0, cell < 0 ? null : values.get(cell), createData.getDebugContext(),
            cell < 0 ? null : "[" + shownIndexes.get(cell) + "]", null, true);
      canvas.repaint();
   }

   private int cellWidth() {
      FontMetrics metrics = canvas.getFontMetrics(scaleFont(canvas.getFont()));
      // Every cell is at least four 'm' widths wide and gets 8 pixels of padding around the
      // longest text.
      int width = metrics.charWidth('m') * 4;
      for (String text : texts) {
         width = Math.max(width, metrics.stringWidth(text) + 8);
      }
      return width;
   }

   private int cellHeight() {
      return canvas.getFontMetrics(scaleFont(canvas.getFont())).getHeight() + 8;
   }

   @Override
   protected Dimension getMainSize() {
      // At least one cell is counted so an empty array still gets a size. Vertical mode is two
      // cells wide (index column plus cell column) and one row taller for the empty top row;
      // horizontal mode is two rows high (index row above the cells).
      int cells = Math.max(1, texts.size());
      return isVertical() ? new Dimension(cellWidth() * 2, cellHeight() * (cells + 1))
            : new Dimension(cellWidth() * cells, cellHeight() * 2);
   }

   @Override
   protected void paintMainView(Graphics2D g, JComponent container) {
      g.setFont(scaleFont(container.getFont()));
      int w = cellWidth();
      int h = cellHeight();
      for (int i = 0; i < texts.size(); i++) {
         // Vertical cells sit in the second column from row 1 down; horizontal cells sit in the
         // second row, leaving the first row for the indexes.
         int x = isVertical() ? w : i * w;
         int y = isVertical() ? (i + 1) * h : h;
         g.setColor(Drawing.getColor(i == selected ? Colors.BG_BLUE : Colors.BG));
         // One pixel less than the cell so neighbouring borders do not overlap.
         g.fillRect(x, y, w - 1, h - 1);
         g.setColor(Drawing.getColor(Colors.FG));
         g.drawRect(x, y, w - 1, h - 1);
         g.drawString(texts.get(i), x + 4, y + h - 6);
         g.drawString(String.valueOf(shownIndexes.get(i)), isVertical() ? 4 : x + 4, isVertical() ? y + h - 6 : h - 6);
      }
   }

   @Override
   public boolean isVertical() {
      return showVertical();
   }
}
