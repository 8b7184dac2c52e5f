package unnamed;

import java.util.List;

import javax.swing.JComboBox;

/** The editor of a setting chosen from a list, which may let the user type another entry. */
public class ListEditor extends JComboBox<String> implements FontSelection {
   public ListEditor(List<String> entries, boolean editable) {
      super(entries.toArray(new String[0]));
      super.setEditable(editable);
   }

   @Override
   public Object getValue() {
      return getSelectedItem();
   }

   @Override
   public void setValue(Object value) {
      setSelectedItem(value);
   }

   @Override
   public void setEditable(boolean editable) {
      setEnabled(editable);
   }
}
