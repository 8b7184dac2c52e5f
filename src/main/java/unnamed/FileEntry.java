package unnamed;

/** A row of a file list: name, size, date, whether it is a folder, and its type's description. */
public class FileEntry {
   String name;
   long size;
   long date;
   boolean directory;
   String type;
}
