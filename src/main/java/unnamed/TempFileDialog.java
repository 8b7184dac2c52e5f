package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

import solsavo.tool.SolsaVoDialog;

public class TempFileDialog extends SolsaVoDialog implements ActionListener {
    private ItemJList<NamedFile> list;
    private DefaultListModel<NamedFile> listModel;
    private ActionButtons buttonBar;
    private NewEntryDialog addDialog;
    final TempFileStore store;
    
    public TempFileDialog(TempFileStore store, JDialog dialog) {
        super(dialog);
        this.store = store;
        initComponents();
    }
    
    public TempFileDialog(TempFileStore store, JFrame frame) {
        super(frame);
        this.store = store;
        initComponents();
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        String actionCommand = event.getActionCommand();
        if(actionCommand.equals(strings[10])) {
            dispose();
        } else if(actionCommand.equals(strings[9])) {
            showAddDialog((Component)null);
        } else if(actionCommand.equals(strings[1])) {
            int selIndex = list.getSelectedIndex();
            NamedFile selItem = listModel.getElementAt(selIndex);
            String name = selItem.getName();
            if(MessageDialog.askDialog(this,
                    strings[14] + name + strings[15], 
                    strings[16], 
                    strings[4], 
                    strings[10]).getButtonIndex() != 0)
                return;
            File file = selItem.file;
            if(file.exists() && !file.delete()) {
                String canonPath = file.getAbsolutePath();
                MessageDialog.showError(this, 
                        strings[3] + canonPath + strings[13]);
                return;
            }
            listModel.remove(selIndex);
            store.entriesByName.remove(selItem.getName());
            store.entries.remove(selItem);
            store.saver.setRecent(store.getRecent());
        } else if(actionCommand.equals(strings[0])) {
            Collections.sort(store.entries);
            refreshList();
            store.saver.setRecent(store.getRecent());
        } else if(actionCommand.equals(strings[11])) {
            int index = list.getSelectedIndex();
            NamedFile selItem = listModel.getElementAt(index);
            if(selItem != null) {
                store.saver.open(selItem.file);
            }
        }
    }
    
    @Override
    public void dispose() {
        super.dispose();
        store.dialog = null;
    }
    
    public void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(strings[2]);
        FormPanel formPanel = new FormPanel();
        getContentPane().add(formPanel);
        list = new TitledItemList<>(this, strings[12]);
        listModel = new DefaultListModel<>();
        list.setModel(listModel);
        refreshList();
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(this::onSelectionChanged);
        formPanel.addComponent(new ListScrollPane(list, 15, 1), 542, 3);
        buttonBar = formPanel.addButtons(strings[5], 
                1, 
                this, 
                16913);
        formPanel.addButton(strings[8],strings[10], 515, this);
        formPanel.finishLayout();
        pack();
        updateButtons(false);
    }
    
    public void showAddDialog(Component parent) {
        if(addDialog == null) {
            addDialog = new NewEntryDialog(this);
        }
        addDialog.setLocationRelativeTo(
                (parent != null && !isVisible())
                        ? parent
                        : this);
        addDialog.resetFields();
        addDialog.setVisible(true);
    }
    
    private void updateButtons(boolean packaged) {
        buttonBar.setSelectionEnabled(packaged);
        buttonBar.getButton(strings[6]).setEnabled(store.tempDir != null);
        buttonBar.getButton(strings[7]).setEnabled(true);
    }
    
    final void refreshList() {
        listModel.removeAllElements();
        for(NamedFile namedFile : store.entries) {
            listModel.addElement(namedFile);
        }
    }
    
    private void onSelectionChanged(ListSelectionEvent event) {
        if(event.getValueIsAdjusting())
            return;
        updateButtons(list.getSelectedIndex() != -1);
    }
    
    private static final String[] strings;
    // decodes the string table from two length-prefixed encoded blocks
    static {
        String[] temp = new String[17];
        
        int count = 0;
        
        String data = "";
        int bound = "".length();
        char ch = '\f';
        int pos = -1;
		
		block:
        while(true) {
            int key = 121;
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
                        ch = '\u0003';
                        pos = -1;
                        break;
                }
                
                key = 37;
                pos++;
                sub = data.substring(pos, pos + ch);
                part = 0;
            }
        }
        
		strings = temp;
	}
	
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if(chars.length < 2) {
			chars[0] ^= 0x7c;
		}
		return chars;
	}
	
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
                    hashCode = 24; break;
                case 2:
                    hashCode = 86; break;
                case 3:
                    hashCode = 103; break;
                case 4:
                    hashCode = 42; break;
                case 5:
                    hashCode = 15; break;
                default:
                    hashCode = 124;
            }
            hashCode ^= xorSalt;
            s[i++] = (char)(ch ^ hashCode);
        }
        
        return new String(s).intern();
    }
}
