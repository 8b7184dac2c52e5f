package unnamed;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads names and places out of class and source files. */
public final class PathResolver {
   private PathResolver() {
   }

   /** The file's path in the working folder, or its whole path when it lies outside. */
   public static String relativePath(File file) {
      File folder = WorkingDirectories.getFile();
      String path = file.getAbsolutePath();
      return folder != null && path.startsWith(folder.getAbsolutePath() + File.separator)
            ? path.substring(folder.getAbsolutePath().length() + 1) : path;
   }

   /** The qualified name of the class a class file declares, or null when the file is no class file. */
   public static String readClassName(File file, Object first, Object second, Object third, boolean quiet) {
      try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
         if (in.readInt() != 0xCAFEBABE) {
            return null;
         }
         in.readUnsignedShort();
         in.readUnsignedShort();
         int count = in.readUnsignedShort();
         String[] utf8 = new String[count];
         int[] classNameIndex = new int[count];
         for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
               case 1:
                  utf8[i] = in.readUTF();
                  break;
               case 7:
                  classNameIndex[i] = in.readUnsignedShort();
                  break;
               case 8: case 16: case 19: case 20:
                  in.readUnsignedShort();
                  break;
               case 15:
                  in.readUnsignedByte();
                  in.readUnsignedShort();
                  break;
               case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                  in.readInt();
                  break;
               case 5: case 6:
                  in.readLong();
                  i++;
                  break;
               default:
                  return null;
            }
         }
         in.readUnsignedShort();
         int thisClass = in.readUnsignedShort();
         return utf8[classNameIndex[thisClass]].replace('/', '.');
      } catch (IOException | RuntimeException e) {
         return null;
      }
   }

   /** The offset of the name in the file's text at or after the position, or -1. */
   public static int offsetOf(String path, String name, int position) {
      try {
         String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
         return text.indexOf(name, Math.max(0, position));
      } catch (IOException e) {
         return -1;
      }
   }
}
