package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

/** The system's icons of files, kept once fetched. */
public final class FileIcons {
   static final Map<File, Icon> cache = new HashMap<>();

   private FileIcons() {
   }

   public static Icon getIcon(File file, int options) {
      return cache.computeIfAbsent(file, f -> FileSystemView.getFileSystemView().getSystemIcon(f));
   }
}
