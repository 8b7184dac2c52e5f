package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * A file chooser in a dialog of its own: a form panel above the file list, an options panel beside it, and a status
 * bar with a field that filters the list by extensions. The dialog closes when the user cancels, and when the user
 * approves unless the STAYUP_PIN flag keeps it up; approve and cancel reach the action listeners.
 */
public class FileChooserBase extends JFileChooser {
   private final Component parent;
   private final EnumSet<FileChooserFlag> flags;
   private final FormPanel formPanel = new FormPanel();
   private final FormPanel optionsPanel = new FormPanel();
   private JDialog dialog;
   private String dialogName;
   private String selectedExtension;
   /** When the status bar's message was set; 0 while it shows none. */
   long statusTime;
   final JLabel statusLabel = new JLabel(" ");
   /** The filter of the extensions typed into the filter field. */
   final ExtensionFileFilter extensionFilter = new ExtensionFileFilter("", "Typed extensions");
   /** The filter to go back to when the filter field is emptied. */
   FileFilter defaultFilter;

   public FileChooserBase(Component parent, Object unused, String title, EnumSet<FileChooserFlag> flags,
         String approveLabel, String approveToolTip, char approveMnemonic, String dialogTitle, String dialogName,
         boolean multiSelection, File selectedFile) {
      this.parent = parent;
      this.flags = flags == null ? EnumSet.noneOf(FileChooserFlag.class) : flags;
      setDialogTitle(dialogTitle != null ? dialogTitle : title);
      if (approveLabel != null) {
         setApproveButtonText(approveLabel);
      }
      if (approveToolTip != null) {
         setApproveButtonToolTipText(approveToolTip);
      }
      if (approveMnemonic != 0) {
         setApproveButtonMnemonic(approveMnemonic);
      }
      this.dialogName = dialogName;
      setMultiSelectionEnabled(multiSelection);
      if (selectedFile != null) {
         setSelectedFile(selectedFile);
      }
   }

   public FileChooserBase(DialogType type, Component parent, String title, File start) {
      this(type, parent, title, EnumSet.noneOf(FileChooserFlag.class), null, start);
   }

   public FileChooserBase(DialogType type, Component parent, String title, EnumSet<FileChooserFlag> flags,
         String approveLabel, File start) {
      super(start);
      this.parent = parent;
      this.flags = flags == null ? EnumSet.noneOf(FileChooserFlag.class) : flags;
      setDialogType(type == DialogType.SAVE || type == DialogType.NEW ? SAVE_DIALOG : OPEN_DIALOG);
      setDialogTitle(title);
      if (approveLabel != null) {
         setApproveButtonText(approveLabel);
      }
   }

   /** Installs the file list's own UI. */
   @Override
   public void updateUI() {
      setUI(new FileChooserUI2(this));
   }

   public FormPanel getFormPanel() {
      return formPanel;
   }

   public FormPanel getOptionsPanel() {
      return optionsPanel;
   }

   /** Options of the file icons. */
   public int getIconOptions() {
      return 0;
   }

   /** The extensions a filter stands for; none for filters of other kinds. */
   protected List<String> getFilterExtensions(FileFilter filter) {
      return Collections.emptyList();
   }

   public void setDialogName(String name) {
      dialogName = name;
      if (dialog != null) {
         dialog.setName(name);
      }
   }

   public void addFileFilter(FileFilter filter) {
      addChoosableFileFilter(filter);
   }

   /** Puts the filter that accepts all files after the filters added so far. */
   public void configureFilters() {
      if (isAcceptAllFileFilterUsed()) {
         setAcceptAllFileFilterUsed(false);
         setAcceptAllFileFilterUsed(true);
      }
   }

   /** The extension added to a file name typed without one, when saving. */
   public void setSelectedExtension(String extension) {
      selectedExtension = extension;
   }

   @Override
   public void approveSelection() {
      File file = getSelectedFile();
      if (getDialogType() == SAVE_DIALOG && file != null && selectedExtension != null
            && !file.getName().contains(".")) {
         setSelectedFile(new File(file.getPath() + selectedExtension));
      }
      super.approveSelection();
      if (!flags.contains(FileChooserFlag.STAYUP_PIN)) {
         setDialogVisible(false);
      }
   }

   @Override
   public void cancelSelection() {
      super.cancelSelection();
      setDialogVisible(false);
   }

   /** Builds the dialog around the chooser, its panels and its status bar. */
   public void buildDialog() {
      Window owner = parent == null || parent instanceof Window ? (Window) parent
            : SwingUtilities.getWindowAncestor(parent);
      dialog = new JDialog(owner, getDialogTitle(), JDialog.DEFAULT_MODALITY_TYPE);
      dialog.setName(dialogName);
      dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      dialog.addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosing(WindowEvent e) {
            cancelSelection();
         }
      });
      JTextField filterField = new ArgsTextField(12, "Filter by extensions");
      filterField.getDocument().addDocumentListener(new FilterFieldListener(this, filterField));
      addPropertyChangeListener(FILE_FILTER_CHANGED_PROPERTY, e -> {
         if (e.getNewValue() != extensionFilter) {
            defaultFilter = (FileFilter) e.getNewValue();
         }
      });
      addMouseMotionListener(new StatusClearListener(this));
      JPanel status = new JPanel(new BorderLayout(5, 0));
      status.add(statusLabel, BorderLayout.CENTER);
      status.add(filterField, BorderLayout.EAST);
      statusLabel.setVisible(flags.contains(FileChooserFlag.SHOW_MESSAGE_BAR));
      dialog.add(formPanel, BorderLayout.NORTH);
      dialog.add(this, BorderLayout.CENTER);
      if (optionsPanel.getComponentCount() > 0) {
         dialog.add(optionsPanel, BorderLayout.EAST);
      }
      dialog.add(status, BorderLayout.SOUTH);
      formPanel.finishLayout();
      optionsPanel.finishLayout();
      dialog.pack();
      dialog.setLocationRelativeTo(parent);
   }

   public JDialog getDialog() {
      if (dialog == null) {
         buildDialog();
      }
      return dialog;
   }

   /** Shows or hides the dialog; a modal dialog returns from showing when it is hidden. */
   public void setDialogVisible(boolean visible) {
      if (visible) {
         rescanCurrentDirectory();
      }
      onVisibilityChanged(visible);
      getDialog().setVisible(visible);
   }

   /** The dialog is about to show or hide; subclasses prepare their fields. */
   public void onVisibilityChanged(boolean visible) {
   }
}
