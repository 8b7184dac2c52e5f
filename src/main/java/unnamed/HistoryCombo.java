package unnamed;

/** The debugger panel's box of the commands typed before. */
public class HistoryCombo extends OptionComboBox {
   final DebuggerPanel panel;

   public HistoryCombo(DebuggerPanel panel, boolean editable, String name) {
      this.panel = panel;
      setEditable(editable);
      getAccessibleContext().setAccessibleName(name);
   }
}
