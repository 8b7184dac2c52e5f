/*
 * A modal dialog that renames the source file of one FileFormat entry. show picks an owner window,
 * places the dialog beside the given component and shows it. onAction checks the typed name
 * against the pattern in strings[11], builds the new path in the old file's folder with
 * FileFormat.getExtension(), and asks the entry to rename itself. If the entry's source file
 * really changed, the old file is deleted and FileCleaner is told, or an error message is shown.
 * All text and command names come from the static strings table.
 */
package unnamed;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.EnumSet;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

import solsavo.tool.SolsaVoDialog;

/**
 * Dialog for renaming a FileFormat entry
 */
public final class RenameDialog extends SolsaVoDialog {
    
    private JTextField nameField;
    private final FileFormat target;
    
    /**
     * Constructor for rename dialog
     * @param owner
     * @param target
     */
    private RenameDialog(Window owner, FileFormat target) {
        super(owner, EnumSet.of(Flags.MODAL));
        this.target = target;
        init();
    }
    
    /**
     * Show a rename dialog
     * @param component
     * @param target 
     */
    public static void show(Component component, FileFormat target) {
        Window owner = SwingUtil.getWindow(component);
        final RenameDialog dialog;
        // Only a JFrame or JDialog becomes the owner; a null window or any other window type gives
        // an unowned dialog.
        if (owner instanceof JFrame frame) {
            dialog = new RenameDialog(frame, target);
        } else if (owner instanceof JDialog ownerDialog) {
            dialog = new RenameDialog(ownerDialog, target);
        } else {
            dialog = new RenameDialog(null, target);
        }
        dialog.setLocationRelativeTo(component);
        dialog.setVisible(true);
    }
    
    /**
     * Handle action
     * @param event
     */
    private void onAction(ActionEvent event) {
        String command = event.getActionCommand();
        String newName;
        File newFile;
        File oldFile;
        if (command.equals(strings[3])) {
            //Rename
            newName = nameField.getText();
            // matches needs the whole text to fit the pattern; on failure an error is shown and
            // the dialog stays open for another try.
            if (!newName.matches(strings[11])) {
                MessageDialog.showError(this,
                        strings[4]);
                return;
            }
            oldFile = target.getSourceFile();
            File parent = oldFile.getParentFile();
            // A source path with no parent part, such as a bare relative "notes", gives a null
            // parent, so the rename stops here.
            if (parent == null) {
                MessageDialog.showError(this,
                        strings[9]);
                return;
            }
            // The name gets the shared extension: with parent /work and name "draft", the target
            // is /work/draft followed by FileFormat.getExtension().
            newFile = new File(parent, newName +
                    FileFormat.getExtension());
            // A false result from renameTo leaves the dialog open and the old file untouched.
            if (!target.renameTo(newFile,
                    this)) {
                return;
            }
            // If the entry still points at the old file, for example when the same name was typed,
            // nothing is deleted.
            if (!FileUtils.sameFile(oldFile,
                    target.getSourceFile())) {
                //Delete the old file
                if (!oldFile.delete()) {
                    // A failed delete only shows a message, and the dialog is still disposed
                    // below.
                    MessageDialog.showMessage(this,
                            strings[6] + oldFile.getAbsolutePath() +
                            strings[8]);
                } else {
                    // FileCleaner is told only after the delete succeeds.
                    FileCleaner.fileDeleted(oldFile);
                }
            }
            dispose();
        } else if (command.equals(strings[12])) {
            //Cancel
            dispose();
        }
    }
    
    /**
     * Initialize the dialog
     */
    private void init() {
        setTitle(strings[2]);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        //Layout
        FormPanel formPanel = new FormPanel();
        getContentPane().add(formPanel);
        String fileName = target.getName();
        formPanel.addLabel(
                strings[10] +
                fileName + strings[5], 34305);
        
        //Name
        nameField = new ArgsTextField(strings[0]);
        formPanel.add(nameField, 3);
        
        //Buttons
        formPanel.addButton(strings[7],
                strings[1],
                515, this::onAction);
        
        formPanel.finishLayout();
        // pack runs after the layout is finished so the window is sized to the full form.
        pack();
    }
    
    // FIELDS
    private static final String[] strings;
    
    static {
        // Fills the 13-entry table in the same way as other tables of this kind: runs whose length
        // is read from the char before each one, the first block with key 66 and a first run of
        // 16, then the second block with key 12 and a first run of 10. The result is assigned to
        // strings only after the second block is used up.
        final String[] t = new String[13];
        int i = 0;
        String t2 = "";
        int t1 = "".length();
        char t3 = 16;
        int t4 = -1;
        outer:
        while (true) {
            int t5 = 66;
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
                t5 = 12;
                t4++;
                t6 = t2.substring(t4, t4 + t3);
                t8 = 0;
            }
        }
    }
    
    private static char[] toXorChars(String string) {
        final char[] c = string.toCharArray();
        // Only a one-char run gets the extra XOR with 90 before decoding.
        if (c.length < 2) {
            c[0] ^= 90;
        }
        return c;
    }
    
    private static String decodeString(int key, char[] c) {
        // The mask is chosen by index modulo 7; at index 3 the mask is 56, so with key 66 the char
        // is XORed with 66 ^ 56 = 122, and with key 12 index 0 uses 12 ^ 52 = 56.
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
                case 0 -> mask = 52;
                case 1 -> mask = 112;
                case 2 -> mask = 27;
                case 3 -> mask = 56;
                case 4 -> mask = 120;
                case 5 -> mask = 90;
                default -> mask = 90;
            }
            t4[t7] = (char)(t4[t7] ^ (t6 ^ mask));
            t3++;
        }
        return new String(t2).intern();
    }
}
