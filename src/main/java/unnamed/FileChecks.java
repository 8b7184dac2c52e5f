package unnamed;

import java.awt.Component;
import java.io.File;

public final class FileChecks {
   private static final String[] STRINGS;

   public static boolean confirmExternalFile(Component parent, File file) {
      if (FileUtils.isAncestor(ProjectDirectories.getRootDir(), file)) {
         String filePath = file.getAbsolutePath();
         String rootPath = ProjectDirectories.getRootDir().getAbsolutePath();
         return MessageDialog.askWithChoice(parent, STRINGS[2] + filePath + STRINGS[1] + rootPath + STRINGS[5], STRINGS[3], STRINGS[4], STRINGS[0], false);
      } else {
         return true;
      }
   }

   private FileChecks() {
   }

   // Unpacks the encoded string table.
   static {
      String[] decoded = new String[6];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0006';
      int index = -1;
      outer:
      while (true) {
         int key = 5;
         index++;
         String chunk = packed.substring(index, index + chunkLength);
         int pass = -1;
         while (true) {
            String value = decodeStrings(key, toKeyChars(chunk));
            switch (pass) {
            case 0:
               decoded[count++] = value;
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
               chunkLength = '\u000b';
               index = -1;
               break;
            }
            key = 44;
            index++;
            chunk = packed.substring(index, index + chunkLength);
            pass = 0;
         }
      }
      STRINGS = decoded;
   }

   private static char[] toKeyChars(String value) {
      char[] chars = value.toCharArray();
      if (chars.length < 2) {
         chars[0] = (char)(chars[0] ^ 108);
      }

      return chars;
   }

   private static String decodeStrings(int key, char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         char c = chars[i];
         int mask;
         switch (i % 7) {
         case 0:
            mask = 97;
            break;
         case 1:
            mask = 58;
            break;
         case 2:
            mask = 115;
            break;
         case 3:
            mask = 55;
            break;
         case 4:
            mask = 110;
            break;
         case 5:
            mask = 124;
            break;
         default:
            mask = 108;
         }

         chars[i] = (char)(c ^ key ^ mask);
      }

      return (new String(chars)).intern();
   }
}
