package unnamed;

import javax.swing.JCheckBox;

/** The editor of an on/off setting; an inverted editor is ticked for off. */
public class BooleanEditor extends JCheckBox implements FontSelection {
   private final boolean inverted;

   public BooleanEditor(boolean inverted, boolean selected) {
      this.inverted = inverted;
      setSelected(selected);
   }

   @Override
   public Object getValue() {
      return isSelected() != inverted;
   }

   @Override
   public void setValue(Object value) {
      setSelected(Boolean.TRUE.equals(value) != inverted);
   }

   @Override
   public void setEditable(boolean editable) {
      setEnabled(editable);
   }
}
