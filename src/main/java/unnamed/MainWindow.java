package unnamed;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

/** The program's one main window, behind both {@link MainWindow#getInstance()} and {@link AppContext#getInstance()}. */
public class MainWindow extends AppContext {
   final JMenu fileMenu = new JMenu("File");
   final JMenu viewMenu = new JMenu("View");
   final JMenu debugMenu = new JMenu("Debug");
   final JMenu toolsMenu = new JMenu("Tools");
   /** The classes run under the debugger, most recent first. */
   final DefaultListModel<String> recentClasses = new DefaultListModel<>();
   final JMenu windowMenu = new JMenu("Window");
   final JMenu helpMenu = new JMenu("Help");

   /** The program's version. */
   final String version;

   MainWindow(String version) {
      super("Developer Tool " + version);
      this.version = version;
      instance = this;
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      fileMenu.setMnemonic(KeyEvent.VK_F);
      JMenuItem folders = new JMenuItem("Set Up Folders");
      folders.addActionListener(e -> setUpFolders());
      fileMenu.add(folders);
      fileMenu.addSeparator();
      JMenuItem exit = new JMenuItem("Exit");
      exit.setMnemonic(KeyEvent.VK_X);
      exit.addActionListener(e -> dispose());
      fileMenu.add(exit);
      JMenuItem lookAndFeel = new JMenuItem("Look and Feel...");
      lookAndFeel.addActionListener(e -> chooseLookAndFeel());
      viewMenu.add(lookAndFeel);
      JMenuItem runClass = new JMenuItem("Run Class...");
      runClass.addActionListener(e -> new RunClassDialog(this, this).setVisible(true));
      debugMenu.add(runClass);
      JMenuItem recent = new JMenuItem("Recent Classes...");
      recent.addActionListener(e -> showRecentClasses());
      debugMenu.add(recent);
      JMenuItem disassemble = new JMenuItem("Disassemble Bytecode...");
      disassemble.addActionListener(e -> disassembleBytecode());
      toolsMenu.add(disassemble);
      JMenuItem compareVersions = new JMenuItem("Compare With Version...");
      compareVersions.addActionListener(e -> compareWithVersion());
      helpMenu.add(compareVersions);
      JMenuBar bar = new JMenuBar();
      bar.add(fileMenu);
      bar.add(viewMenu);
      bar.add(debugMenu);
      bar.add(toolsMenu);
      bar.add(windowMenu);
      bar.add(helpMenu);
      setJMenuBar(bar);
      setPreferredSize(new Dimension(900, 650));
      pack();
      setLocationByPlatform(true);
   }

   /** Sets the install folders from the program's folder, then finds or creates the data folders. */
   void setUpFolders() {
      ProjectDirectories.setRootDir(new File(System.getProperty("user.dir")));
      String error = StorageManager.findDirectory(null);
      if (error != null) {
         MessageDialog.showError(this, error);
      }
   }

   /** Lets the user pick one of the installed looks and feels, and switches to it. */
   void chooseLookAndFeel() {
      Map<String, String> classNames = new LinkedHashMap<>();
      for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
         classNames.put(info.getName(), info.getClassName());
      }
      String choice = ChoiceDialog.choose(classNames.keySet(), UIManager.getLookAndFeel().getName(), this);
      if (choice == null) {
         return;
      }
      for (Map.Entry<String, String> entry : classNames.entrySet()) {
         if (choice.startsWith(entry.getKey())) {
            try {
               UIManager.setLookAndFeel(entry.getValue());
            } catch (ReflectiveOperationException | UnsupportedLookAndFeelException e) {
               return;
            }
            Preferences.userNodeForPackage(MainWindow.class).put(PrefKeys.normalizeKey("lookAndFeel"), entry.getValue());
            refreshAll();
            return;
         }
      }
   }

   /** Runs a class in a second JVM under the debugger; its output is shown when it ends. */
   void debugClass(String mainClass, String[] args, String classPath) {
      recentClasses.removeElement(mainClass);
      recentClasses.add(0, mainClass);
      JdiWorkspace session = new JdiWorkspace();
      StringBuffer output = new StringBuffer();
      session.setDocument(output::append);
      session.addProcessListener(new ProcessAdapter() {
         @Override
         public void debugDone(SessionActiveEvent event) {
            SwingUtilities.invokeLater(() -> showOutput(event.getTitle(), output.toString()));
         }

         @Override
         public void onError(SessionActiveEvent event) {
            SwingUtilities.invokeLater(() -> MessageDialog.showError(MainWindow.this, output.toString()));
         }
      });
      AppContext.session = session;
      TaskOptions options = new TaskOptions();
      options.classPath = classPath;
      session.runTask(mainClass, args, false, options, this);
   }

   /** Shows what a program printed. */
   void showOutput(String title, String text) {
      JDialog dialog = new JDialog(this, "Output of " + title);
      JTextArea area = new JTextArea(text, 20, 70);
      area.setEditable(false);
      dialog.add(new JScrollPane(area));
      dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      dialog.pack();
      dialog.setLocationRelativeTo(this);
      dialog.setVisible(true);
   }

   /** Lists the recently run classes; dragging one to another place reorders them. */
   void showRecentClasses() {
      JList<String> list = new JList<>(recentClasses);
      list.setVisibleRowCount(10);
      new DragAndDropHandler(new ListDragHost(list, recentClasses));
      JDialog dialog = new JDialog(this, "Recent Classes");
      dialog.add(new JScrollPane(list));
      dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      dialog.pack();
      dialog.setLocationRelativeTo(this);
      dialog.setVisible(true);
   }

   /** Redraws every window after a change of look and feel or fonts. */
   public void refreshAll() {
      UiRefresher.refreshAll();
   }

   /** Asks for a version number and tells whether this program's version comes before it. */
   void compareWithVersion() {
      String other = MessageDialog.askText(this, "Version to compare with (major.minor.patch):", "Compare Versions", null);
      if (other == null) {
         return;
      }
      try {
         boolean before = new Version(version).isBefore(new Version(other));
         MessageDialog.showInformation(this, "Compare Versions",
               "Version " + version + (before ? " comes before " : " does not come before ") + other + ".");
      } catch (VersionFormatException e) {
         MessageDialog.showError(this, e.getMessage());
      }
   }

   /** Asks for a method's bytecode in hexadecimal and shows its listing. */
   void disassembleBytecode() {
      String hex = MessageDialog.askText(this, "Bytecode in hexadecimal:", "Disassemble Bytecode", null);
      if (hex == null) {
         return;
      }
      hex = hex.replaceAll("\\s", "");
      byte[] code = new byte[hex.length() / 2];
      try {
         for (int i = 0; i < code.length; i++) {
            code[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
         }
      } catch (NumberFormatException e) {
         MessageDialog.showError(this, "Not hexadecimal: " + hex);
         return;
      }
      TextViewDialog.open(this, Disassembler.disassemble(code, code.length), "Bytecode").setVisible(true);
   }

   public static MainWindow getInstance() {
      return instance;
   }

   public static MainWindow current() {
      return instance;
   }
}
