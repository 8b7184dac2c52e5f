package unnamed;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import solsavo.tool.PostExecData;

/** A file the user opened, with the editor that shows it. */
public class OpenFile {
   final File file;
   Editor editor;

   public OpenFile(File file) {
      this.file = file;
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
