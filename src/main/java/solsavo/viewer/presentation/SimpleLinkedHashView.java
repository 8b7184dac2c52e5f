/*
 * Reads a hash table through the subclass hooks into two parallel lists, the nodes of each bucket
 * and their display texts, and draws them as rows of equal height. updateGui is the only writer of
 * those lists; getMainSize, paintMainView and the click handler all read them and take their
 * geometry from the same metric helpers. A clicked node is passed to sub-viewer 0 with a
 * "[bucket].node" label and highlighted by reference.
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
import solsavo.viewer.ViewerCreateData;
import solsavo.viewer.ViewerException;
import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.Value;

/**
 * A hash table shown as its bucket array, a column of numbered cells (getElementCount, getElement), each with its
 * chain of node boxes to the right (getFirstNode, then getNextNode when the nodes have a next link). Each box shows
 * the node's values (getNodeValue, getNodeValueText). A click shows a node in the sub-viewer.
 */
public abstract class SimpleLinkedHashView extends CanvasPresentationView {
   /** The most buckets, and the most nodes in a chain, read. */
   private static final int MAX_ENTRIES = 1000;
   /**
    * Kept so each updateGui reads the table value and debug context again.
    */
   private final ViewerCreateData createData;
   /**
    * The number of values per node; their texts are joined with " = " in one box.
    */
   private final int valueCount;
   /**
    * When false, each chain stops after its first node.
    */
   private final boolean hasNext;
   /** The wrapper expressions of the structure spec, for subclasses. */
   final String[] wrappers;
   /**
    * chains and texts line up by bucket and position; texts also set the box width.
    */
   private final List<List<Value>> chains = new ArrayList<>();
   private final List<List<String>> texts = new ArrayList<>();
   private Value selected;

   public SimpleLinkedHashView(ViewerCreateData createData, int valueCount, boolean hasNext, String[] wrappers) {
      super(createData, 0, 1);
      this.createData = createData;
      this.valueCount = valueCount;
      this.hasNext = hasNext;
      this.wrappers = wrappers;
      canvas.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent e) {
            // Rows have equal height, so the bucket is y over the row height: with rows of 24
            // pixels, y 50 gives bucket 2.
            int bucket = e.getY() / rowHeight();
            // With cellWidth 30, boxWidth 60 and gap 18, x 140 gives (140 - 30) / 78 = 1, inside
            // box 1, which spans 126 to 186.
            int node = (e.getX() - cellWidth()) / (boxWidth() + gap());
            // The x test is needed because integer division truncates toward zero: x a few pixels
            // left of cellWidth would still give node 0.
            boolean hit = e.getX() > cellWidth() && bucket < chains.size() && node < chains.get(bucket).size();
            // A miss passes -1 for both and clears the selection.
            select(hit ? bucket : -1, hit ? node : -1);
         }
      });
   }

   public abstract int getElementCount(Value table, DebugContext context) throws ViewerException;

   public abstract Value getElement(Value table, int index, DebugContext context) throws ViewerException;

   public abstract Value getFirstNode(Value table, Value element, DebugContext context) throws ViewerException;

   public abstract Value getNextNode(Value node, Value table, DebugContext context) throws ViewerException;

   public abstract Value getNodeValue(Value node, Value table, int index, DebugContext context) throws ViewerException;

   /** The field that holds the bucket array. */
   public abstract String getNodeArrayField();

   public abstract String getNodeType() throws ViewerException;

   public abstract List<String> getDisplayFields();

   /** The text of a node's value; by default the value's text. */
   public String getNodeValueText(Value node, Value table, Value value, int index, DebugContext context)
         throws ViewerException {
      return value.toString(context, getElementChars());
   }

   /** Reads the table again from the value the view was made for, then shows it. */
   @Override
   public void updateGui() {
      Value table = createData.getValue();
      DebugContext context = createData.getDebugContext();
      // Buckets read before a failing read stay; the chain being read when the exception hits is
      // never added.
      chains.clear();
      texts.clear();
      try {
         // The bucket count is capped at MAX_ENTRIES, so 4096 buckets show as 1000 rows; a count
         // of zero or less reads none.
         for (int b = 0, count = Math.min(MAX_ENTRIES, getElementCount(table, context)); b < count; b++) {
            List<Value> chain = new ArrayList<>();
            List<String> chainTexts = new ArrayList<>();
            Value node = getFirstNode(table, getElement(table, b, context), context);
            // Stops at a Java null, a null in the debuggee, or 1000 nodes, which also ends a chain
            // that loops.
            while (node != null && !node.isNull(context) && chain.size() < MAX_ENTRIES) {
               StringBuilder text = new StringBuilder();
               for (int i = 0; i < valueCount; i++) {
                  // For a key and a value, valueCount 2 gives "key = value".
                  text.append(i > 0 ? " = " : "")
                        .append(getNodeValueText(node, table, getNodeValue(node, table, i, context), i, context));
               }
               chain.add(node);
               chainTexts.add(text.toString());
               node = hasNext ? getNextNode(node, table, context) : null;
            }
            chains.add(chain);
            texts.add(chainTexts);
         }
      } catch (ViewerException e) {
         setError(e.getMessage());
      }
      // Runs after the lists are rebuilt so the base update sees the new data.
      super.updateGui();
      // The preferred size comes from getMainSize, which changes with the lists.
      canvas.revalidate();
      canvas.repaint();
   }

   private void select(int bucket, int node) {
      selected = bucket < 0 ? null : chains.get(bucket).get(node);
      // Bucket 3, node 1 is labelled "[3].1"; a miss sends a null value and label.
      setSelectionViewValue(0, selected, createData.getDebugContext(),
            bucket < 0 ? null : "[" + bucket + "]." + node, null, true);
      canvas.repaint();
   }

   private FontMetrics metrics() {
      // paintMainView sets the same font, so sizes and hit-testing follow the painted layout.
      return canvas.getFontMetrics(scaleFont(canvas.getFont()));
   }

   private int gap() {
      return metrics().charWidth('m') * 3;
   }

   private int rowHeight() {
      return metrics().getHeight() + 8;
   }

   private int cellWidth() {
      // Fits the digits of the bucket count: 250 buckets give the width of "250" plus 16.
      return metrics().stringWidth(String.valueOf(chains.size())) + 16;
   }

   private int boxWidth() {
      // At least four 'm' widths, else the widest text plus 4 pixels of padding on each side.
      int width = metrics().charWidth('m') * 4;
      for (List<String> chain : texts) {
         for (String text : chain) {
            width = Math.max(width, metrics().stringWidth(text) + 8);
         }
      }
      return width;
   }

   @Override
   protected Dimension getMainSize() {
      int longest = 0;
      for (List<Value> chain : chains) {
         longest = Math.max(longest, chain.size());
      }
      // With cellWidth 30, longest chain 3, boxWidth 60 and gap 18, width is 30 + 3 * 78 + 18 =
      // 282; height keeps one row even with no buckets.
      return new Dimension(cellWidth() + longest * (boxWidth() + gap()) + gap(), rowHeight() * Math.max(1, chains.size()));
   }

   @Override
   protected void paintMainView(Graphics2D g, JComponent container) {
      g.setFont(scaleFont(container.getFont()));
      int h = rowHeight();
      int c = cellWidth();
      int w = boxWidth();
      for (int b = 0; b < chains.size(); b++) {
         int y = b * h;
         g.setColor(Drawing.getColor(Colors.FG));
         g.drawRect(0, y, c - 1, h - 1);
         g.drawString(String.valueOf(b), 4, y + h - 6);
         for (int n = 0; n < chains.get(b).size(); n++) {
            // Box n starts one gap past the cell, then one box and gap per node: 30 + 18 + 1 * 78
            // = 126 for node 1.
            int x = c + gap() + n * (w + gap());
            // The arrow spans the gap before the box, from the cell or the previous box.
            SimpleLinkedListView.arrow(g, x - gap(), y + h / 2, x, y + h / 2);
            // The selected node is found by reference, so only that node's box is highlighted.
            g.setColor(Drawing.getColor(chains.get(b).get(n) == selected ? Colors.BG_BLUE : Colors.BG));
            g.fillRect(x, y + 2, w, h - 4);
            g.setColor(Drawing.getColor(Colors.FG));
            g.drawRect(x, y + 2, w, h - 4);
            g.drawString(texts.get(b).get(n), x + 4, y + h - 6);
         }
      }
   }
}
