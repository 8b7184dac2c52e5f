package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/** A move of the current position: back to the start, up, or down. */
public enum Command {
   ZERO,
   UP,
   DOWN;

   /** Binds Home, Up and Down, with the modifiers, to the actions of ZERO, UP and DOWN. */
   static void bind(JComponent component, int condition, int modifiers, Action zero, Action up, Action down) {
      int[] keys = { KeyEvent.VK_HOME, KeyEvent.VK_UP, KeyEvent.VK_DOWN };
      Action[] actions = { zero, up, down };
      for (int i = 0; i < keys.length; i++) {
         component.getInputMap(condition).put(KeyStroke.getKeyStroke(keys[i], modifiers), values()[i]);
         component.getActionMap().put(values()[i], actions[i]);
      }
   }
}
