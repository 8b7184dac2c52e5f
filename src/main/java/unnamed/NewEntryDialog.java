/*
 * A modal dialog that takes a name, a choice among three radio buttons and a check box, then
 * creates a new temporary file for that name. The new entry is registered at the front of the
 * owner store's list and in its name map, and the owner's list is refreshed. The store's saver is
 * then asked to save. If the save fails, the temporary file is deleted and both store changes are
 * undone. All visible text and action commands come from a string table that is built once when
 * the class loads.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.EnumSet;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import solsavo.tool.SolsaVoDialog;

class NewEntryDialog extends SolsaVoDialog implements ActionListener {
    private final JTextField nameField;
    private final JRadioButton firstRadio;
    private final JRadioButton secondRadio;
    private final JRadioButton thirdRadio;
    private final JCheckBox keepCheckBox;
    /**
     * Gives access to the store whose entries list and entriesByName map this dialog changes; the
     * owner's refreshList keeps its list view matched to that list.
     */
    final TempFileDialog owner;
    
    NewEntryDialog(TempFileDialog owner) {
        super(owner, EnumSet.of(Flags.MODAL));
        this.owner = owner;
        setTitle(strings[0]);
        FormPanel formPanel = new FormPanel();
        getContentPane().add(formPanel);
        String strName = strings[2];
        formPanel.addLabel(" " + strName, 34305);
        nameField = new ArgsTextField(30, strName);
        formPanel.add(nameField, 3);
        firstRadio = new JRadioButton(strings[13]);
        formPanel.add(firstRadio, 33793);
        secondRadio = new JRadioButton(strings[10]);
        formPanel.add(secondRadio, 33793);
        thirdRadio = new JRadioButton(strings[9]);
        formPanel.add(thirdRadio, 32769);
        keepCheckBox = new JCheckBox(strings[1]);
        formPanel.add(keepCheckBox, 32769);
        // Grouping the radios means that selecting one clears the other two, so at most one is
        // selected; resetFields selects the second one.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(firstRadio);
        buttonGroup.add(secondRadio);
        buttonGroup.add(thirdRadio);
        formPanel.addButton(strings[8], strings[6], 515, this);
        resetFields();
        formPanel.finishLayout();
        pack();
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        String actionCommand = event.getActionCommand();
        // Only the strings[14] command creates an entry and strings[5] only hides the dialog; any
        // other command does nothing.
        if(actionCommand.equals(strings[14])) {
            String name = nameField.getText();
            // isEmpty checks for zero length only, so a name made only of spaces is still
            // accepted.
            if(name.isEmpty()) {
                MessageDialog.showError(this, strings[11]);
                return;
            } else if(owner.store.entriesByName.containsKey(name)) {
                MessageDialog.showError(this, 
                        strings[7] + name + strings[15]);
                return;
            }
            File tempFile;
            try {
                // A null tempDir makes File.createTempFile use the system default temporary
                // directory.
                tempFile = File.createTempFile(
                        strings[16], 
                        strings[12], 
                        owner.store.tempDir);
            } catch(IOException tempfileEx) {
                String exCause = ExceptionText.getMessageOrCause(tempfileEx);
                MessageDialog.showError(this, strings[3] + exCause);
                return;
            }
            // Inserting at index 0 puts the newest entry first, and refreshList shows it before
            // the save runs.
            NamedFile namedFile = new NamedFile(name, tempFile);
            owner.store.entries.add(0, namedFile);
            owner.store.entriesByName.put(name, namedFile);
            owner.refreshList();
            // The flags come from the radios: if the third is selected, isRegular is false; if the
            // first is selected, putAtEnd is true. With the default second radio, isRegular is
            // true and putAtEnd is false.
            boolean isRegular = !thirdRadio.isSelected();
            boolean putAtEnd = firstRadio.isSelected();
            boolean isLiteral = keepCheckBox.isSelected();
            if(!owner.store.saver.save(name, 
                    tempFile, 
                    isRegular, 
                    putAtEnd,  
                    isLiteral)) {
                // A false return from save triggers a rollback: the file is deleted or a warning
                // is shown, and the entry is removed from the map and the list. After the view is
                // refreshed, the saver's recent list is synced from the store again.
                FileUtils.deleteOrWarn(tempFile, strings[4]);
                owner.store.entriesByName.remove(name);
                owner.store.entries.remove(namedFile);
                owner.refreshList();
                owner.store.saver.setRecent(owner.store.getRecent());
                return;
            }
            // The dialog hides only on success, so after any error it stays open for the user to
            // correct the input; the owner reuses this instance and calls resetFields before
            // showing it again.
            setVisible(false);
        } else if(actionCommand.equals(strings[5])) {
            setVisible(false);
        }
    }
    
    /**
     * Clears the name, selects the second radio and checks the box; it runs once in the
     * constructor and again in the owner's showAddDialog before every show.
     */
    final void resetFields() {
        nameField.setText("");
        secondRadio.setSelected(true);
        keepCheckBox.setSelected(true);
    }
    
    private static final String[] strings;
    // decodes the string table from two length-prefixed encoded blocks
    static {
        // There are 17 slots, filled in order as count advances once per decoded segment.
        String[] temp = new String[17];
        
        int count = 0;
        
        String data = "";
        int bound = "".length();
        char ch = '\r';
        int pos = -1;
		
		block:
        while(true) {
            // Each segment is a length char followed by that many chars. pos steps past the length
            // char before slicing. Part -1 marks the first block, which is decoded with key 92.
            int key = 92;
            pos++;
            String sub = data.substring(pos, pos + ch);
            int part = -1;
            
            while(true) {
                String str = decodeString(key, toXorChars(sub));
                
                switch(part) {
                    case 0:
                        temp[count++] = str;
                        if((pos += ch) < bound) {
                            ch = data.charAt(pos);
                            break;
                        }
                        break block;
                    default:
                        temp[count++] = str;
                        if((pos += ch) < bound) {
                            ch = data.charAt(pos);
                            continue block;
                        }
                        // When the first block runs out, the second block and its first length are
                        // loaded. The inner loop then continues with key 27, and part 0 breaks out
                        // of both loops once that block ends.
                        data = "";
                        bound = "".length();
                        ch = '\'';
                        pos = -1;
                        break;
                }
                
                key = 27;
                pos++;
                sub = data.substring(pos, pos + ch);
                part = 0;
            }
        }
        
		strings = temp;
	}
	
	/**
	 * Copies the segment's chars. When the segment is shorter than two chars, its first char is
	 * also XORed with 0x2e before decoding.
	 */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if(chars.length < 2) {
			chars[0] ^= 0x2e;
		}
		return chars;
	}
	
	/**
	 * Changes the array in place: each char is XORed with a value picked by its position modulo 7,
	 * after that value is XORed with xorSalt. For example, position 8 gives 8%7=1 and uses
	 * 120^xorSalt. The result is interned.
	 */
	private static String decodeString(int xorSalt, final char[] s) {
        int i = 0;
        int hashCode;
        int length = s.length;
        
        while(i < length) {
            char ch = s[i];
            int salt = i;
            switch(salt%7) {
                case 0:
                    hashCode = 81; break;
                case 1:
                    hashCode = 120; break;
                case 2:
                    hashCode = 68; break;
                case 3:
                    hashCode = 75; break;
                case 4:
                    hashCode = 58; break;
                case 5:
                    hashCode = 28; break;
                default:
                    hashCode = 46;
            }
            hashCode ^= xorSalt;
            s[i++] = (char)(ch ^ hashCode);
        }
        
        return new String(s).intern();
    }
}
