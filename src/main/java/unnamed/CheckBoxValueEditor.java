/*
 * Adapts a check box to the FontSelection value protocol: its selection is exchanged as a
 * BooleanValue2, and editability is mapped onto enablement.
 */
package unnamed;

import javax.swing.JCheckBox;

class CheckBoxValueEditor extends JCheckBox implements FontSelection {
  CheckBoxValueEditor(String title) {
    super(title);
  }

  @Override
  public Object getValue() {
    return new BooleanValue2(isSelected());
  }

  @Override
  public void setEditable(boolean val) {
    setEnabled(val);
  }

  @Override
  public void setValue(Object value) {
    setSelected(((BooleanValue2) value).booleanValue());
  }
}
