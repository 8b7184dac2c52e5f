package unnamed;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The mouse and key input of a document view: rows from the mouse position, selection keys, the cursor. */
public class ViewInputHandler extends MouseAdapter implements KeyListener {
   final DocumentView view;
   /** Where the cells start: left of it is the gutter. */
   final Point origin = new Point(0, 0);
   /** The component that gets the cursor. */
   final Component component;

   public ViewInputHandler(DocumentView view, boolean installed) {
      this.view = view;
      this.component = view;
      view.addHandler(this);
      if (installed) {
         view.addMouseListener(this);
         view.addMouseMotionListener(this);
         view.addKeyListener(this);
      }
   }

   private int rowHeight() {
      return Math.max(1, view.getFontMetrics(view.getFont()).getHeight());
   }

   /** The row at the height, or -1 past the rows when strict. */
   protected int rowAt(int y, boolean strict) {
      int row = (y - origin.y) / rowHeight();
      return strict && (row < 0 || row >= view.getLineCount()) ? -1 : row;
   }

   /** The cell of the row at the position; a row has one cell here. */
   protected int columnAt(int x, int row, boolean strict) {
      return 0;
   }

   protected void updateCursor(int x, int y, int oldCursor) {
      component.setCursor(Cursor.getDefaultCursor());
   }

   @Override
   public void mouseClicked(MouseEvent e) {
      view.requestFocusInWindow();
   }

   @Override
   public void mouseMoved(MouseEvent e) {
      updateCursor(e.getX(), e.getY(), component.getCursor().getType());
   }

   /** Up and down move the selection. */
   @Override
   public void keyPressed(KeyEvent e) {
      int line = view.getSelectedLine();
      if (e.getKeyCode() == KeyEvent.VK_UP && line > 0) {
         view.selectLine(line - 1);
      } else if (e.getKeyCode() == KeyEvent.VK_DOWN && line + 1 < view.getLineCount()) {
         view.selectLine(line + 1);
      }
   }

   @Override
   public void keyReleased(KeyEvent e) {
   }

   @Override
   public void keyTyped(KeyEvent e) {
   }
}
