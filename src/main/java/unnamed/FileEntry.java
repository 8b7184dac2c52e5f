package unnamed;

import java.io.File;

/** A row of a file list: name, size, date, whether it is a folder, and its type's description. */
public class FileEntry {
   String name;
   long size;
   long date;
   boolean directory;
   String type;
   /** The folder the entry lies in, when it is known. */
   File folder;

   public File getFolder() {
      return folder;
   }
}
