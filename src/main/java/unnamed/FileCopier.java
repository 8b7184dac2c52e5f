package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Copies files. */
public final class FileCopier {
   private FileCopier() {
   }

   /** Copies the file (over an existing one when overwrite is set); the error's text, or null. */
   public static String copy(File from, File to, boolean overwrite) {
      try {
         if (overwrite) {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
         } else {
            Files.copy(from.toPath(), to.toPath());
         }
         return null;
      } catch (IOException e) {
         return "Cannot copy " + from + " to " + to + ": " + ExceptionText.getMessageOrCause(e);
      }
   }
}
