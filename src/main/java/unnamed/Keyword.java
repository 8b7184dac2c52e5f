package unnamed;

/** A keyword of a lexer's table, with its token type; a soft keyword is also a valid name. */
public class Keyword {
   private final String text;
   private final int token;
   private final boolean soft;

   public Keyword(String text, int token) {
      this(text, token, false);
   }

   public Keyword(String text, int token, boolean soft) {
      this.text = text;
      this.token = token;
      this.soft = soft;
   }

   public int getToken() {
      return token;
   }

   public boolean isSoft() {
      return soft;
   }

   /** Whether the first length chars of the buffer are this keyword. */
   public boolean matches(char[] buffer, int length) {
      if (length != text.length()) {
         return false;
      }
      for (int i = 0; i < length; i++) {
         if (buffer[i] != text.charAt(i)) {
            return false;
         }
      }
      return true;
   }

   /** Whether the first length code points of the buffer are this keyword. */
   public boolean matches(int[] buffer, int length) {
      if (length != text.length()) {
         return false;
      }
      for (int i = 0; i < length; i++) {
         if (buffer[i] != text.charAt(i)) {
            return false;
         }
      }
      return true;
   }
}
