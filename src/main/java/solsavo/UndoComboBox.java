package solsavo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

import unnamed.SwingUtils;
import unnamed.UndoPopupMenu;

/**
 * A combo box with an accessible name whose editor text can be read as typed; its editor keeps its edits, and the
 * popup trigger on it shows the undo popup menu.
 */
public class UndoComboBox<T> extends JComboBox<T> {
   private final UndoManager undo = new UndoManager();

   public UndoComboBox(String label) {
      getAccessibleContext().setAccessibleName(label);
      installUndo();
   }

   public UndoComboBox(T[] items, String label) {
      super(items);
      getAccessibleContext().setAccessibleName(label);
      installUndo();
   }

   private void installUndo() {
      if (getEditor().getEditorComponent() instanceof JTextComponent) {
         JTextComponent text = (JTextComponent) getEditor().getEditorComponent();
         text.getDocument().addUndoableEditListener(undo);
         text.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
               showPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
               showPopup(e);
            }

            private void showPopup(MouseEvent e) {
               if (e.isPopupTrigger()) {
                  UndoPopupMenu.createPopupMenu(text, undo).show(text, e.getX(), e.getY());
               }
            }
         });
      }
   }

   /** The text in the editor, or the selected item's text when the box is not editable. */
   public String getString() {
      return SwingUtils.currentText(this);
   }
}
