package unnamed;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/** A row of buttons, in the order they were added; each button's action command is its label. */
public class GridContainer extends JPanel {
   public GridContainer() {
      super(new FlowLayout(FlowLayout.RIGHT, 5, 0));
   }

   /** The button of that label, or null. */
   public JButton button(String label) {
      for (java.awt.Component component : getComponents()) {
         if (component instanceof JButton && label.equals(((JButton) component).getActionCommand())) {
            return (JButton) component;
         }
      }
      return null;
   }

   public JButton addButton(String label) {
      JButton button = new JButton(label);
      button.setActionCommand(label);
      add(button);
      return button;
   }
}
