package unnamed;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/** Scrolls a signature table: as high as the given rows, at least the given columns of text wide. */
public class ScrollPane extends JScrollPane {
   final MethodListDialog owner;

   public ScrollPane(MethodListDialog owner, JTable table, int rows, int columns) {
      super(table);
      this.owner = owner;
      table.setPreferredScrollableViewportSize(new Dimension(
            Math.max(columns, 30) * table.getFontMetrics(table.getFont()).charWidth('m'), rows * table.getRowHeight()));
   }
}
