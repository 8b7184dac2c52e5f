/*
 * A dialog that lists Records in a table and copies the selected rows into the owner's model.
 * reloadRecords rebuilds the table: first three fixed records, then the sorted records parsed from
 * the owner host's text, leaving out any already present. The copy action skips records the
 * owner's model already holds. The title, button labels and action commands come from a string
 * table that is decoded when the class loads.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import solsavo.tool.SolsaVoDialog;

class RecordListDialog extends SolsaVoDialog implements ActionListener {
    private final RecordModel model;
    /**
     * Provides the parent dialog, the owner model that receives copied records, and the host whose
     * text reloadRecords parses.
     */
    final MethodListDialog owner;
    private final RecordTable table;
    
    RecordListDialog(MethodListDialog owner) {
        super(owner.dialog);
        this.owner = owner;
        FormPanel formPanel = new FormPanel();
        getContentPane().add(formPanel);
        table = new RecordListTable(this, 2, null, owner);
        table.setShowGrid(false);
        // The cast requires the table to have been built with a RecordModel; otherwise a
        // ClassCastException is thrown here.
        model = (RecordModel)table.getModel();
        TableScrollPane scroller = new TableScrollPane(this, table, owner);
        formPanel.add(scroller, 543);
        formPanel.addButton(strings[6], strings[3], 515, this);
        formPanel.finishLayout();
        setTitle(strings[0]);
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
    	String eventName = event.getActionCommand();
        // Each selected row is copied with the Record copy constructor, so the owner's model gets
        // its own instance. containsItem stops the same record from being added twice.
        if(eventName.equals(strings[7])) {
			int[] selectedRows = table.getSelectedRows();
			for (int i = 0; i < selectedRows.length; ++i) {
				int index = selectedRows[i];
				Record selectedRecord = (Record) this.model.getRecord(index);
				Record recordCopy = new Record(selectedRecord);
				if (!owner.model.containsItem(recordCopy)) {
					owner.model.addItem(recordCopy);
				}
			}
		} else if (eventName.equals(strings[5])) {
			setVisible(false);
		}
    }
    
    /**
     * Any parse failure among the three fixed records is ignored. A failure stops the rest of the
     * try block, so records after the failing one are not added.
     */
    public void reloadRecords() {
    	model.clear();
    	try {
			model.add(new Record(strings[1]));
			model.add(new Record(strings[2]));
			model.add(new Record(strings[4]));
    	} catch (RecordParseException ignored) {}

		List<Record> temp = new ArrayList<>();
		// String.split drops trailing empty strings, so a final newline adds no extra entry. Empty
		// text still yields one empty line, which is tried and dropped if it fails to parse.
		String[] lines = this.owner.host.getText().split("\n");
		for (int i = 0; i < lines.length; ++i) {
			String recStr = lines[i];
			try {
				Record record = new Record(recStr);
				temp.add(record);
			} catch (RecordParseException ignored) {}
		}
		// Sorting uses Record's natural order; contains then skips any parsed record equal to a
		// fixed one or to one added earlier, keeping the first.
		Collections.sort(temp);
		for (int i = 0; i < temp.size(); ++i) {
			Record record = temp.get(i);
			if (!this.model.contains(record)) {
				this.model.add(record);
			}
		}
		// Packing after each reload resizes the dialog to fit the current rows.
		this.pack();
    }
	
	private static final String[] strings;
    // decodes the string table from two length-prefixed encoded blocks
    static {
        // There are eight slots. The first block is decoded with key 93 and the second with key
        // 111, using the same length-prefixed stepping as the loop below.
        String[] temp = new String[8];
        
        int count = 0;
        
        String data = "";
        int bound = "".length();
        char ch = '\u0015';
        int pos = -1;
		
		block:
        while(true) {
            int key = 93;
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
                        data = "";
                        bound = "".length();
                        ch = '\u0012';
                        pos = -1;
                        break;
                }
                
                key = 111;
                pos++;
                sub = data.substring(pos, pos + ch);
                part = 0;
            }
        }
        
		strings = temp;
	}
	
	/**
	 * Segments shorter than two chars also get their first char XORed with 0x40.
	 */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if(chars.length < 2) {
			chars[0] ^= 0x40;
		}
		return chars;
	}
	
	/**
	 * Each char is XORed with a value chosen by its position modulo 7, after that value is XORed
	 * with xorSalt. For example, position 9 gives 9%7=2 and uses 11^xorSalt.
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
                    hashCode = 20; break;
                case 1:
                    hashCode = 53; break;
                case 2:
                    hashCode = 11; break;
                case 3:
                    hashCode = 102; break;
                case 4:
                    hashCode = 19; break;
                case 5:
                    hashCode = 127; break;
                default:
                    hashCode = 64;
            }
            hashCode ^= xorSalt;
            s[i++] = (char)(ch ^ hashCode);
        }
        
        return new String(s).intern();
    }
}
