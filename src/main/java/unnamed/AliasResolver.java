/*
 * Maps three alias spellings, compared case-insensitively, onto replacement names taken from a
 * string table that the static initializer builds; any other alias comes back unchanged. The
 * initializer decodes chunks with toKeyChars and decodeStrings, and the language runs it before
 * normalizeAlias can read STRINGS.
 */
package unnamed;

public class AliasResolver {
   private static final String ALIAS_A;
   private static final String ALIAS_B;
   private static final String ALIAS_C;
   private static final String[] STRINGS;

   /**
    * The checks run in a fixed order against entries 1, 0 and 4, and the first match wins; a null
    * alias throws NullPointerException from equalsIgnoreCase.
    */
   public static String normalizeAlias(String alias) {
      if (alias.equalsIgnoreCase(STRINGS[1])) {
         return STRINGS[8];
      } else if (alias.equalsIgnoreCase(STRINGS[0])) {
         return STRINGS[2];
      } else {
         // With no match the same reference is returned, not a copy.
         return alias.equalsIgnoreCase(STRINGS[4]) ? STRINGS[3] : alias;
      }
   }

   // Unpacks the encoded string table.
   static {
      String[] decoded = new String[9];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\n';
      int index = -1;
      outer:
      while (true) {
         // The first pass decodes with key 87; after its input ends, the table state is reset and
         // the second pass uses key 64 and ends the loop.
         int key = 87;
         index++;
         String chunk = packed.substring(index, index + chunkLength);
         int pass = -1;
         while (true) {
            String value = decodeStrings(key, toKeyChars(chunk));
            switch (pass) {
            case 0:
               decoded[count++] = value;
               // The char after each chunk gives the next chunk's length.
               if ((index += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(index);
                  break;
               }
               break outer;
            default:
               decoded[count++] = value;
               if ((index += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(index);
                  continue outer;
               }
               packed = "";
               packedLength = "".length();
               chunkLength = 'n';
               index = -1;
               break;
            }
            key = 64;
            index++;
            chunk = packed.substring(index, index + chunkLength);
            pass = 0;
         }
      }
      // The alias fields are set only once the whole table is filled.
      STRINGS = decoded;
      ALIAS_A = STRINGS[7];
      ALIAS_B = STRINGS[5];
      ALIAS_C = STRINGS[6];
   }

   private static char[] toKeyChars(String value) {
      char[] chars = value.toCharArray();
      // Only single-char chunks get this extra XOR with 66.
      if (chars.length < 2) {
         chars[0] = (char)(chars[0] ^ 66);
      }

      return chars;
   }

   private static String decodeStrings(int key, char[] chars) {
      int length = chars.length;

      // Each char is XORed with the key and a mask picked by position mod 7; index 8 gives 8 % 7 =
      // 1, so mask 31.
      for(int i = 0; length > i; ++i) {
         char c = chars[i];
         int mask;
         switch (i % 7) {
         case 0:
            mask = 20;
            break;
         case 1:
            mask = 31;
            break;
         case 2:
            mask = 58;
            break;
         case 3:
            mask = 14;
            break;
         case 4:
            mask = 79;
            break;
         case 5:
            mask = 89;
            break;
         default:
            mask = 66;
         }

         chars[i] = (char)(c ^ key ^ mask);
      }

      return (new String(chars)).intern();
   }
}
