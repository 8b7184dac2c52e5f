package unnamed;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/** A popup menu built from a spec that carries the object it was opened for. */
public class ActionMenu<T> extends ToolbarModel {
   private T context;

   public ActionMenu(Object[] spec, ActionListener listener) {
      super(spec, listener);
   }

   /** The item whose command is the given one, or null. */
   public JMenuItem getItem(String command) {
      for (Component component : getComponents()) {
         if (component instanceof JMenuItem && command.equals(((JMenuItem) component).getActionCommand())) {
            return (JMenuItem) component;
         }
      }
      return null;
   }

   public void setContext(T context) {
      this.context = context;
   }

   public T getContext() {
      return context;
   }
}
