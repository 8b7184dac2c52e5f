/*
 * Builds the error text by clamping the offset into the source, then scanning back and forward to
 * the nearest '\n' or '\r' to find its line. The header gives the optional file, the line number
 * (left out with SINGLE_LINE), and the 1-based column. Next come the message and the source line,
 * and below it spacing up to the offset followed by carets.
 */
package unnamed;

import java.util.EnumSet;

/** Words a lexer or parser error: "file:line:column: message", then the source line with the span marked. */
public final class ErrorFormatter {
   private ErrorFormatter() {
   }

   public static String format(String file, String message, char[] source, int sourceLength, int start, int length,
         EnumSet<FormatOption> options) {
      // The offset is clamped into the source: 50 in a source of 20 chars becomes 20, and -3
      // becomes 0.
      start = Math.max(0, Math.min(start, sourceLength));
      int lineStart = start;
      while (lineStart > 0 && source[lineStart - 1] != '\n' && source[lineStart - 1] != '\r') {
         lineStart--;
      }
      int lineEnd = start;
      while (lineEnd < sourceLength && source[lineEnd] != '\n' && source[lineEnd] != '\r') {
         lineEnd++;
      }
      // The column is 1-based: with the line starting at 4 and the offset at 7, the column is 4.
      int column = start - lineStart + 1;
      StringBuilder text = new StringBuilder();
      if (file != null && !file.isEmpty()) {
         text.append(file).append(':');
      }
      if (!options.contains(FormatOption.SINGLE_LINE)) {
         text.append(locate(start, source, sourceLength)).append(':');
      }
      text.append(column).append(": ");
      if (options.contains(FormatOption.AT_OR_BEFORE)) {
         text.append("at or before this point: ");
      }
      text.append(message).append('\n').append(source, lineStart, lineEnd - lineStart).append('\n');
      for (int i = lineStart; i < start; i++) {
         // Tabs are copied as tabs so the carets line up under tab-indented text.
         text.append(source[i] == '\t' ? '\t' : ' ');
      }
      // At least one caret is always drawn, and the carets never go past the line's end. A length
      // of 0 gives 1 caret, and a length of 10 with 3 chars left on the line gives 3.
      int marks = Math.max(1, Math.min(length, lineEnd - start));
      for (int i = 0; i < marks; i++) {
         text.append('^');
      }
      return text.toString();
   }

   /** The line (from 1) that holds the offset. */
   public static int locate(int offset, char[] source, int sourceLength) {
      int line = 1;
      int end = Math.min(offset, sourceLength);
      for (int i = 0; i < end; i++) {
         if (source[i] == '\n' || source[i] == '\r' && (i + 1 >= sourceLength || source[i + 1] != '\n')) {
            line++;
         }
      }
      return line;
   }
}
