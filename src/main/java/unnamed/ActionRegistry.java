package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * The actions, toolbar panels and menus that tools add to each viewer window, and their release when the window
 * closes. The program has no such tools, so windows get empty lists, panels and menus.
 */
public class ActionRegistry {
   private final List<Object> handedOut = new ArrayList<>();

   /** The file actions for the window. */
   public List<Action> getFileActions(DocumentHostListener window) {
      return track(new ArrayList<>());
   }

   /** The toolbar panel for a window. */
   public JPanel getToolbarPanel() {
      return track(new JPanel());
   }

   /** The edit actions for the target the supplier gives. */
   public List<Action> getEditActions(boolean edit, Supplier<?> target) {
      return track(new ArrayList<>());
   }

   /** The tools' menu for the window. */
   public MenuItemAction getToolsMenu(DocumentHostListener window) {
      return track(new MenuItemAction("Tools"));
   }

   /** The look menu for the target the supplier gives. */
   public MenuItemAction getLookMenu(Supplier<?> target) {
      return track(new MenuItemAction("Look"));
   }

   public void releaseActions(List<Action> actions) {
      handedOut.remove(actions);
   }

   public void releaseToolbarPanel(JPanel panel) {
      handedOut.remove(panel);
   }

   public void releaseToolsMenu(MenuItemAction menu) {
      handedOut.remove(menu);
   }

   public void releaseLookMenu(MenuItemAction menu) {
      handedOut.remove(menu);
   }

   /** The last viewer window closed: nothing is handed out any more. */
   public void releaseAll() {
      handedOut.clear();
   }

   private <T> T track(T item) {
      handedOut.add(item);
      return item;
   }
}
