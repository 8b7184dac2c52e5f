package unnamed;

/** Hears the buttons of an input panel. */
public interface InputPanelListener {
   /** Whether only plain text output can be shown now. */
   boolean isPlainTextOnly();

   void handleAction(InputPanel panel, String action);
}
