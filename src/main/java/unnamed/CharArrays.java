package unnamed;

/** Helpers for strings and character arrays. */
public final class CharArrays {
   private CharArrays() {
   }

   /** Orders names for display: ignoring case first, then by case. */
   public static int compare(String a, String b) {
      int result = a.compareToIgnoreCase(b);
      return result != 0 ? result : a.compareTo(b);
   }

   /** Orders members' owners by their names. */
   public static int compare(MemberOwner a, MemberOwner b) {
      return compare(a.getName(), b.getName());
   }

   public static boolean endsWith(String text, String suffix) {
      return text != null && text.endsWith(suffix);
   }

   /** The characters around index, for an error message. */
   public static String excerpt(char[] chars, int length, int index) {
      int start = Math.max(0, index - 20);
      int end = Math.min(length, index + 20);
      return new String(chars, start, end - start);
   }

   /** Turns CR LF and lone CR into LF in place; returns the new length. */
   public static int normalizeNewlines(char[] chars, int length) {
      int out = 0;
      for (int i = 0; i < length; i++) {
         char c = chars[i];
         if (c == '\r') {
            if (i + 1 < length && chars[i + 1] == '\n') {
               i++;
            }
            c = '\n';
         }
         chars[out++] = c;
      }
      return out;
   }

   /** The Java escape of a char: backslash, u, four hex digits. */
   public static String escapeNonAscii(char c) {
      return String.format("\\u%04x", (int) c);
   }

   /** The text in double quotes. */
   public static String quote(String text) {
      return '"' + text + '"';
   }

   /** The text with Java escapes for control chars, backslashes and the quote of a char (true) or a string (false). */
   public static String escapeString(String text, boolean isChar) {
      StringBuilder out = new StringBuilder(text.length());
      for (char c : text.toCharArray()) {
         switch (c) {
            case '\\':
               out.append("\\\\");
               break;
            case '\n':
               out.append("\\n");
               break;
            case '\r':
               out.append("\\r");
               break;
            case '\t':
               out.append("\\t");
               break;
            case '\b':
               out.append("\\b");
               break;
            case '\f':
               out.append("\\f");
               break;
            case '\'':
               out.append(isChar ? "\\'" : "'");
               break;
            case '"':
               out.append(isChar ? "\"" : "\\\"");
               break;
            default:
               out.append(c < ' ' ? escapeNonAscii(c) : String.valueOf(c));
         }
      }
      return out.toString();
   }

   /** The index of the char in chars from start on, or -1. */
   public static int indexOfChar(char[] chars, int start, char c) {
      for (int i = start; i < chars.length; i++) {
         if (chars[i] == c) {
            return i;
         }
      }
      return -1;
   }

   public static boolean endsWithIgnoreCase(String text, String suffix) {
      return text != null && text.regionMatches(true, text.length() - suffix.length(), suffix, 0, suffix.length());
   }

   /** The text with Java string escapes. */
   public static String escape(String text) {
      return escapeString(text, false);
   }
}
