package unnamed;

import javax.swing.JComboBox;

/** A combo box with an accessible name; it may be made editable. */
public class EditableCombo<T> extends JComboBox<T> {
   public EditableCombo(String name) {
      getAccessibleContext().setAccessibleName(name);
   }
}
