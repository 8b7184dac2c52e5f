package unnamed;

/** What a message box ended with: the pressed button, the don't-show-again check and the input. */
public class DialogResult {
   private final int index;
   public final String buttonText;
   public final boolean dontShowAgain;
   public final String inputText;

   public DialogResult(int index, String buttonText, boolean dontShowAgain, String inputText) {
      this.index = index;
      this.buttonText = buttonText;
      this.dontShowAgain = dontShowAgain;
      this.inputText = inputText;
   }

   /** The index of the pressed button, or MessageDialog.NONE. */
   public int getButtonIndex() {
      return index;
   }
}
