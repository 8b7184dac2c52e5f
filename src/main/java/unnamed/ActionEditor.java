package unnamed;

import javax.swing.JButton;

/** A setting that is a command: its button sends the command, its value, to the settings dialog. */
public class ActionEditor extends JButton implements FontSelection {
   public ActionEditor(SettingsDialog dialog) {
      addActionListener(dialog);
   }

   @Override
   public Object getValue() {
      return getActionCommand();
   }

   @Override
   public void setValue(Object value) {
      setText(String.valueOf(value));
      setActionCommand(String.valueOf(value));
   }

   @Override
   public void setEditable(boolean editable) {
      setEnabled(editable);
   }
}
