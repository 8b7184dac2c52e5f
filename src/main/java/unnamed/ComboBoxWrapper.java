package unnamed;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/** Holds a combo box so that a form stretches it to the width of its column. */
public class ComboBoxWrapper extends JPanel {
   public ComboBoxWrapper(JComboBox<?> box) {
      super(new BorderLayout());
      add(box, BorderLayout.CENTER);
   }
}
