package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

public final class UndoPopupMenu {

    private static ActionMenu<UndoContext> menu;
    private static final ActionListener actionListener;
    private static JMenuItem undoItem, redoItem;

    static {
        // the command names are stored encrypted in two packed parts
        String[] names = new String[16];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char partLength = '\n';
        int pos = -1;
        int key = 72;
        boolean secondPart = false;
        while(true) {
            pos++;
            names[count++] = decode(key, unmask(packed.substring(pos, pos + partLength)));
            if((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if(secondPart)
                break;
            packed = "";
            packedLength = packed.length();
            partLength = '\u0004';
            pos = -1;
            key = 17;
            secondPart = true;
        }
        commandNames = names;

        actionListener = (ActionEvent e) -> handleAction(e, menu.getContext());
    }

    private static final String[] commandNames;

    private UndoPopupMenu() {}

    public static JPopupMenu createPopupMenu(JTextComponent component, UndoManager manager) {
        if(menu == null) {
            menu = new ActionMenu<>(new Object[] {
                commandNames[8], commandNames[2], null, commandNames[6], commandNames[4], commandNames[12], commandNames[9], commandNames[7], commandNames[0]
            }, actionListener);

            undoItem = menu.getItem(commandNames[14]);
            redoItem = menu.getItem(commandNames[11]);
            undoItem.setActionCommand(commandNames[14]);
            redoItem.setActionCommand(commandNames[11]);

            UiRefresher.addAfterRefresh(() -> SwingUtilities.updateComponentTreeUI(menu));
        }

        menu.setContext(new UndoContext(component, manager));

        // cut selection, copy selection and delete selection only enabled if something is selected
        boolean b = component.getSelectionStart() != component.getSelectionEnd();
        menu.getItem(commandNames[15]).setEnabled(b);
        menu.getItem(commandNames[10]).setEnabled(b);
        menu.getItem(commandNames[3]).setEnabled(b);

        // clear the document and select all only enabled if the document contains text
        b = !component.getText().isEmpty();
        menu.getItem(commandNames[1]).setEnabled(b);
        menu.getItem(commandNames[5]).setEnabled(b);

        // update name and whether the undo and redo actions are enabled for this edit
        undoItem.setText(manager.getUndoPresentationName());
        redoItem.setText(manager.getRedoPresentationName());
        undoItem.setEnabled(manager.canUndo());
        redoItem.setEnabled(manager.canRedo());

        return menu;
    }

    private static void handleAction(ActionEvent e, UndoContext context) {
        String command = e.getActionCommand();
        if(command.equals(commandNames[14])) context.manager.undo();
        else if(command.equals(commandNames[11])) context.manager.redo();
        else if(command.equals(commandNames[15])) context.component.cut();
        else if(command.equals(commandNames[10])) context.component.copy();
        else if(command.equals(commandNames[13])) context.component.paste();
        else if(command.equals(commandNames[3])) context.component.replaceSelection("");
        else if(command.equals(commandNames[1])) context.component.setText("");
        else if(command.equals(commandNames[5])) context.component.selectAll();
    }

    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        if(chars.length < 2)
            chars[0] ^= 0x49;
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for(int i = 0; i < chars.length; i++) {
            int k;
            switch(i % 7) {
                case 0: k = 113; break;
                case 1: k = 14; break;
                case 2: k = 122; break;
                case 3: k = 110; break;
                case 4: k = 3; break;
                case 5: k = 73; break;
                default: k = 73; break;
            }
            chars[i] = (char)(chars[i] ^ (key ^ k));
        }
        return new String(chars).intern();
    }

}
