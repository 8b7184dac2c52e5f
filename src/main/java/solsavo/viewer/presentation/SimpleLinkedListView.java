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
 * A linked list shown as a row of node boxes joined by arrows: the nodes from getFirst on, each next one by getNext,
 * until a null node or one seen before. Each box shows the node's values (getNodeValue, getNodeValueText) under the
 * labels; the first node carries its field's name, the node getLast gives the tail label. Flags: 1 the nodes link
 * back too, 4 the last node links to the first, 8 the first node links to the last. While animate() is on, the
 * values that changed since the last read are marked. A click shows a node in the sub-viewer.
 */
public abstract class SimpleLinkedListView extends CanvasPresentationView {
   /** The most nodes read. */
   private static final int MAX_NODES = 1000;
   private final ViewerCreateData createData;
   private final int linkFlags;
   private final String[] labels;
   private final int valueCount;
   private final List<Value> nodes = new ArrayList<>();
   private List<String[]> texts = new ArrayList<>();
   private List<String[]> previousTexts = new ArrayList<>();
   private int lastIndex = -1;
   private boolean cyclic;
   private int selected = -1;

   public SimpleLinkedListView(ViewerCreateData createData, int linkFlags, String[] labels, int valueCount) {
      super(createData, 0, 1);
      this.createData = createData;
      this.linkFlags = linkFlags;
      this.labels = labels;
      this.valueCount = valueCount;
      canvas.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent e) {
            int node = (e.getX() - gap()) / (boxWidth() + gap());
            select(node >= 0 && node < nodes.size() ? node : -1);
         }
      });
   }

   public abstract Value getFirst(Value list, DebugContext context) throws ViewerException;

   public abstract Value getNext(Value list, Value node, DebugContext context) throws ViewerException;

   public abstract Value getLast(Value list, DebugContext context) throws ViewerException;

   public abstract Value getPrevious(Value list, Value node, DebugContext context) throws ViewerException;

   /** The field that holds the first node, shown above it; null for none. */
   public abstract String getFirstNodeField();

   /** The label of the node getLast gives, or null when the list has no tail. */
   public abstract String getLastLabel();

   public abstract String getNodeType() throws ViewerException;

   public abstract Value getNodeValue(Value list, Value node, int index, DebugContext context) throws ViewerException;

   public abstract List<String> getDisplayFields();

   /** The text of a node's value; by default the value's text. */
   public String getNodeValueText(Value list, Value node, Value value, int index, DebugContext context)
         throws ViewerException {
      return value.toString(context, getElementChars());
   }

   /** Reads the list again from the value the view was made for, then shows it. */
   @Override
   public void updateGui() {
      Value list = createData.getValue();
      DebugContext context = createData.getDebugContext();
      previousTexts = texts;
      texts = new ArrayList<>();
      nodes.clear();
      lastIndex = -1;
      cyclic = false;
      try {
         Value node = getFirst(list, context);
         while (node != null && !node.isNull(context) && nodes.size() < MAX_NODES && !cyclic) {
            for (Value seen : nodes) {
               cyclic |= seen.isSame(node);
            }
            if (!cyclic) {
               String[] values = new String[valueCount];
               for (int i = 0; i < valueCount; i++) {
                  values[i] = getNodeValueText(list, node, getNodeValue(list, node, i, context), i, context);
               }
               nodes.add(node);
               texts.add(values);
               node = getNext(list, node, context);
            }
         }
         Value last = getLastLabel() == null ? null : getLast(list, context);
         for (int i = 0; last != null && !last.isNull(context) && i < nodes.size(); i++) {
            lastIndex = last.isSame(nodes.get(i)) ? i : lastIndex;
         }
      } catch (ViewerException e) {
         setError(e.getMessage());
      }
      selected = selected < nodes.size() ? selected : -1;
      super.updateGui();
      canvas.revalidate();
      canvas.repaint();
   }

   private void select(int node) {
      selected = node;
      setSelectionViewValue(0, node < 0 ? null : nodes.get(node), createData.getDebugContext(),
            node < 0 ? null : "[" + node + "]", null, true);
      canvas.repaint();
   }

   private FontMetrics metrics() {
      return canvas.getFontMetrics(scaleFont(canvas.getFont()));
   }

   private int gap() {
      return metrics().charWidth('m') * 3;
   }

   private int lineHeight() {
      return metrics().getHeight() + 4;
   }

   private int boxWidth() {
      int width = metrics().charWidth('m') * 4;
      for (String[] values : texts) {
         for (int i = 0; i < values.length; i++) {
            width = Math.max(width, metrics().stringWidth(label(i) + values[i]) + 8);
         }
      }
      return width;
   }

   private String label(int index) {
      return labels != null && index < labels.length && labels[index] != null ? labels[index] + ": " : "";
   }

   @Override
   protected Dimension getMainSize() {
      int boxes = Math.max(1, nodes.size());
      return new Dimension(gap() + boxes * (boxWidth() + gap()), lineHeight() * (Math.max(1, valueCount) + 4));
   }

   @Override
   protected void paintMainView(Graphics2D g, JComponent container) {
      g.setFont(scaleFont(container.getFont()));
      int w = boxWidth();
      int h = lineHeight() * Math.max(1, valueCount);
      int top = lineHeight() * 2;
      for (int n = 0; n < nodes.size(); n++) {
         int x = gap() + n * (w + gap());
         g.setColor(Drawing.getColor(n == selected ? Colors.BG_BLUE : Colors.BG));
         g.fillRect(x, top, w, h);
         for (int i = 0; i < valueCount; i++) {
            boolean changed = animate() && n < previousTexts.size() && !texts.get(n)[i].equals(previousTexts.get(n)[i]);
            g.setColor(Drawing.getColor(changed ? Colors.BG_RED : Colors.FG));
            g.drawString(label(i) + texts.get(n)[i], x + 4, top + (i + 1) * lineHeight() - 6);
         }
         g.setColor(Drawing.getColor(Colors.FG));
         g.drawRect(x, top, w, h);
         if (n + 1 < nodes.size()) {
            arrow(g, x + w, top + h / 3, x + w + gap(), top + h / 3);
            if ((linkFlags & 1) != 0) {
               arrow(g, x + w + gap(), top + 2 * h / 3, x + w, top + 2 * h / 3);
            }
         }
      }
      if (!nodes.isEmpty()) {
         int lastX = gap() + (nodes.size() - 1) * (w + gap());
         int below = top + h + lineHeight();
         if (cyclic || (linkFlags & 4) != 0) {
            g.drawPolyline(new int[] { lastX + w / 2, lastX + w / 2, gap() + w / 2 }, new int[] { top + h, below, below },
                  3);
            arrow(g, gap() + w / 2, below, gap() + w / 2, top + h);
         }
         if ((linkFlags & 8) != 0) {
            g.drawPolyline(new int[] { gap() + w / 3, gap() + w / 3, lastX + w / 3 }, new int[] { top, top - 6, top - 6 },
                  3);
            arrow(g, lastX + w / 3, top - 6, lastX + w / 3, top);
         }
         if (getFirstNodeField() != null) {
            g.drawString(getFirstNodeField(), gap(), lineHeight());
         }
         if (lastIndex >= 0) {
            g.drawString(getLastLabel(), gap() + lastIndex * (w + gap()) + w / 2, lineHeight());
         }
      }
   }

   /** A line with a head at its end. */
   static void arrow(Graphics2D g, int x1, int y1, int x2, int y2) {
      g.drawLine(x1, y1, x2, y2);
      double angle = Math.atan2(y2 - y1, x2 - x1);
      for (double side : new double[] { -0.5, 0.5 }) {
         g.drawLine(x2, y2, (int) (x2 - 6 * Math.cos(angle + side)), (int) (y2 - 6 * Math.sin(angle + side)));
      }
   }
}
