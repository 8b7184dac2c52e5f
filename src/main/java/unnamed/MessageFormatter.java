package unnamed;

import java.text.MessageFormat;

/** Puts values into a message pattern: {0}, {1}, … stand for the values. */
public final class MessageFormatter {
   private MessageFormatter() {
   }

   public static String format(String pattern, Object... values) {
      return MessageFormat.format(pattern, values);
   }
}
