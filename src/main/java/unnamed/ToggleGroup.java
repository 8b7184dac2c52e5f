package unnamed;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JToolBar;

/** A toolbar; the two options say whether it floats and whether its buttons roll over. */
public class ToggleGroup extends JToolBar {
   public ToggleGroup(BooleanOption floatable, BooleanOption rollover) {
      setFloatable(floatable.value);
      setRollover(rollover.value);
   }

   /** A separator for a toolbar. */
   public static JToolBar.Separator createSeparator() {
      return new JToolBar.Separator();
   }

   /** Adds the buttons, each telling the listener. */
   public void addButtons(AbstractButton[] buttons, ActionListener listener) {
      for (AbstractButton button : buttons) {
         button.addActionListener(listener);
         add(button);
      }
   }

   /** Adds a button for each action and collects the buttons. */
   public void addActions(List<Action> actions, Collection<JComponent> buttons) {
      for (Action action : actions) {
         buttons.add(add(action));
      }
   }

   /** Adds a button for each action, a separator for each null, and the other components as they are. */
   public void addAll(Object[] items) {
      for (Object item : items) {
         if (item == null) {
            addSeparator();
         } else if (item instanceof Action) {
            add((Action) item);
         } else {
            add((Component) item);
         }
      }
   }

   public void addAll(List<Action> actions) {
      addAll(actions.toArray());
   }
}
