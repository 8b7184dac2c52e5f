/*
 * A modal dialog that shows the given file's path and lists every FileFormat entry from
 * FileFormat.getAll(), so the user can pick one. An entry can be chosen from the list, made
 * through NewProjectDialog, or reached by opening another file through OptionsFileChooser and
 * MainWindow.openFile. Each path that makes a choice stores the entry in selected and the include
 * box state in checked, then disposes, so the caller reads getSelected and isChecked once the
 * modal dialog returns. reloadList refills the list after each outside action so that new entries
 * can be selected, and all visible text and command names come from the static strings table.
 */
package unnamed;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.charset.Charset;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import solsavo.tool.SolsaVoDialog;

public class FileOpenDialog extends SolsaVoDialog {
    
    private DefaultListModel<FileFormat> listModel;
    private JList<FileFormat> fileList;
    private JCheckBox includeBox;
    private JButton okButton;
    
    /**
     * The file this dialog was opened for: it sets the new project's start folder and base name,
     * and is the file tested with containsFile after another file is opened.
     */
    private File file;
    private Charset charset;
    
    /**
     * Stays null until one of the three choice paths sets it, so null from getSelected means the
     * dialog closed without a choice.
     */
    private FileFormat selected;
    /**
     * Copied from includeBox only at the moment a choice is made, so toggling the box afterwards
     * does not change it.
     */
    private boolean checked;
    
    /**
     * Dialog for choosing an entry for the given file
     * @param owner
     * @param file
     * @param charset
     */
    public FileOpenDialog(Window owner, File file, Charset charset) {
        // Instance field initializers run after super(owner) returns and before init, so
        // buttonListener is already set when init passes it to addButton.
        super(owner);
        init(file, charset);
    }
    
    /**
     * Return the chosen entry, or null if none was chosen
     * @return
     */
    public FileFormat getSelected() {
        return selected;
    }
    
    /**
     * Return the state of the check box when the choice was made
     * @return
     */
    public boolean isChecked() {
        return checked;
    }
    
    /**
     * Show the new project dialog and select what it created
     */
    private void browseForFile() {
        // Becomes true only when the source root ends with the separator plus strings[1]; it is
        // passed on to NewProjectDialog.
        boolean existingProject = false;
        File dir;
        String sourceRoot = SourceNames.getSourceRoot(file, charset);
        if (sourceRoot != null) {
            if (sourceRoot.endsWith(File.separator + strings[1])) {
                // Cuts four characters off the end of the matched root before it is used as the
                // new project's folder.
                sourceRoot = sourceRoot.substring(0, sourceRoot.length() - 4);
                existingProject = true;
            }
            dir = new File(sourceRoot);
        } else {
            dir = WorkingDirectories.getFile();
        }
        String baseName = file.getName();
        // Strips only the last extension: "report.txt" gives "report" and "a.tar.gz" gives
        // "a.tar", while ".profile" has its dot at index 0 and stays whole.
        int i = baseName.lastIndexOf('.');
        if (i > 0) {
            baseName = baseName.substring(0, i);
        }
        NewProjectDialog dialog = new NewProjectDialog(this, dir,
                existingProject, false, false, baseName);
        dialog.setModal(true);
        dialog.pack();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        // The modal setVisible blocks until the new project dialog closes, so it can be disposed
        // here and still be asked for its created file below.
        dialog.dispose();

        //Select the created entry
        reloadList();
        // The list is reloaded before this lookup so that an entry made for the created file is
        // present when it is selected.
        File selectedFile = dialog.getCreatedFile();
        if (selectedFile != null) {
            FileFormat fileType = FileFormat.forFile(selectedFile);
            if (fileType == null) {
                // If no entry matches the created file, the dialog stays open with nothing chosen.
                return;
            }
            fileList.setSelectedValue(fileType, true);
            selected = fileType;
            checked = includeBox.isSelected();
            dispose();
        }
    }

    /**
     * Reload the list of entries
     */
    private void reloadList() {
        listModel.clear();
        // Clears and refills the model from FileFormat.getAll() on every call, so list order
        // follows that collection.
        for (FileFormat fileType : FileFormat.getAll()) {
            listModel.addElement(fileType);
        }
    }
        
    /**
     * Build the dialog
     * @param file
     * @param charset2 
     */
    private void init(File file, Charset charset2) {
        this.file = file;
        charset = charset2;
        // Being modal, the dialog blocks its caller until one of the dispose calls closes it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setModal(true);
        setTitle(strings[4]);

        //Form panel
        FormPanel formPanel = new FormPanel();
        getContentPane().add(formPanel);

        //File path
        String fileName = this.file.getAbsolutePath();
        InfoLabel docLabel = new InfoLabel(strings[5] + fileName 
               + strings[10]);
        formPanel.add(docLabel, 523);
        formPanel.addButton(strings[2], null, 523,
                buttonListener);
        formPanel.addLabel(strings[7],
                523);
        
        //List of entries
        listModel = new DefaultListModel<>();
        fileList = new SelectableList<FileFormat>(listModel, strings[14]);
        reloadList();
        fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fileList.addListSelectionListener(event -> {
            // Skips intermediate events during a drag so the OK state is computed once from the
            // final selection.
            if (event.getValueIsAdjusting()) {
                return;
            }
            int i = fileList.getSelectedIndex();
            // Enables OK only while a row is selected and at least one entry exists.
            okButton.setEnabled(i >= 0 && !FileFormat.getAll().isEmpty());
        });
        ListScrollPane scrollPane = new ListScrollPane(fileList);
        formPanel.add(scrollPane, 31);
        
        //Config box
        includeBox = new JCheckBox(strings[6], true);
        formPanel.add(includeBox, 9);

        //Buttons
        okButton = formPanel.addButton(strings[13],
                null, 523,
                buttonListener);
        okButton.setToolTipText(strings[9]);
        
        // OK starts disabled until the first selection event enables it.
        okButton.setEnabled(false);
    }
    
    /**
     * Button listener
     */
    private final ActionListener buttonListener = event -> {
        String command = event.getActionCommand();
        // Commands are matched by comparing the action command with entries of the strings table,
        // and any unmatched command is ignored.
        if (command.equals(strings[3])) {
            dispose();
        } else if (command.equals(strings[11])) {
            browseForFile();
        } else if (command.equals(strings[12])) {
            openFileChooser();
        } else if (command.equals(strings[0])) {
            FileFormat fileType = fileList.getSelectedValue();
            // With no row selected this command does nothing and the dialog stays open.
            if (fileType != null) {
                selected = fileType;
                checked = includeBox.isSelected();
                dispose();
            }
        }
    };

    /**
     * Open a file chooser
     */
    private void openFileChooser() {
        OptionsFileChooser fileChooser = new OptionsFileChooser(DialogType.OPEN,
                this, file != null ? file :
                WorkingDirectories.getFile());
        fileChooser.buildDialog();
        fileChooser.addActionListener(event -> {
            // Only this one chooser command is handled; other chooser events pass through
            // unchanged.
            if ((event.getActionCommand().equals(
                    strings[8]))) {
                File selectedFile = fileChooser.getSelectedFile();
                if (selectedFile == null) {
                    return;
                }
                selectedFile =
                    FileUtils.toNormalizedFile(selectedFile);
                // On success the chooser is hidden and the list reloaded; if openFile returns
                // false, the chooser stays open for another try.
                if (MainWindow.getInstance().openFile(selectedFile,
                    fileChooser.getDialog(), true,
                    true, true, true, false)) {
                    fileChooser.setDialogVisible(false);
                    reloadList();
                    FileFormat fileType =
                            FileFormat.forFile(selectedFile);
                    if (fileType == null) {
                        // The chooser is already hidden here, but this dialog stays open with no
                        // choice.
                        return;
                    }
                    // If the opened file's entry already contains this dialog's file, no choice is
                    // recorded; the dialog closes either way, so getSelected keeps its earlier
                    // value.
                    if (!fileType.containsFile(file)) {
                        fileList.setSelectedValue(fileType, true);
                        selected = fileType;
                        checked = includeBox.isSelected();
                    }
                    dispose();
                }
            }
        });
        // setDialogVisible blocks on the modal dialog until the listener hides it, and only then
        // is it disposed.
        fileChooser.getDialog().setModal(true);
        fileChooser.setDialogVisible(true);
        fileChooser.getDialog().dispose();
    }
    
    // FIELDS
    private static final String[] strings;
    
    static {
        // Fills the 15-entry table by cutting the packed text into runs: t3 is the current run
        // length, read from the char just before each run, and t4 the read position. Runs from the
        // first block are decoded with key 69, then the second block, starting with a run of 10,
        // with key 108, and the full table is assigned to strings once the second block is used
        // up.
        final String[] t = new String[15];
        int i = 0;
        String t2 = "";
        int t1 = "".length();
        char t3 = 3;
        int t4 = -1;
        outer:
        while (true) {
            int t5 = 69;
            t4++;
            String t6 = t2.substring(t4, t4 + t3);
            int t8 = -1;
            while (true) {
                String t9 = decodeString(t5, toXorChars(t6));
                if (t8 == 0) {
                    t[i++] = t9;
                    t4 += t3;
                    if (t4 >= t1) {
                        strings = t;
                        break outer;
                    }
                    t3 = t2.charAt(t4);
                } else {
                    t[i++] = t9;
                    t4 += t3;
                    if (t4 < t1) {
                        t3 = t2.charAt(t4);
                        continue outer;
                    }
                    // Switch to the second encoded block
                    t2 = "";
                    t1 = "".length();
                    t3 = 10;
                    t4 = -1;
                }
                t5 = 108;
                t4++;
                t6 = t2.substring(t4, t4 + t3);
                t8 = 0;
            }
        }
    }
    
    private static char[] toXorChars(String string) {
        // toCharArray gives a fresh array, so decodeString may change it in place. A one-char run
        // is XORed with 65 first, and longer runs pass through unchanged.
        final char[] c = string.toCharArray();
        if (c.length < 2) {
            c[0] ^= 65;
        }
        return c;
    }
    
    private static String decodeString(int key, char[] c) {
        // Each char is XORed with key ^ mask, where the mask comes from seven constants chosen by
        // index modulo 7; for example, index 9 gives 9 % 7 = 2, mask 26, and with key 69 the char
        // is XORed with 69 ^ 26 = 95. intern lets equal results share one instance.
        int t = c.length;
        char[] t2 = c;
        int t5 = key;
        int t3 = 0;
        while (t > t3) {
            char[] t4 = t2;
            int t6 = t5;
            int t7 = t3;
            int mask;
            switch (t3 % 7) {
                case 0 -> mask = 32;
                case 1 -> mask = 124;
                case 2 -> mask = 26;
                case 3 -> mask = 85;
                case 4 -> mask = 79;
                case 5 -> mask = 15;
                default -> mask = 65;
            }
            t4[t7] = (char)(t4[t7] ^ (t6 ^ mask));
            t3++;
        }
        return new String(t2).intern();
    }    
}
