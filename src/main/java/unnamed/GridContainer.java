package unnamed;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/** A row of buttons, in the order they were added; each button's action command is its label. */
public class GridContainer extends JPanel {
   public GridContainer() {
      super(new FlowLayout(FlowLayout.RIGHT, 5, 0));
   }

   public JButton addButton(String label) {
      JButton button = new JButton(label);
      button.setActionCommand(label);
      add(button);
      return button;
   }
}
