package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A view of lines that may link to files: the input handlers installed on it, one row record per line with the type
 * of each cell (type 12 is a link), and the selected line.
 */
public abstract class DocumentView extends JPanel {
   /** The line records of a view: the type of each cell. */
   public static class Row {
      public int[] cellTypes = new int[1];
   }

   ViewInputHandler[] handlers = new ViewInputHandler[4];
   int handlerCount;
   Row[] rows = new Row[0];
   private int selectedLine = -1;
   /** The file each line links to, or null. */
   final List<OpenFile> links = new ArrayList<>();

   /** Adds an input handler; it hears the view's mouse and keys. */
   void addHandler(ViewInputHandler handler) {
      if (handlerCount == handlers.length) {
         handlers = java.util.Arrays.copyOf(handlers, handlerCount * 2);
      }
      handlers[handlerCount++] = handler;
   }

   public abstract int getLineCount();

   public int getRowCount() {
      return rows.length;
   }

   public int getSelectedLine() {
      return selectedLine;
   }

   public void selectLine(int line) {
      selectedLine = line;
      repaint();
   }

   public void clearSelection() {
      selectLine(-1);
   }

   public boolean hasLink(int line) {
      return line >= 0 && line < links.size() && links.get(line) != null;
   }

   /** The file the line links to, or null; opening it when asked. */
   public OpenFile resolveFile(int line, boolean open) {
      return hasLink(line) ? links.get(line) : null;
   }

   /** Handles a click on a cell; false when the click is not for a cell. */
   public boolean handleCellClick(int row, int column) {
      return false;
   }

   /** Selects the row and, in the handler's mode, activates the file it links to. */
   public void activateRow(int row, int mode, boolean keepFocus) {
      selectLine(row);
      OpenFile file = resolveFile(row, true);
      if (file != null) {
         file.activate(keepFocus);
      }
   }
}
