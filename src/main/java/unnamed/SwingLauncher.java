package unnamed;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import solsavo.tool.SolsaVoDialog;

/** Carries out what a launched tool asks of the program: show a choice, list a folder, resolve a path. */
public class SwingLauncher implements Launcher {
   /** Shows the message with a button for each label; the callback hears the label chosen. */
   @Override
   public void showDialog(Object message, int flags, String title, String[] buttons, MessageCallback callback,
         Component window) {
      SolsaVoDialog dialog = SolsaVoDialog.createDialog(window);
      dialog.setTitle(title);
      JPanel choices = new JPanel(new GridLayout(0, 1, 0, 2));
      for (String label : buttons) {
         JButton button = new JButton(label);
         button.addActionListener(e -> {
            dialog.dispose();
            callback.call(label);
         });
         choices.add(button);
      }
      dialog.add(new JLabel(String.valueOf(message)), java.awt.BorderLayout.NORTH);
      dialog.add(new JScrollPane(choices), java.awt.BorderLayout.CENTER);
      dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      dialog.pack();
      dialog.setLocationRelativeTo(window);
      dialog.setVisible(true);
   }

   /** The names in the folder, sorted: mode 0 files and folders, 1 files only, 2 folders only. */
   @Override
   public List<String> listEntries(String directory, int mode) {
      File[] files = new File(directory).listFiles();
      List<String> names = new ArrayList<>();
      if (files != null) {
         Arrays.sort(files);
         for (File file : files) {
            if (mode == 0 || mode == 1 && file.isFile() || mode == 2 && file.isDirectory()) {
               names.add(file.getName());
            }
         }
      }
      return names;
   }

   /** The script file's path, resolved against the host folder when it is relative. */
   @Override
   public String resolve(String scriptFile, String hostDir) {
      File file = new File(scriptFile);
      return file.isAbsolute() || hostDir == null ? file.getPath() : new File(hostDir, scriptFile).getPath();
   }
}
