package unnamed;

/** A piece of text the source formatter writes, with its flags. */
public class FormatToken {
   public final String text;
   public final int length;
   public final int flags;

   public FormatToken(String text) {
      this(text, 0);
   }

   public FormatToken(String text, int flags) {
      this.text = text;
      this.length = text.length();
      this.flags = flags;
   }
}
