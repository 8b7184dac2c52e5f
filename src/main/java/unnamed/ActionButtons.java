package unnamed;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/** A column (or row) of buttons, found by label; the buttons that work on a selection are turned on and off together. */
public class ActionButtons extends JPanel {
   public ActionButtons(int columns) {
      super(new GridLayout(0, columns, 0, 4));
   }

   public JButton addButton(String label) {
      JButton button = new JButton(label);
      button.setActionCommand(label);
      add(button);
      return button;
   }

   /** The button with the label, or null. */
   public JButton getButton(String label) {
      for (Component c : getComponents()) {
         if (c instanceof JButton && label.equals(((JButton) c).getText())) {
            return (JButton) c;
         }
      }
      return null;
   }

   /** Turns the buttons on or off, as there is a selection or none. */
   public void setSelectionEnabled(boolean enabled) {
      for (Component c : getComponents()) {
         c.setEnabled(enabled);
      }
   }
}
