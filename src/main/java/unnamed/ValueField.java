package unnamed;

import javax.swing.JTextField;

/**
 * A text field for a number; attached to a unit box it shows the number in the box's unit, and its value is the
 * number in base units.
 */
public class ValueField extends JTextField implements ConfigPanel, FontSelection {
   private ItemComboBox unitBox;

   public ValueField(int columns, String label) {
      super(columns);
      getAccessibleContext().setAccessibleName(label);
   }

   @Override
   public void attachTo(ItemComboBox unitBox) {
      this.unitBox = unitBox;
   }

   @Override
   public Object getValue() {
      return unitBox != null ? (Object) unitBox.getValue(this) : getText();
   }

   @Override
   public void setValue(Object value) {
      if (unitBox != null && value instanceof Number) {
         unitBox.setValue(((Number) value).doubleValue(), this);
      } else {
         setText(value == null ? "" : value.toString());
      }
   }
}
