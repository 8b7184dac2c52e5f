package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import flgl.PrintPreviewPanel;

/** The program's one main window, behind both {@link MainWindow#getInstance()} and {@link AppContext#getInstance()}. */
public class MainWindow extends AppContext implements ComponentHost, MenuHolder {
   final JMenu fileMenu = new JMenu("File");
   final JMenu editMenu = new JMenu("Edit");
   final JMenu viewMenu = new JMenu("View");
   final JMenu debugMenu = new JMenu("Debug");
   final JMenu projectMenu = new JMenu("Project");
   final JMenu runMenu = new JMenu("Run");
   final JMenu toolsMenu = new JMenu("Tools");
   /** What processes the program runs print. */
   final JTextArea output = new JTextArea(8, 80);
   final Launcher launcher = new SwingLauncher();
   /** The debugger's controller: value-tree rows and step settings. */
   final DebugController debugController = new DebugController();
   /** The classes run under the debugger, most recent first. */
   final DefaultListModel<String> recentClasses = new DefaultListModel<>();
   final JMenu windowMenu = new JMenu("Window");
   final JMenu helpMenu = new JMenu("Help");

   /** The program's version. */
   final String version;

   /** The window entries of the Window menu, by window. */
   private final Map<Object, JMenuItem> windowEntries = new LinkedHashMap<>();
   /** The files the user opened. */
   final List<OpenFile> openFiles = new ArrayList<>();
   /** Opens the files dropped on the window. */
   final FileDropHandler fileDropHandler = new FileDropHandler(this);
   final EnableAction enableAction = new EnableAction(false);
   final DisableAction disableAction = new DisableAction(true);
   /** The window's working area; components added to it get their focus managed. */
   final ForwardingPanel content = new ForwardingPanel(this);
   private FrameCyclingDesktopPane desktopPane;
   private PanelHost panelHost;
   private FileFormat currentFormat;
   /** The file the user works on, or null. */
   OpenFile currentFile;
   private MediaControlPanel player;
   /** The web links the user keeps (made when first edited), and the project's library entries. */
   private PathConfig links;
   final ProjectOwner libraries = new ProjectOwner("Library Entry", false);
   final ToolSet toolSet = new ToolSet();
   /** Whether a viewer window was opened; then exiting asks before changes of viewer windows are dropped. */
   private boolean viewerOpened;
   final ActionRegistry actionRegistry = new ActionRegistry();
   final RecentItems recentItems = new RecentItems();
   /** The temporary files the user made (made when first listed), and their names, most recent first. */
   private TempFileStore tempFiles;
   List<String> recentTempFiles = new ArrayList<>();
   /** The structure specs imported from XML, by work file. */
   final Map<File, StructureSpec> structureSpecs = new LinkedHashMap<>();
   /** Whether a download runs. */
   private boolean downloading;
   /** The console, made when first shown; until then the output pane shows what processes print. */
   private ConsolePanel console;
   private JScrollPane outputPane;
   /** Shows the current file's editor in the centre of the working area. */
   final JScrollPane editorPane = new JScrollPane();
   /** The debugger panel and its window, made when first shown. */
   private DebuggerPanel debuggerPanel;
   private JFrame debuggerFrame;
   /** Shows or hides the output pane; made when first asked for. */
   private ViewToggleButton outputToggle;

   MainWindow(String version) {
      super("Developer Tool " + version);
      this.version = version;
      instance = this;
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      fileMenu.setMnemonic(KeyEvent.VK_F);
      addItem(fileMenu, "Open...", e -> chooseFilesToOpen());
      addItem(fileMenu, "Open View File...", e -> openViewFile());
      addItem(fileMenu, "Save Copy As...", e -> saveCopyAs());
      addItem(fileMenu, "Rename...", e -> rename());
      addItem(fileMenu, "Set Up Folders", e -> setUpFolders());
      addItem(fileMenu, "Temp Files...", e -> showTempFiles());
      addItem(fileMenu, "Zip Contents...", e -> showZipContents());
      addItem(fileMenu, "Unpack Zips...", e -> unpackZips());
      addItem(fileMenu, "Import XML...", e -> new XmlImportAction(this).show());
      addItem(fileMenu, "Export Icons...", e -> ImageExporter.showFileChooser());
      addItem(fileMenu, "Print Options...", e -> new PrintOptionsDialog(CharsetDefaults.getInstance(), this)
            .setVisible(true));
      fileMenu.addSeparator();
      addItem(fileMenu, "Exit", e -> {
         if (!viewerOpened || SubtitleEditorBase.canDiscardAll()) {
            dispose();
         }
      }).setMnemonic(KeyEvent.VK_X);
      addItem(editMenu, "Find...", e -> showFind());
      addItem(editMenu, "Test Regular Expression...", e -> new RegexTestDialog(this).setVisible(true));
      addItem(viewMenu, "Look and Feel...", e -> chooseLookAndFeel());
      addItem(viewMenu, "Player", e -> showPlayer());
      addItem(viewMenu, "Console", e -> showConsole());
      addItem(viewMenu, "Icon Size...", e -> new SizeDialog().showDialog(String.valueOf(IconFactory.baseSize)));
      addItem(viewMenu, "Matrix", e -> showMatrix());
      addItem(viewMenu, "Output Button", e -> showOutputToggle());
      addItem(projectMenu, "Add File...", e -> addFile());
      addItem(projectMenu, "Compile Files...", e -> new SearchFileChooser(this).setDialogVisible(true));
      addItem(projectMenu, "New Project...", e -> new NewProjectDialog(this, WorkingDirectories.getFile(), false)
            .setVisible(true));
      addItem(projectMenu, "Choose Project...", e -> chooseProject());
      addItem(projectMenu, "Project Tree", e -> showProjectTree());
      addItem(projectMenu, "Add Library Entry...", e -> {
         EntryEditDialog dialog = new EntryEditDialog(libraries, this);
         dialog.setEntry(null, -1);
         dialog.setVisible(true);
      });
      addItem(runMenu, "Run...", e -> showRunDialog());
      addItem(runMenu, "Input Panel...", e -> showInputPanel());
      addItem(debugMenu, "Run Class...", e -> new RunClassDialog(this, this).setVisible(true));
      addItem(debugMenu, "Recent Classes...", e -> showRecentClasses());
      addItem(debugMenu, "Step Settings...", e -> chooseStepSetting());
      addItem(debugMenu, "Describe Variable...", e -> describeVariable());
      addItem(debugMenu, "Load by Name...", e -> {
         if (session == null) {
            MessageDialog.showError(this, "Run a class first (Debug > Run Class...).");
         } else {
            CompletionDialogs.showInputDialog(session, null, this, "Load", "class", null);
         }
      });
      addItem(debugMenu, "Refresh Variables", e -> refreshVariables());
      addItem(debugMenu, "Debugger", e -> showDebugger());
      addItem(debugMenu, "Debugger Settings...", e -> {
         showDebugger();
         debuggerPanel.showSettings();
      });
      addItem(debugMenu, "Open Source...", e -> {
         JFileChooser chooser = new JFileChooser(WorkingDirectories.getFile());
         if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            DebuggerPanel.openSourceFile(chooser.getSelectedFile(), getRootPane(), null, null, 0);
         }
      });
      addItem(debugMenu, "Attach Transport...", e -> {
         String mode = MessageDialog.askText(this, "Transport mode (empty: this system's default):",
               "Attach Transport", null);
         if (mode != null) {
            appendText("Attach transport: " + TransportLookup.findTransport(mode.isEmpty() ? null : mode) + "\n", 0);
         }
      });
      addItem(debugMenu, "Session List Entry...", e -> {
         String name = MessageDialog.askText(this, "Entry name:", "Session List Entry", null);
         if (name != null) {
            appendText(new ArchiveEntry(name) + "\n", 0);
         }
      });
      addItem(toolsMenu, "Disassemble Bytecode...", e -> disassembleBytecode());
      addItem(toolsMenu, "Find Classes for a Type...", e -> findClassesForType());
      addItem(toolsMenu, "Look Up Word...", e -> lookUpWord());
      addItem(toolsMenu, "Line Highlight Spec...", e -> readHighlightSpec());
      addItem(toolsMenu, "Graph...", e -> showGraph());
      addItem(toolsMenu, "PDF String...", e -> {
         String text = MessageDialog.askText(this, "Text for a PDF string:", "PDF String", null);
         if (text != null) {
            appendText(PdfUtils.escapeString(text) + "\n", 0);
         }
      });
      addItem(toolsMenu, "File Options...", e -> {
         FileOptionsDialog[] options = new FileOptionsDialog[1];
         options[0] = new FileOptionsDialog(this, event -> {
            File input = options[0].getInputFile();
            if (input != null) {
               openFile(input, this, false, false, false, false, false);
            }
         });
         options[0].setVisible(true);
      });
      addItem(toolsMenu, "Open From Folder...", e -> {
         JFileChooser chooser = new JFileChooser();
         chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
         if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            openFromFolder(chooser.getSelectedFile());
         }
      });
      enableAction.putValue(Action.NAME, "Enable");
      disableAction.putValue(Action.NAME, "Disable");
      windowMenu.add(enableAction);
      windowMenu.add(disableAction);
      addItem(windowMenu, "Panel...", e -> showPanel());
      addItem(windowMenu, "Reset Viewer Dialog State", e -> new ShowDialogAction(this).actionPerformed(e));
      addItem(windowMenu, "Session Panel", e -> {
         showPanel();
         panelHost.panel.add(new SessionPanel(panelHost));
      });
      windowMenu.addSeparator();
      addItem(helpMenu, "About...", e -> TextDialog.showTextDialog(this, "About",
            ProjectConfig.APPLICATION_NAME + " " + version));
      addItem(helpMenu, "Welcome...", e -> WelcomeDialog.showWizard(this, EnumSet.allOf(WizardPage.class), version));
      addItem(helpMenu, "System Properties...", e -> showSystemProperties());
      addItem(helpMenu, "Compare With Version...", e -> compareWithVersion());
      addItem(helpMenu, "Edit Links...", e -> {
         if (links == null) {
            links = new PathConfig("Links", "Link", PathKind.URI, recentItems);
         }
         if (links.listDialog == null) {
            links.listDialog = new ItemListDialog(links, this);
         }
         links.listDialog.setVisible(true);
      });
      helpMenu.addSeparator();
      addItem(helpMenu, "System Report", e -> showSystemReport());
      addItem(helpMenu, "Check for Updates", e -> new Thread(UpdateChecker2::checkForUpdates, "update check").start());
      addItem(helpMenu, "Count This Launch for Updates", e -> UpdateChecker2.recordLaunch());
      addItem(helpMenu, "Update Check State...", e -> editUpdateCheckState());
      addItem(helpMenu, "Download...", e -> download());
      JMenuBar bar = new JMenuBar();
      bar.add(fileMenu);
      bar.add(editMenu);
      bar.add(viewMenu);
      bar.add(projectMenu);
      bar.add(runMenu);
      bar.add(debugMenu);
      bar.add(toolsMenu);
      bar.add(windowMenu);
      bar.add(helpMenu);
      setJMenuBar(bar);
      content.setLayout(new BorderLayout());
      content.addContainerListener(new ContainerAdapter() {
         @Override
         public void componentAdded(ContainerEvent e) {
            content.onComponentAdded(e.getChild());
         }
      });
      setContentPane(content);
      Command.bind(getRootPane(), JComponent.WHEN_IN_FOCUSED_WINDOW, InputEvent.ALT_DOWN_MASK,
            new GlobalZeroAction(this), new GlobalUpAction(this), new GlobalDownAction(this));
      output.setEditable(false);
      outputPane = new JScrollPane(output);
      content.add(outputPane, BorderLayout.SOUTH);
      content.add(editorPane, BorderLayout.CENTER);
      new DropTarget(content, new FileDropListener(fileDropHandler, false));
      AutoFocusManager.setEnabled(true);
      ViewerRegistrar.initialize();
      setPreferredSize(new Dimension(900, 650));
      pack();
      setLocationByPlatform(true);
   }

   private static JMenuItem addItem(JMenu menu, String text, ActionListener listener) {
      JMenuItem item = new JMenuItem(text);
      item.addActionListener(listener);
      menu.add(item);
      return item;
   }

   /** Components added to the working area get their focus managed. */
   @Override
   public void handleComponentAdded(Component component) {
      if (component instanceof Container) {
         AutoFocusManager.install((Container) component);
      }
   }

   /** The desktop that viewer windows dock in; made when first needed. */
   FrameCyclingDesktopPane getDesktopPane() {
      if (desktopPane == null) {
         desktopPane = new FrameCyclingDesktopPane(this);
         content.add(desktopPane, BorderLayout.CENTER);
         content.revalidate();
      }
      return desktopPane;
   }

   /** Turns the window's menus (but the Window menu) and working area on or off. */
   public static void setEnabledState(boolean enabled) {
      MainWindow window = instance;
      JMenuBar bar = window.getJMenuBar();
      for (int i = 0; i < bar.getMenuCount(); i++) {
         if (bar.getMenu(i) != window.windowMenu) {
            bar.getMenu(i).setEnabled(enabled);
         }
      }
      window.content.setEnabled(enabled);
      window.enableAction.setEnabled(!enabled);
      window.disableAction.setEnabled(enabled);
   }

   /** Shows the tool panel, which lists the open files. */
   void showPanel() {
      if (panelHost == null) {
         panelHost = new PanelHost(this, "Open Files");
      }
      WidePanel panel = panelHost.panel;
      panel.removeAll();
      for (OpenFile file : openFiles) {
         panel.addLabel(file.file.getPath(), 0x8001);
      }
      panel.finishLayout();
      panelHost.setHostVisible(true);
   }

   /** Adds an entry for a window to the Window menu; choosing it brings the window forward. */
   public void addWindowEntry(String title, Object window, Object key) {
      JMenuItem item = window instanceof OpenFile ? ((OpenFile) window).createMenu(title) : new JMenuItem(title);
      item.addActionListener(e -> bringForward(window));
      windowEntries.put(window, item);
      windowMenu.add(item);
   }

   public void updateWindowEntry(String title, Object window, Object key) {
      JMenuItem item = windowEntries.get(window);
      if (item == null) {
         addWindowEntry(title, window, key);
      } else {
         item.setText(title);
      }
   }

   public void removeWindowEntry(Object window, Object key) {
      JMenuItem item = windowEntries.remove(window);
      if (item != null) {
         windowMenu.remove(item);
      }
   }

   private void bringForward(Object window) {
      if (window instanceof Window) {
         ((Window) window).toFront();
      } else if (window instanceof FocusManagerPanel) {
         ((FocusManagerPanel) window).setActive(true);
      } else if (window instanceof DesktopWindow) {
         ((DesktopWindow) window).activate();
      }
   }

   /** Runs a command that a part of the program does not handle itself: the menu item with that command. */
   public void handleAction(ActionEvent event) {
      JMenuBar bar = getJMenuBar();
      for (int i = 0; i < bar.getMenuCount(); i++) {
         for (Component item : bar.getMenu(i).getMenuComponents()) {
            if (item instanceof JMenuItem && ((JMenuItem) item).isEnabled()
                  && event.getActionCommand().equals(((JMenuItem) item).getActionCommand())) {
               ((JMenuItem) item).doClick();
               return;
            }
         }
      }
   }

   /** Opens a file; false when it cannot be read. */
   public boolean openFile(File file, Component parent, boolean b1, boolean b2, boolean b3, boolean b4, boolean b5) {
      if (!file.canRead()) {
         return false;
      }
      currentFormat = FileFormat.forFile(file);
      File canonical = CanonicalFiles.toCanonicalFile(file);
      for (OpenFile open : openFiles) {
         if (CanonicalFiles.toCanonicalFile(open.file).equals(canonical)) {
            setCurrentFile(open, false);
            return true;
         }
      }
      OpenFile open = new OpenFile(file);
      openFiles.add(open);
      setCurrentFile(open, false);
      addWindowEntry(file.getName(), open, file);
      return true;
   }

   /** Makes the file (or none) the current file and shows its editor in place of the one shown before. */
   void setCurrentFile(OpenFile file, boolean keepFocus) {
      currentFile = file;
      editorPane.setViewportView(file == null ? null : file.editor);
      if (file != null && !keepFocus) {
         file.editor.requestFocusInWindow();
      }
   }

   /** Closes an open file. */
   void closeFile(OpenFile file) {
      openFiles.remove(file);
      removeWindowEntry(file, file.file);
      if (currentFile == file) {
         setCurrentFile(null, false);
      }
   }

   /**
    * Shows the debugger panel in a window of its own, made once: its Debug menu and toolbar join the main window, its
    * keys bind in the main window, and it takes the running debug session.
    */
   void showDebugger() {
      if (debuggerPanel == null) {
         debuggerPanel = new DebuggerPanel();
         MenuContext context = new MenuContext();
         getJMenuBar().add(debuggerPanel.createDebugMenu(context), getJMenuBar().getComponentIndex(windowMenu));
         ToggleGroup toolbar = ButtonFactory2.createToggleGroup();
         toolbar.addAll(debuggerPanel.buildToolbarActions(false, context));
         content.add(toolbar, BorderLayout.NORTH);
         debuggerPanel.bindKeys(getRootPane());
         if (isDebugMode()) {
            debuggerPanel.setSession(session);
         }
         debuggerFrame = new WindowFrame();
         debuggerFrame.setTitle("Debugger");
         debuggerFrame.setContentPane(debuggerPanel);
         debuggerFrame.pack();
         debuggerFrame.setLocationRelativeTo(this);
         revalidate();
      }
      debuggerFrame.setVisible(true);
   }

   /** Writes the open files whose texts changed. */
   public void flush() {
      for (OpenFile file : openFiles) {
         if (file.editor.hasChanges()) {
            try {
               Files.writeString(file.file.toPath(), file.editor.text, CharsetDefaults.getDefaultCharset());
               file.editor.load(file.editor.text);
               file.updateStatus();
            } catch (IOException e) {
               MessageDialog.showError(this, e.toString());
            }
         }
      }
   }

   /** The project of the file the user works on, or null. */
   public ActionHandler getProject() {
      return currentFile == null ? null : ProjectConfig.projectOf(currentFile.file);
   }

   /** Finds class sources in the folder of the current project; null without one. */
   public UriHandler getHandler() {
      ActionHandler project = getProject();
      return project == null ? null : sourcesUnder(currentFile.file.getAbsoluteFile().getParentFile());
   }

   /** The address of the Java API documentation (the devtool.apidocs setting). */
   public String getBaseUrl() {
      return System.getProperty("devtool.apidocs", "https://docs.oracle.com/en/java/javase/17/docs/api/java.base/");
   }

   /** The address of a class's source that the handler finds; when it finds none and it is not required, its API page. */
   public static URI open(UriHandler handler, boolean required, String className, String sourceFile) {
      URI uri = handler.resolve(className, sourceFile);
      return uri != null || required ? uri
            : URI.create(instance.getBaseUrl() + className.replace('.', '/') + ".html");
   }

   /** Runs the request's class as a program under the debugger. */
   public void submit(RunRequest request) {
      debugClass(request.mainClass, request.args, null);
   }

   /**
    * Draws the graph the user types as edges ("a-b, b-c", nodes on a circle) in a window of its own; its Edit menu
    * copies the selected nodes with the edges between them and pastes them (CCPU).
    */
   void showGraph() {
      String text = MessageDialog.askText(this, "Edges (\"a-b, b-c\"):", "Graph", null);
      if (text == null) {
         return;
      }
      flgl.Layout layout = new flgl.Layout();
      Map<String, flgl.graph.Node> nodes = new LinkedHashMap<>();
      List<String[]> edges = new ArrayList<>();
      for (String edge : text.split(",")) {
         String[] ends = edge.trim().split("\\s*-\\s*");
         for (String name : ends) {
            nodes.computeIfAbsent(name, key -> new flgl.graph.Node(null));
         }
         if (ends.length == 2) {
            edges.add(ends);
         }
      }
      int i = 0;
      for (Map.Entry<String, flgl.graph.Node> node : nodes.entrySet()) {
         double angle = 2 * Math.PI * i++ / nodes.size();
         node.getValue().setLabel(node.getKey());
         node.getValue().setPosition(150 + 100 * Math.cos(angle), 150 + 100 * Math.sin(angle));
         layout.addNode(node.getValue());
      }
      for (String[] ends : edges) {
         layout.addEdge(new flgl.graph.Edge(nodes.get(ends[0]), nodes.get(ends[1]), null));
      }
      flgl.CCPU clipboard = new flgl.CCPU(layout);
      JMenu edit = new JMenu("Edit");
      addItem(edit, "Copy", event -> clipboard.copySelected());
      addItem(edit, "Paste", event -> clipboard.paste());
      JFrame frame = new WindowFrame();
      frame.setTitle("Graph");
      frame.setJMenuBar(new JMenuBar());
      frame.getJMenuBar().add(edit);
      frame.setContentPane(new JScrollPane(layout.getCanvas()));
      frame.setSize(400, 400);
      frame.setLocationRelativeTo(this);
      frame.setVisible(true);
   }

   /** How the window works: as a workbench of files, projects and the debugger. */
   public WorkbenchKind getWorkbenchKind() {
      return WorkbenchKind.WORKBENCH;
   }

   /** Whether the debugged program is busy running an invocation. */
   public boolean isBusy() {
      DebugSession2 debug = session instanceof JdiWorkspace ? ((JdiWorkspace) session).getDebugSession() : null;
      return debug != null && debug.isBusy();
   }

   /** Shows a panel (the debugger panel's canvas command) at the right of the working area. */
   public void addPanel(Component panel) {
      content.add(panel, BorderLayout.EAST);
      content.revalidate();
   }

   /** Steps the current file's selected line: up, down, or to the first line (Alt+Up, Alt+Down, Alt+Home). */
   static void move(Command command) {
      if (instance.currentFile != null) {
         instance.currentFile.editor.move(command);
      }
   }

   /** A Window menu for a viewer window: the main window's window entries, listed when it opens. */
   static JMenu createWindowMenu() {
      JMenu menu = new JMenu("Window");
      menu.addMenuListener(new MenuListener() {
         @Override
         public void menuSelected(MenuEvent e) {
            menu.removeAll();
            instance.windowEntries.forEach((window, entry) -> {
               JMenuItem item = new JMenuItem(entry.getText());
               item.addActionListener(event -> instance.bringForward(window));
               menu.add(item);
            });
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

   /** Shows the numbers of the current file's lines in a matrix window that follows the file. */
   private void showMatrix() {
      OpenFile file = currentFile;
      IndexTable table = file == null ? null : file.editor.getContent();
      if (table == null) {
         MessageDialog.showError(this, "Open a file whose lines hold numbers first.");
      } else if (file.view != null) {
         file.view.performCommand();
      } else {
         file.view = new MatrixViewerFrame(table, false, file.file.getName(), "Row", table.samples(), file,
               file.getPath(), file.editor.getHistory());
      }
   }

   /** Adds the button that shows and hides the output pane above the working area. */
   private void showOutputToggle() {
      if (outputToggle == null) {
         outputToggle = new ViewToggleButton(this, IconFactory.create(IconKey.HIDE_SUBVIEWER, 10),
               IconFactory.create(IconKey.SHOW_SUBVIEWER, 10), "output", null, this);
         outputToggle.addActionListener(e -> {
            outputPane.setVisible(!outputToggle.isSelected());
            content.revalidate();
         });
         content.add(outputToggle, BorderLayout.NORTH);
         content.revalidate();
      }
   }

   /** Shows the player pane at the bottom of the window, made when first shown. */
   void showPlayer() {
      if (player == null) {
         player = new MediaControlPanel("*", "player");
         player.initialize("Player", true, false, false, false);
         content.add(player, BorderLayout.EAST);
      }
      player.setVisible(true);
      content.revalidate();
   }

   /** Prints a document editor's text with the JDK's printing. */
   public void print(DocumentEditor document, PrintType type) {
      if (type == PrintType.PRINT_JAVA) {
         showPrintPreview(document.getEditor().getPrintable());
         return;
      }
      if (type != PrintType.PRINT_RTF) {
         document.getEditor().print();
         return;
      }
      TextEditor editor = document.getEditor();
      StringBuilder text = new StringBuilder();
      for (int line = 0; line < editor.getLineCount(); line++) {
         text.append(editor.getLine(line)).append('\n');
      }
      char[] chars = text.toString().toCharArray();
      JFileChooser chooser = new JFileChooser(WorkingDirectories.getFile());
      if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
         StringBuilder rtf = HtmlWriter.toHtml(chars, new char[chars.length], chars.length, Font.MONOSPACED, 10, false,
               false, new CharUtil());
         try {
            Files.writeString(chooser.getSelectedFile().toPath(), rtf);
         } catch (IOException e) {
            MessageDialog.showError(this, e.toString());
         }
      }
   }

   /** Shows the pages in a preview dialog; its Print button prints them on a printer the user chooses. */
   void showPrintPreview(Printable printable) {
      PrinterJob job = PrinterJob.getPrinterJob();
      PageFormat format = job.defaultPage();
      int pages = 0;
      Graphics2D counter = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
      try {
         while (pages < 1000 && printable.print(counter, format, pages) == Printable.PAGE_EXISTS) {
            pages++;
         }
      } catch (PrinterException e) {
         MessageDialog.showError(this, e.toString());
         return;
      }
      int resolution = SwingUtils.getScreenDpi();
      int pageCount = pages;
      JDialog dialog = new JDialog(this, "Print Preview", true);
      PrintPreviewPanel preview = new PrintPreviewPanel(printable, format, new PrintPreviewPanel.Data() {
         @Override
         public int getHorizontalPages() {
            return 1;
         }

         @Override
         public int getVerticalPages() {
            return pageCount;
         }

         @Override
         public int getHorizontalResolution() {
            return resolution;
         }

         @Override
         public int getVerticalResolution() {
            return resolution;
         }

         @Override
         public boolean isLandscape() {
            return false;
         }
      }) {
         @Override
         public void close() {
            dialog.dispose();
         }
      };
      dialog.setContentPane(preview);
      dialog.setSize(700, 800);
      dialog.setLocationRelativeTo(this);
      dialog.setVisible(true);
      if (preview.printPressed()) {
         job.setPrintable(printable, format);
         try {
            if (job.printDialog()) {
               job.print();
            }
         } catch (PrinterException e) {
            MessageDialog.showError(this, e.toString());
         }
      }
   }

   /** The tools that keep data about project files. */
   public ToolSet getToolSet() {
      return toolSet;
   }

   /** Opens the settings the program has: the look and feel. */
   public void openSettings() {
      chooseLookAndFeel();
   }

   /** Opens the help on the topic; no help pages come with the program. */
   public static void open(String topic, Component parent, boolean modal) {
      MessageDialog.showInformation(parent, "Help", "No help is installed for " + topic + ".");
   }

   /** Opens the files, as a drop on the window does. */
   public void openFiles(List<? extends File> files, boolean quiet, int index) {
      for (File file : files) {
         openFile(file, this, quiet, false, false, false, false);
      }
   }

   /** Lets the user choose files and opens them. */
   void chooseFilesToOpen() {
      FileChooserDialog chooser = new FileChooserDialog(DialogType.OPEN, this, null, null, null,
            EnumSet.of(ChooserFeature.CHARSET_CHOICE, ChooserFeature.LANGUAGE_CHOICE), EnumSet.noneOf(FileChooserFlag.class), WorkingDirectories.getFile());
      chooser.setMultiSelectionEnabled(true);
      chooser.addActionListener(e -> {
         if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
            for (File file : chooser.getSelectedFiles()) {
               openChosenFile(file, chooser.getLanguageIndex());
            }
         }
      });
      chooser.setDialogVisible(true);
   }

   /**
    * Opens a file the user chose, highlighted in the language of that slot (-1: none); when it does not decode in
    * the default charset the user picks the charset it is read in.
    */
   void openChosenFile(File file, int language) {
      Charset charset = Charset.defaultCharset();
      TextReadResult text = FileUtils.readText(file, charset);
      if (text.encodingError) {
         charset = CharsetDialog.chooseCharset(file.getName() + " does not decode as " + charset + ".", this);
         if (charset == null) {
            return;
         }
         text = FileUtils.readText(file, charset);
      }
      if (openFile(file, this, false, false, false, false, false) && text.chars != null) {
         currentFile.editor.load(new String(text.chars, 0, text.length));
      }
      if (language >= 0 && currentFile != null) {
         currentFile.editor.setLanguage(language);
      }
   }

   /** Writes a copy of the current file where the user chooses. */
   void saveCopyAs() {
      if (currentFormat == null) {
         MessageDialog.showError(this, "Open a file first.");
         return;
      }
      File source = currentFormat.getSourceFile();
      SaveFileChooser chooser = new SaveFileChooser(this, null, null, source);
      chooser.addActionListener(e -> {
         if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
            try {
               Files.copy(source.toPath(), chooser.getSelectedFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ex) {
               MessageDialog.showError(this, ex.toString());
            }
         }
      });
      chooser.setDialogVisible(true);
   }

   /** Asks for a file to add (a new one or an existing one) and opens it, making a new one first. */
   void addFile() {
      NewFileDialog dialog = new NewFileDialog(this);
      dialog.addActionListener(e -> {
         if (!JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
            return;
         }
         File file = dialog.getSelectedFile();
         try {
            if (dialog.isNewFileChoice() && !file.exists()) {
               Files.createFile(file.toPath());
            }
         } catch (IOException ex) {
            MessageDialog.showError(this, ex.toString());
            return;
         }
         openFile(file, this, false, false, false, false, false);
      });
      dialog.setDialogVisible(true);
   }

   /** Loads the children of the debugger's variables again in the context of the current stop. */
   void refreshVariables() {
      DebugSession2 debug = session instanceof JdiWorkspace ? ((JdiWorkspace) session).getDebugSession() : null;
      if (debug == null) {
         MessageDialog.showError(this, "No program is being debugged.");
         return;
      }
      ChangeList<Object> variables = new ChangeList<>(null);
      new RefreshTask(debug, variables, null, node -> repaint(), true, false).execute(debug.getContext());
   }

   /** The tools' actions for viewer windows. */
   public ActionRegistry getActionRegistry() {
      return actionRegistry;
   }

   /** The links the viewer windows' Help menus list. */
   public RecentItems getRecentItems() {
      return recentItems;
   }

   /** The user the recent view files are kept for. */
   public String getUserId() {
      return System.getProperty("user.name");
   }

   /** The viewer windows' submenu of the main window: an entry for each window of the Window menu. */
   public static Object[] createSubmenuItems() {
      List<Object> items = new ArrayList<>();
      for (JMenuItem item : instance.windowEntries.values()) {
         items.add(item.getText());
      }
      return items.toArray();
   }

   /** Keeps the spec for the structure viewers and tells the user. */
   @Override
   public void importStructure(File workFile, StructureSpec spec) {
      structureSpecs.put(workFile, spec);
      appendText("Imported the structure spec " + spec.getName() + " for " + workFile + "\n", 0);
   }

   /** Tells what the program's word tables know of a word: its words by level, its word sets, its message. */
   void lookUpWord() {
      String word = MessageDialog.askText(this, "Word:", "Look Up Word", null);
      if (word == null) {
         return;
      }
      StringBuilder report = new StringBuilder(word).append(": words ").append(LevelWords.words(word, 8));
      report.append(", keyword ").append(new KeywordSet().contains(word) || new KeywordSet2().contains(word));
      report.append(", literal ").append(new LiteralSet().contains(word));
      report.append(", name ").append(new NameSet().contains(word));
      try {
         report.append(", message ").append(MessageTable.lookup(word));
      } catch (InternalError e) {
         report.append(", no message");
      }
      appendText(report + "\n", 0);
   }

   /** Reads a line-highlight spec the user types and tells what it says. */
   void readHighlightSpec() {
      String text = JOptionPane.showInputDialog(this, "Highlight spec (options separated by ';'):",
            "Line Highlight Spec", JOptionPane.QUESTION_MESSAGE);
      if (text != null) {
         HighlightSpec spec = new HighlightSpec(text.replace(';', '\n'));
         appendText(spec.invalid ? "Not a valid spec.\n" : "Columns " + spec.columnStart + " to " + spec.columnEnd
               + ", lines marked " + spec.kind + "\n", 0);
      }
   }

   /** Opens a viewer document (an XML view file) the user chooses, in a window of its own. */
   void openViewFile() {
      JFileChooser chooser = new JFileChooser(WorkingDirectories.getFile());
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
         viewerOpened = true;
         DocumentWindow.open(session, chooser.getSelectedFile(), false, this, null, currentFormat, null, -1);
      }
   }

   /** Lets the user choose the project of the current file. */
   void chooseProject() {
      if (currentFile == null) {
         MessageDialog.showError(this, "Open a file first.");
         return;
      }
      FileOpenDialog dialog = new FileOpenDialog(this, currentFile.getFile(), Charset.defaultCharset());
      dialog.setVisible(true);
      if (dialog.getSelected() != null) {
         currentFormat = dialog.getSelected();
      }
   }

   /** Shows the projects with the files of their folders. */
   void showProjectTree() {
      Project project = new Project();
      JTree tree = new JTree(project.createTreeData());
      tree.setCellRenderer(new ProjectTreeCellRenderer(project));
      JDialog dialog = new JDialog(this, "Project Tree");
      dialog.add(new JScrollPane(tree));
      JButton delete = new JButton("Delete");
      delete.addActionListener(e -> {
         List<File> files = new ArrayList<>();
         for (TreePath path : tree.getSelectionPaths() == null ? new TreePath[0] : tree.getSelectionPaths()) {
            Object item = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            if (item instanceof NamedNode) {
               files.add(((NamedNode) item).file);
            }
         }
         TrashUtils.trashFiles(files, tree, this, new TrashCallback() {
            @Override
            public void removeFromProject(ActionHandler handler, List<File> removed) {
               handler.refresh();
            }

            @Override
            public void deleteProject(ActionHandler handler) {
               ActionHandler.projects.remove(handler);
            }
         });
      });
      dialog.add(delete, BorderLayout.SOUTH);
      dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      dialog.pack();
      dialog.setLocationRelativeTo(this);
      dialog.setVisible(true);
   }

   /** Lists the temporary files the user made; they live in a folder of their own, made when first needed. */
   void showTempFiles() {
      if (tempFiles == null) {
         try {
            tempFiles = new TempFileStore(Files.createTempDirectory("devtool").toFile(), new TempFileStore.Saver() {
               @Override
               public boolean save(String name, File file, boolean regular, boolean atEnd, boolean literal) {
                  return openFile(file, MainWindow.this, false, false, false, false, false);
               }

               @Override
               public void open(File file) {
                  openFile(file, MainWindow.this, false, false, false, false, false);
               }

               @Override
               public void setRecent(List<String> names) {
                  recentTempFiles = names;
               }
            });
         } catch (IOException e) {
            MessageDialog.showError(this, e.toString());
            return;
         }
      }
      if (tempFiles.dialog == null) {
         tempFiles.dialog = new TempFileDialog(tempFiles, this);
      }
      tempFiles.dialog.setVisible(true);
   }

   /** Shows the entries of a zip file the user chooses. */
   void showZipContents() {
      JFileChooser chooser = new JFileChooser(WorkingDirectories.getFile());
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
         ZipContentsDialog dialog = new ZipContentsDialog(this);
         if (dialog.openZip(chooser.getSelectedFile(), null, this)) {
            dialog.setVisible(true);
         }
      }
   }

   /** Unpacks the zip files the user chooses into a temporary folder. */
   void unpackZips() {
      JFileChooser chooser = new JFileChooser(WorkingDirectories.getFile());
      chooser.setMultiSelectionEnabled(true);
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
         TempFileSet zips = new TempFileSet();
         zips.init();
         zips.files.addAll(List.of(chooser.getSelectedFiles()));
         zips.extract();
      }
   }

   /** Lets the user give the current file another name. */
   void rename() {
      if (currentFormat == null) {
         MessageDialog.showError(this, "Open a file first.");
         return;
      }
      RenameDialog.show(this, currentFormat);
   }

   /** Shows the input panel: a class and its arguments to run under the debugger, from the current file's folder. */
   void showInputPanel() {
      new InputPanel(this, currentFile == null ? null : currentFile.getPath(), new InputPanelListener() {
         @Override
         public boolean isPlainTextOnly() {
            return true;
         }

         @Override
         public void handleAction(InputPanel panel, String action) {
            if (!panel.getMainClass().isEmpty()) {
               String folder = currentFile == null ? "." : currentFile.getFile().getAbsoluteFile().getParent();
               String args = panel.getArguments().trim();
               debugClass(panel.getMainClass(), args.isEmpty() ? new String[0] : args.split("\\s+"), folder);
            }
         }
      }).showDialog();
   }

   /** Shows the run configuration of the current file. */
   void showRunDialog() {
      if (currentFormat == null) {
         MessageDialog.showError(this, "Open a file to run first.");
         return;
      }
      new RunConfigDialog(this, currentFormat.getSourceFile(), currentFormat, null).setVisible(true);
   }

   /** Asks for a jar or class folder and a type, and lists the classes there that are made for that type. */
   void findClassesForType() {
      JFileChooser chooser = new JFileChooser(WorkingDirectories.getFile());
      chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
         return;
      }
      String type = MessageDialog.askText(this, "Type (qualified name):", "Find Classes", null);
      if (type == null) {
         return;
      }
      ErrorReporter reporter = lines -> appendText(String.join("\n", lines) + "\n", 0);
      ClassLookup lookup = new ClassLookup(reporter, List.of(new ClasspathEntry(chooser.getSelectedFile())));
      StringBuilder found = new StringBuilder();
      for (Class<?> found2 : lookup.findClasses(List.of(type.trim()))) {
         found.append(found2.getName()).append('\n');
      }
      MessageDialog.showInformation(this, "Find Classes", found.length() == 0 ? "None found." : found.toString());
   }

   /** Lists the files of the folder through the launcher; the one chosen opens. */
   void openFromFolder(File folder) {
      List<String> names = launcher.listEntries(folder.getPath(), 1);
      launcher.showDialog("Open which file of " + folder + "?", 0, "Open From Folder", names.toArray(new String[0]),
            name -> openFile(new File(launcher.resolve(name, folder.getPath())), this, false, false, false, false,
                  false), this);
   }

   /** Adds text to the console, or to the output pane while there is no console. */
   public static void appendText(String text, int style) {
      SwingUtilities.invokeLater(() -> {
         if (instance.console != null) {
            instance.console.appendText(text, Charset.defaultCharset(), 0);
         } else {
            instance.output.append(text);
         }
      });
   }

   /** Shows the console in the output pane's place, with what the output pane holds. */
   void showConsole() {
      if (console == null) {
         console = new ConsolePanel("Console", "console", "> ");
         console.appendText(output.getText(), Charset.defaultCharset(), 0);
         content.remove(outputPane);
         content.add(console, BorderLayout.SOUTH);
      }
      console.setVisible(true);
      content.revalidate();
   }

   /** Moves the current file: to the first open file, or up or down the open files. */
   public static void execute(Command command) {
      List<OpenFile> files = instance.openFiles;
      if (!files.isEmpty()) {
         int at = files.indexOf(instance.currentFile);
         int next = command == Command.ZERO ? 0
               : Math.floorMod(at + (command == Command.UP ? -1 : 1), files.size());
         files.get(next).activate(false);
      }
   }

   /** Whether a modal dialog is showing. */
   public static boolean isDialogShowing() {
      for (Window window : Window.getWindows()) {
         if (window instanceof JDialog && window.isShowing() && ((JDialog) window).isModal()) {
            return true;
         }
      }
      return false;
   }

   /** Whether the window takes input: it is not turned off (Window > Disable). */
   public boolean isInputReady() {
      return content.isEnabled();
   }

   @Override
   public void dispatch(ActionEvent event) {
      handleAction(event);
   }

   /** Finds a text in the console or other text document that has the focus. */
   @Override
   public void showFind() {
      Container document = SwingUtilities.getAncestorOfClass(TextDocument.class, getFocusOwner());
      if (document != null) {
         ((TextDocument) document).find();
         return;
      }
      SearchDialog search = new SearchDialog(this);
      search.addActionListener(e -> {
         if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()) && search.getSelectedFile() != null) {
            findInFiles(search.getSelectedFile(), search);
            search.resetSearchInput();
         }
      });
      search.setDialogVisible(true);
   }

   /**
    * Finds the search dialog's text in the file (in each file of a folder) and writes each matching line to the
    * output as "path:line: text", the form the console links to the file.
    */
   void findInFiles(File start, SearchDialog search) {
      String text = search.getSearchText();
      String regex = search.isRegexChecked() ? text : java.util.regex.Pattern.quote(text);
      if (search.isWholeWordChecked()) {
         regex = "\\b" + regex + "\\b";
      }
      java.util.regex.Pattern pattern;
      try {
         pattern = java.util.regex.Pattern.compile(regex,
               search.isIgnoreCaseChecked() ? java.util.regex.Pattern.CASE_INSENSITIVE : 0);
      } catch (java.util.regex.PatternSyntaxException e) {
         appendText(e.getMessage() + "\n", 0);
         return;
      }
      File[] files = start.isDirectory() ? start.listFiles(File::isFile) : new File[] {start};
      for (File file : files == null ? new File[0] : files) {
         try {
            List<String> lines = Files.readAllLines(file.toPath(), Charset.defaultCharset());
            for (int i = 0; i < lines.size(); i++) {
               if (pattern.matcher(lines.get(i)).find()) {
                  appendText(file.getPath() + ":" + (i + 1) + ": " + lines.get(i) + "\n", 0);
               }
            }
         } catch (IOException | java.io.UncheckedIOException e) {
            appendText(file.getPath() + ": " + e.getMessage() + "\n", 0);
         }
      }
   }

   /** Adds text to the output pane; the output pane shows no styles. */
   public static void appendStyled(String text, Object style, int kind) {
      appendText(text, kind);
   }

   /** The format of the current file, or null. */
   public FileFormat getCurrentFormat() {
      return currentFormat;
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
      String key = null;
      for (Map.Entry<String, String> entry : classNames.entrySet()) {
         if (choice.startsWith(entry.getKey()) && (key == null || entry.getKey().length() > key.length())) {
            key = entry.getKey();
         }
      }
      if (key != null && setLookAndFeel(classNames.get(key))) {
         refreshAll();
      }
   }

   /** Switches to the look and feel and remembers it; false when it cannot be set. */
   private boolean setLookAndFeel(String className) {
      try {
         UIManager.setLookAndFeel(className);
      } catch (ReflectiveOperationException | UnsupportedLookAndFeelException e) {
         return false;
      }
      Preferences.userNodeForPackage(MainWindow.class).put(PrefKeys.normalizeKey("lookAndFeel"), className);
      return true;
   }

   @Override
   public String applyLookAndFeel(String className, String name, Component parent) {
      if (!setLookAndFeel(className)) {
         return null;
      }
      FontScaler.scaleFonts(1f, true);
      refreshAll();
      return name;
   }

   /** Runs a class in a second JVM under the debugger; its output is shown when it ends. */
   void debugClass(String mainClass, String[] args, String classPath) {
      recentClasses.removeElement(mainClass);
      recentClasses.add(0, mainClass);
      JdiWorkspace session = new JdiWorkspace();
      OpenFile file = currentFile;
      if (file != null) {
         file.debugger = session;
      }
      StringBuffer output = new StringBuffer();
      session.setDocument(output::append);
      session.addProcessListener(new ProcessAdapter() {
         @Override
         public void debugDone(SessionActiveEvent event) {
            SwingUtilities.invokeLater(() -> showOutput(event.getTitle(), output.toString()));
         }

         @Override
         public void onSuspended(SessionActiveEvent event) {
            if (file != null) {
               SwingUtilities.invokeLater(file.debugListener::onStopped);
            }
         }

         @Override
         public void onError(SessionActiveEvent event) {
            SwingUtilities.invokeLater(() -> MessageDialog.showError(MainWindow.this, output.toString()));
         }
      });
      AppContext.session = session;
      if (debuggerPanel != null) {
         debuggerPanel.setSession(session);
         session.addProcessListener(new ProcessAdapter() {
            @Override
            public void debugDone(SessionActiveEvent event) {
               SwingUtilities.invokeLater(() -> {
                  if (debuggerPanel.getSession() == session) {
                     debuggerPanel.setSession(null);
                  }
               });
            }
         });
      }
      if (viewerOpened) {
         DocumentWindow.updateProject(session);
      }
      TaskOptions options = new TaskOptions();
      options.classPath = classPath;
      session.runTask(mainClass, args, false, options, this);
   }

   /** The debugger stopped in the file: it becomes the current file and the window comes forward. */
   public static void onStopped(OpenFile file) {
      file.activate(false);
      instance.toFront();
   }

   /** The debugger's selected thread changed; when its state changed too, the file becomes the current file. */
   public static void onThreadChanged(OpenFile file, int oldId, boolean stateChange) {
      if (stateChange) {
         file.activate(false);
      }
   }

   /** Whether a program is being debugged. */
   public static boolean isDebugMode() {
      return session != null && session.isActive();
   }

   /** The title of the file the user works on, or "". */
   public String getDocumentTitle() {
      return currentFile == null ? "" : currentFile.getFile().getName();
   }

   /** Why no download can start now: "" while another one runs (nothing to tell), else null and it starts. */
   public String getDownloadMessage() {
      if (downloading) {
         return "";
      }
      downloading = true;
      return null;
   }

   /** The download started by getDownloadMessage has ended. */
   public void downloadFinished() {
      downloading = false;
      appendText("The download has finished.\n", 0);
   }

   /** Shows the system report for this Java in a text dialog. */
   void showSystemReport() {
      Runtime.Version java = Runtime.version();
      String report = new SystemReport(java.feature(), java.interim(), java.update()).buildReport();
      new TextViewDialog(this, report, "System Report").setVisible(true);
   }

   /** Shows the update check's state (launches, last and next check) for editing, and takes the edited state. */
   void editUpdateCheckState() {
      DialogResult state = MessageDialog.askInput(this, "Launches, last and next check:", "Update Check State",
            UpdateChecker2.describeState(), EnumSet.noneOf(DialogOption.class), null);
      if (state != null) {
         UpdateChecker2.restoreState(state.inputText);
      }
   }

   /** Asks for a file's path on the web server and downloads it to a file the user chooses. */
   void download() {
      String path = MessageDialog.askText(this, "Path on the server:", "Download", null);
      if (path != null) {
         String error = FileDownloader.downloadFile(path.trim(), true, false);
         downloading = false;
         if (error != null) {
            MessageDialog.showError(this, error);
         }
      }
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

   /** Lets the user pick one of the debugger's step settings and applies it. */
   void chooseStepSetting() {
      Map<String, ActionCallback> byLabel = new LinkedHashMap<>();
      for (ActionCallback action : debugController.getModeActions()) {
         byLabel.put(action.toString(), action);
      }
      String choice = ChoiceDialog.choose(byLabel.keySet(), "", this);
      for (Map.Entry<String, ActionCallback> entry : byLabel.entrySet()) {
         if (choice != null && choice.startsWith(entry.getKey())) {
            entry.getValue().run();
            return;
         }
      }
   }

   /** Asks for a variable of a native-style program by name and shows what is known of it. */
   void describeVariable() {
      String name = MessageDialog.askText(this, "Variable name:", "Describe Variable", null);
      if (name != null) {
         VariableNode variable = new VariableNode(new VariableId(name.trim(), 0));
         MessageDialog.showInformation(this, "Describe Variable", variable + "\n" + variable.getTypeInfo());
      }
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

   /** Lists the Java system properties, key beside value. */
   void showSystemProperties() {
      List<String> pairs = new ArrayList<>();
      for (String key : new java.util.TreeSet<>(System.getProperties().stringPropertyNames())) {
         pairs.add(key);
         pairs.add(System.getProperty(key));
      }
      ScaleFactor scale = new ScaleFactor(getGraphicsConfiguration());
      pairs.add("screen scale");
      pairs.add(scale.getScaleX() + " x " + scale.getScaleY());
      new ListDialog(this, pairs, "System Properties").setVisible(true);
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
