package unnamed;

/** What reading a text file gave: its characters, or the error and warning to show. */
public class TextReadResult {
   public boolean exists;
   public String error;
   public String warning;
   public long lastModified;
   public boolean encodingError;
   public boolean byteOrderMark;
   public String lineSeparator;
   public char[] chars;
   public int length;

   public String getError() {
      return error;
   }

   public char[] getChars() {
      return chars;
   }

   public int length() {
      return length;
   }
}
