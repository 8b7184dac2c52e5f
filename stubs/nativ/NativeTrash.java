/*
 * Stand-in for the native library's trash can (Linux), which cannot be had here: in Java, it moves files into the
 * user's trash as the freedesktop.org trash specification describes (files/ and info/ under $XDG_DATA_HOME/Trash).
 */
package nativ;

import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.Locale;

/** The user's trash can on Linux desktops. */
public final class NativeTrash {
   private NativeTrash() {
   }

   public static boolean isAvailable() {
      return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("linux");
   }

   /** Moves each file into the trash, with the record of where it was; a file that cannot be moved stays. */
   public static void moveToTrash(Collection<String> paths, Window owner) {
      String dataHome = System.getenv("XDG_DATA_HOME");
      Path trash = (dataHome != null ? Paths.get(dataHome) : Paths.get(System.getProperty("user.home"), ".local", "share"))
            .resolve("Trash");
      for (String path : paths) {
         Path file = Paths.get(path).toAbsolutePath();
         try {
            Files.createDirectories(trash.resolve("files"));
            Files.createDirectories(trash.resolve("info"));
            String name = file.getFileName().toString();
            for (int i = 2; Files.exists(trash.resolve("info").resolve(name + ".trashinfo")); i++) {
               name = file.getFileName() + "." + i;
            }
            Files.writeString(trash.resolve("info").resolve(name + ".trashinfo"), "[Trash Info]\nPath=" + file
                  + "\nDeletionDate=" + LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS)
                        .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + "\n");
            Files.move(file, trash.resolve("files").resolve(name));
         } catch (IOException e) {
            // the file stays where it is
         }
      }
   }
}
