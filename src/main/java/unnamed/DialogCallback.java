package unnamed;

/** Ties the invoke dialog to the debugger panel: the session's end closes it, a new stop loads its values again. */
public class DialogCallback implements ListenerCallback {
   final ParameterDialog dialog;

   public DialogCallback(ParameterDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClear() {
      dialog.dialog.dispose();
   }

   @Override
   public void onReset() {
      dialog.rerunAuto();
   }
}
