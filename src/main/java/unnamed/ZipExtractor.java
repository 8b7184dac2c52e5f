package unnamed;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Unpacks zip entries into a folder. */
public final class ZipExtractor {
   private ZipExtractor() {
   }

   /**
    * Unpacks the entries (all when null) into the folder, replacing existing files when overwrite is set; the message
    * of the first failure, or null. An entry whose path leads out of the folder is not unpacked.
    */
   public static String extract(ZipFile zipFile, File folder, Collection<ZipEntry> entries, boolean overwrite,
         Component owner, boolean quiet) {
      Path base = folder.toPath().toAbsolutePath().normalize();
      for (ZipEntry entry : entries != null ? entries : Collections.list(zipFile.entries())) {
         Path target = base.resolve(entry.getName()).normalize();
         if (!target.startsWith(base)) {
            return "Not unpacked, it leads out of the folder: " + entry.getName();
         }
         try {
            if (entry.isDirectory()) {
               Files.createDirectories(target);
               continue;
            }
            Files.createDirectories(target.getParent());
            if (!overwrite && Files.exists(target)) {
               continue;
            }
            try (InputStream in = zipFile.getInputStream(entry)) {
               Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
         } catch (IOException e) {
            return "Cannot unpack " + entry.getName() + ": " + e.getMessage();
         }
      }
      return null;
   }
}
