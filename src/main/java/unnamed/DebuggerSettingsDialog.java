/*
 * Builds a dialog whose two combo boxes and check box write straight through to the debugger
 * panel: each change calls the panel's setter at once, so there is no OK or Cancel step.
 */
package unnamed;

import java.awt.Frame;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;

/** The debugger panel's settings: the step policy, what an exception in an invoked method does, and refreshing. */
public class DebuggerSettingsDialog extends JDialog {
   final JComboBox<String> stepPolicyCombo = new JComboBox<>();
   final JComboBox<String> errorModeCombo = new JComboBox<>();
   private final JCheckBox refreshBox = new JCheckBox("Refresh the views while the program runs", true);

   public DebuggerSettingsDialog(DebuggerPanel panel, Frame owner) {
      super(owner, "Debugger Settings");
      for (StepPolicy policy : StepPolicy.values()) {
         stepPolicyCombo.addItem(policy.getLabel());
      }
      for (ErrorMode mode : ErrorMode.values()) {
         errorModeCombo.addItem(mode.getLabel());
      }
      // Selecting by label matches the items added above, since both come from getLabel; this runs
      // before the listeners are added, so it does not call back into the panel.
      stepPolicyCombo.setSelectedItem(panel.getStepPolicy().getLabel());
      errorModeCombo.setSelectedItem(panel.getErrorMode().getLabel());
      // The selected index maps back to the enum because the items were added in values() order;
      // adding them in another order would set the wrong value.
      stepPolicyCombo.addActionListener(e -> panel.setStepPolicy(StepPolicy.values()[stepPolicyCombo.getSelectedIndex()]));
      errorModeCombo.addActionListener(e -> panel.setErrorMode(ErrorMode.values()[errorModeCombo.getSelectedIndex()]));
      refreshBox.addActionListener(e -> panel.setRefresh(refreshBox.isSelected()));
      // With no session yet, the refresh box starts disabled.
      setSessionAvailable(panel.getSession() != null);
      FormPanel form = new FormPanel();
      form.addLabel("Steps go:", 0x4000);
      form.add(stepPolicyCombo, 0x8003);
      form.addLabel("An invoked method throws:", 0x4000);
      form.add(errorModeCombo, 0x8003);
      form.add(refreshBox, 0x8001);
      // Close only hides the dialog, so it can be shown again later.
      form.addButton("Close", 0x4201, e -> setVisible(false));
      form.finishLayout();
      setContentPane(form);
   }

   /** The refresh setting applies to a session, so it can be changed only while there is one. */
   public void setSessionAvailable(boolean available) {
      refreshBox.setEnabled(available);
   }
}
