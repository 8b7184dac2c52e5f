package unnamed;

import java.awt.Component;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import solsavo.tool.ActionContext;
import solsavo.tool.PostExecData;

/** A file the user opened, with the editor that shows it. */
public class OpenFile {
   final File file;
   Editor editor;
   /** The debug session that runs the file, or null. */
   Workspace debugger;
   /** Hears the debugger: it brings the file forward where the debugger stops. */
   final DebugListener debugListener = new StateChangeHandler(this);
   /** Hands the file's events to the handlers. */
   final DocumentEventListener events = new ListenerBroadcaster(this);
   final ActionContextSource contexts = new ActionContextProvider(this);
   /** Hears the file's project: a change reads the file again, a close updates its entry. */
   final ProjectListener projectListener = new SessionEventHandler(this);
   /** The matrix window that follows the file's numbers, or null. */
   MatrixViewerFrame view;
   /** The first line the editor shows. */
   private int firstVisible;

   /** The document views whose lines link to files. */
   static final List<DocumentView> views = new ArrayList<>();
   /** The handlers of all open files' events. */
   static final ListenerList<EventHandler> handlers = new ListenerList<>();

   public OpenFile(File file) {
      this.file = file;
      editor = new Editor(this);
      editor.listeners.add(new ViewEventRelay(this));
   }

   /** Which file the user works on now, and its selection. */
   public static OpenFileState saveState() {
      return new OpenFileState(MainWindow.getInstance().currentFile);
   }

   /** Makes the file of the state the current one again with its selection; select also brings the window forward. */
   public static void restore(Component parent, OpenFileState state, boolean select) {
      if (state.file != null && MainWindow.getInstance().openFiles.contains(state.file)) {
         state.file.activate(false);
         state.file.editor.setSelection(new int[] { state.selectionStart, state.selectionEnd });
      }
      if (select) {
         MainWindow.getInstance().toFront();
      }
   }

   /** Lets go of the file's matrix window, which then no longer follows the file. */
   public void releaseViewer() {
      MatrixViewerFrame viewer = view;
      view = null;
      if (viewer != null) {
         viewer.unload();
      }
   }

   /** Scrolls the editor so that the line is the first it shows, or, centred, the middle one. */
   public void scrollTo(int line, boolean centred) {
      firstVisible = Math.max(0, centred ? line - visibleLines() / 2 : line);
      int height = editor.getFontMetrics(editor.getFont()).getHeight();
      editor.scrollRectToVisible(new Rectangle(0, firstVisible * height, 1, visibleLines() * height));
   }

   public int getFirstVisible() {
      return firstVisible;
   }

   public int getLastVisible() {
      return Math.min(editor.text.split("\n", -1).length - 1, firstVisible + visibleLines() - 1);
   }

   /** The number of lines the editor's viewport has room for; one while it is not shown. */
   private int visibleLines() {
      return Math.max(1, editor.getVisibleRect().height / editor.getFontMetrics(editor.getFont()).getHeight());
   }

   /** Selects from a line's column to another's; scroll also scrolls the first line into view. */
   public void selectRange(int startLine, int startColumn, int endLine, int endColumn, boolean scroll) {
      editor.setSelection(new int[] { editor.offsetOf(startLine, startColumn), editor.offsetOf(endLine, endColumn) });
      if (scroll) {
         scrollTo(startLine, true);
      }
   }

   /** Registers a view whose lines may link to files. */
   public static void register(DocumentView view) {
      views.add(view);
   }

   /** The context that actions on the file run in: the open project that holds the file, or none. */
   ActionContext createActionContext() {
      ActionHandler project = ProjectConfig.projectOf(file);
      return new ActionContext(project == null ? null : new LocationData(project));
   }

   /** Reads the file again. */
   public void reloadAll() {
      editor.reload();
   }

   /** Shows in the Window menu whether the file has changes. */
   public void updateStatus() {
      MainWindow.getInstance().updateWindowEntry(file.getName() + (editor.hasChanges() ? " *" : ""), this, file);
   }

   /** The open file of the file, or null. */
   public static OpenFile forFile(File file) {
      File canonical = CanonicalFiles.toCanonicalFile(file);
      for (OpenFile open : MainWindow.getInstance().openFiles) {
         if (CanonicalFiles.toCanonicalFile(open.file).equals(canonical)) {
            return open;
         }
      }
      return null;
   }

   /** An untracked file is no longer open in the main window. */
   public void setTracked(boolean tracked) {
      if (!tracked) {
         MainWindow.getInstance().closeFile(this);
      }
   }

   /** The project of the file the user works on. */
   public static ProjectInfo getCurrentProject() {
      OpenFile current = MainWindow.getInstance().currentFile;
      return new ProjectInfo(current == null ? null : ProjectConfig.projectOf(current.file));
   }

   public File getFile() {
      return file;
   }

   public String getPath() {
      return file.getPath();
   }

   /** Brings the file forward in the main window. */
   public void activate(boolean keepFocus) {
      MainWindow.getInstance().setCurrentFile(this, keepFocus);
   }

   /** The file's menu; its commands are made when it is first opened. */
   JMenu createMenu(String title) {
      JMenu menu = new JMenu(title);
      menu.addMenuListener(new MenuListener() {
         @Override
         public void menuSelected(MenuEvent e) {
            activate(false);
            if (menu.getMenuComponentCount() == 0) {
               menu.add(new DelegatingAction(OpenFile.this, "Run...", IconKind.NORMAL, 0, 0, "Run the file", "Run"));
               menu.add(new RefreshAction(OpenFile.this, "Refresh", IconKind.NORMAL, 0, 0, "Read again", "Refresh"));
               menu.add(new ResetAction(OpenFile.this, "Reset", IconKind.NORMAL, 0, 0, "Drop changes", "Reset"));
               menu.add(editor.createLineKindMenu());
               menu.add(new EncloseBracesAction(OpenFile.this, "Enclose in Braces", IconKind.NORMAL, 0, 0,
                     "Put the selection in braces", "Enclose in Braces"));
               menu.add(new EncloseParenAction(OpenFile.this, "Enclose in Parentheses", IconKind.NORMAL, 0, 0,
                     "Put the selection in parentheses", "Enclose in Parentheses"));
               menu.add(new EncloseCommentAction(OpenFile.this, "Enclose in Comment", IconKind.NORMAL, 0, 0,
                     "Put the selection in a block comment", "Enclose in Comment"));
               menu.add(new CloseAction(OpenFile.this, "Close", IconKind.NORMAL, 0, 0, "Close the file", "Close"));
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

   /**
    * Opens the file in the main window and compiles it with the JDK's javac, the command its option; the listener
    * hears how the compile ended.
    */
   public static void openFile(String path, String command, int flags, Component parent, PostExecListener listener,
         Object first, Object second, Object third, boolean quiet) {
      File file = new File(path);
      MainWindow.getInstance().openFile(file, parent, quiet, false, false, false, false);
      List<String> cmd = new ArrayList<>();
      cmd.add(new File(System.getProperty("java.home"), "bin/javac").getPath());
      if (command != null && !command.isEmpty()) {
         cmd.add(command);
      }
      cmd.add(file.getPath());
      Process process;
      try {
         process = ProcessLauncher.startProcess(cmd, file.getAbsoluteFile().getParent(), "", flags, parent,
               new boolean[1]);
      } catch (ProcessException e) {
         MessageDialog.showError(parent, e.getMessage());
         listener.onPostExec(new PostExecData(-1, true, true));
         return;
      }
      Thread waiter = new Thread(() -> {
         boolean errors = false;
         try (InputStream output = process.getInputStream()) {
            MainWindow.appendText(new String(output.readAllBytes(), Charset.defaultCharset()), 0);
            ProcessRunner.awaitProcess(process);
         } catch (IOException e) {
            errors = true;
         }
         PostExecData result = new PostExecData(process.exitValue(), false, errors || process.exitValue() != 0);
         SwingUtilities.invokeLater(() -> listener.onPostExec(result));
      }, "compile " + file.getName());
      waiter.setDaemon(true);
      waiter.start();
   }
}
