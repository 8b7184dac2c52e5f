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

   /** The icon of the project tree's file. */
   public static Icon getIcon(NamedNode node, int size) {
      return getIcon(node.file, size);
   }

   public static Icon getIcon(File file, int options) {
      return cache.computeIfAbsent(file, f -> FileSystemView.getFileSystemView().getSystemIcon(f));
   }
}
