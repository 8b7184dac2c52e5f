package unnamed;

import javax.swing.JComboBox;

/** A combo box that choices are made in; the label names it to assistive technology. */
public class SelectCombo<T> extends JComboBox<T> {
   public SelectCombo(String label) {
      getAccessibleContext().setAccessibleName(label);
   }
}
