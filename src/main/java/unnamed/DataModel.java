package unnamed;

import java.awt.Component;
import java.io.File;
import java.nio.charset.Charset;
import java.util.EnumSet;

/** What the program knows of files; an instance is a document opened in the main window. */
public final class DataModel {
   /** The debug session the documents are debugged in, or null. */
   private static Workspace workspace;
   private final OpenFile file;

   DataModel(OpenFile file) {
      this.file = file;
   }

   /** What the file holds, as a title tells it: its name and the format it belongs to. */
   public static String titleOf(File file, FileFormat format) {
      return file.getName() + (format == null ? "" : " (" + format.getId() + ")");
   }

   /** The charset the file is read in. */
   public static Charset charsetOf(File file) {
      return CharsetDefaults.getDefaultCharset();
   }

   /** The debug session that documents opened for debugging run in from now on. */
   public static void attachWorkspace(Workspace session) {
      workspace = session;
   }

   /** Whether documents opened for debugging wrap their lines: as the attached session's spool setting says. */
   public static boolean isAutoWrap() {
      return workspace instanceof JdiWorkspace && ((JdiWorkspace) workspace).isWrap();
   }

   /** Shows a text under a name, read-only. */
   public static void openFile(String name, String text, Component parent) {
      TextDialog.showTextDialog(parent, name, text);
   }

   /**
    * The place the debugger runs to: the first line of the selection in the file the user works on ("path:line",
    * counting from 1); null when no program runs or no file is open.
    */
   public static RecentItem findPending(boolean running) {
      OpenFile current = MainWindow.getInstance().currentFile;
      if (!running || current == null) {
         return null;
      }
      return new RecentItem(current.getPath() + ":" + (current.editor.lineOf(current.editor.selectionStart) + 1),
            new Category());
   }

   /** Opens the file in the main window as a document; null when it cannot be read. */
   public static DataModel openDocument(String path, int kind, EnumSet<ViewFlag> flags, Component parent, long offset,
         int line) {
      File file = new File(path);
      if (!MainWindow.getInstance().openFile(file, parent, false, false, false, false, false)) {
         MessageDialog.showError(parent, "Cannot read " + path);
         return null;
      }
      return new DataModel(OpenFile.forFile(file));
   }

   /** Makes the document one that the attached session debugs (true), or not. */
   public void setFlag(boolean debugged) {
      file.debugger = debugged ? workspace : null;
   }
}
