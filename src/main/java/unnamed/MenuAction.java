package unnamed;

/** A command entry of a menu spec: its text and mnemonic. */
public class MenuAction {
   final String text;
   final char mnemonic;

   public MenuAction(String text) {
      this(text, (char) 0);
   }

   public MenuAction(String text, char mnemonic) {
      this.text = text;
      this.mnemonic = mnemonic;
   }
}
