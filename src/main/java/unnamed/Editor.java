package unnamed;

import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/** The source editor of an open file: its text, the line kind it marks, and its commands. */
public class Editor {
   final OpenFile file;
   String text;
   LineKind lineKind = LineKind.NONE;
   private boolean changed;

   public Editor(OpenFile file) {
      this.file = file;
      reset();
   }

   /** The path of the file the user works on, or null. */
   public static String getActiveFileName() {
      OpenFile current = MainWindow.getInstance().currentFile;
      return current == null ? null : current.getPath();
   }

   /** Closes the file in the main window. */
   public void close() {
      MainWindow.getInstance().closeFile(file);
   }

   /** Reads the file again, dropping changes. */
   public void reset() {
      try {
         text = new String(Files.readAllBytes(file.file.toPath()), CharsetDefaults.getDefaultCharset());
      } catch (IOException e) {
         text = "";
      }
      changed = false;
   }

   /** Reads the file again when it changed on disk. */
   public void refresh() {
      if (!changed) {
         reset();
         file.events.onFileEvent(new FileEvent());
      }
   }

   /** Runs the file's default action: its run configuration. */
   public void performAction() {
      MainWindow.getInstance().showRunDialog();
   }

   /** Marks lines of that kind from now on. */
   public void applyLineKind(LineKind kind) {
      lineKind = kind;
   }

   /** A menu of the line kinds; its commands are made when it is first opened. */
   JMenu createLineKindMenu() {
      JMenu menu = new JMenu("Mark Lines");
      menu.addMenuListener(new MenuListener() {
         @Override
         public void menuSelected(MenuEvent e) {
            if (menu.getMenuComponentCount() == 0) {
               for (LineKind kind : LineKind.values()) {
                  menu.add(new StateCommandAction(Editor.this, kind.name(), IconKind.NORMAL, 0, 0, kind.name(),
                        kind.name(), kind == lineKind, true, kind));
               }
            }
         }

         @Override
         public void menuDeselected(MenuEvent e) {
         }

         @Override
         public void menuCanceled(MenuEvent e) {
         }
      });
      return menu;
   }
}
