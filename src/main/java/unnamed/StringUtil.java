/*
 * Packs several text fields into one string and takes them apart again. A field goes through
 * encodeField before joinFields, splitFields finds the field bounds while leaving them escaped,
 * and unescapeField decodes one field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Several text fields in one string: fields are joined by ';', and '\' escapes a ';' or '\' within a field. */
public final class StringUtil {
   private StringUtil() {
   }

   public static String encodeField(CharSequence text) {
      StringBuilder out = new StringBuilder();
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         // For example, a;b\ is encoded as a\;b\\.
         if (c == ';' || c == '\\') {
            out.append('\\');
         }
         out.append(c);
      }
      return out.toString();
   }

   public static String joinFields(String[] fields) {
      // The fields are joined as given, so each must already have gone through encodeField.
      return String.join(";", fields);
   }

   /** The fields of text[start, end), still escaped. */
   public static List<String> splitFields(String text, int start, int end) {
      List<String> fields = new ArrayList<>();
      int fieldStart = start;
      for (int i = start; i < end; i++) {
         char c = text.charAt(i);
         if (c == '\\') {
            // This skips the escaped char, so in a\;b;c the first ';' is kept and the fields are
            // a\;b and c.
            i++;
         } else if (c == ';') {
            fields.add(text.substring(fieldStart, i));
            fieldStart = i + 1;
         }
      }
      // The last field is always added, so an empty range gives one empty field and a trailing ';'
      // gives an empty last field.
      fields.add(text.substring(fieldStart, end));
      return fields;
   }

   public static String unescapeField(String text, int start, int end) {
      StringBuilder out = new StringBuilder();
      for (int i = start; i < end; i++) {
         char c = text.charAt(i);
         // A lone backslash at the end has nothing to escape and is kept as it is.
         if (c == '\\' && i + 1 < end) {
            c = text.charAt(++i);
         }
         out.append(c);
      }
      return out.toString();
   }
}
