/*
 * Asks the user to pick one enabled LanguageRegistry entry and returns its registry index, or -1.
 * With no enabled entries it returns -1 at once; with exactly one it returns that entry without
 * showing anything. Otherwise it lists the enabled names in a modal dialog. The chosen list row
 * maps back to a registry index through a parallel list of indices. Dialog texts come from a
 * string table decoded when the class loads.
 */
package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

import solsavo.tool.SolsaVoDialog;

public class ProcessPicker {
    private static final String[] dialogStrings = ps();

    // Decodes the string table used by this class.
    private static String[] ps() {
        // Decodes two length-prefixed segments into one table. The first segment uses key 0x3C and
        // a first entry length of 2. When it runs out, input switches to the second segment, which
        // uses key 2 and a first length of 9. The method returns after the second segment's last
        // entry, and the char after each entry gives the next entry's length.
        String[] array = new String[6];
        int counter = 0;
        String input = "";
        int end = "".length();
        char ch = (char) 2;
        int offset = -1;
        outer:
        while (true) {
            int lVal = 0x3C;
            offset++;
            String part = input.substring(offset, offset + ch);
            int rVal = -1;
            while (true) {
                String xorResult = decodeString(lVal, decodeChars(part));
                switch (rVal) {
                    case 0:
                        array[counter++] = xorResult;
                        if ((offset += ch) < end) {
                            ch = input.charAt(offset);
                            break;
                        }
                        return array;
                    default:
                        array[counter++] = xorResult;
                        if ((offset += ch) < end) {
                            ch = input.charAt(offset);
                            continue outer;
                        }
                        input = "";
                        end = "".length();
                        ch = (char) 9;
                        offset = -1;
                        break;
                }
                lVal = 2;
                offset++;
                part = input.substring(offset, offset + ch);
                rVal = 0;
            }
        }
    }

    public static int showItemPicker(final Component window) {
       	// This first pass only counts the enabled entries and remembers the last one, to decide
       	// whether a dialog is needed.
       	int items = 0;
        int lastEnabled = -1;
       	final int last = LanguageRegistry.getCount();
        for (int i = 0; last > i; ++i) {
            if (LanguageRegistry.isEnabled(i)) {
            	final int pos = i;
                ++items;
                lastEnabled = pos;
            }
        }
        int rc;
        if (0 == items) {
            rc = -1;
        }
        else if (1 == items) {
            rc = lastEnabled;
        }
        else {
            // Example: with entries 0, 2 and 5 enabled, the list shows three rows and indices
            // holds [0, 2, 5], so picking the second row returns 2.
            final JDialog dialog = SolsaVoDialog.createDialog(window, EnumSet.of(SolsaVoDialog.Flags.MODAL));
            dialog.setTitle(dialogStrings[3]);
            rc = -1;
            
            final FormPanel panel = new FormPanel();
            dialog.getContentPane().add(panel);
            panel.addTitle(dialogStrings[1], 34305);

            final DefaultListModel<String> model = new DefaultListModel<String>();
            // indices.get(i) is the registry index of row i in the list model.
            final List<Integer> indices = new ArrayList<Integer>();
        
            for (int i = 0; i < last; ++i) {
                if (LanguageRegistry.isEnabled(i)) {
                	final int index = i;
                    String name = LanguageRegistry.getName(index);
                    model.addElement(name);
                    indices.add(index);
                }
            }
            final JList<String> list = new StyledList<>(model, dialogStrings[2]);
            list.addMouseListener(new DialogListMouseListener(dialog));
            // The preferred height fits every enabled entry.
            list.setVisibleRowCount(model.getSize());
            final JScrollPane scroll = new JScrollPane(list);
            panel.add(scroll, 31);

            // One handler serves the buttons. A command equal to dialogStrings[5] clears the
            // selection so the result stays -1, and every command hides the dialog.
            panel.addButton(dialogStrings[4], dialogStrings[0],
                    515, (e) -> {
                        if (e.getActionCommand().equals(dialogStrings[5])) {
                            list.setSelectedIndex(-1);
                        }
                        dialog.setVisible(false);
                    });
            panel.finishLayout();
            dialog.pack();
            dialog.pack();
            dialog.setLocationRelativeTo(window);
            // The dialog was created MODAL, so this call returns only after it is hidden and the
            // selection read below is final.
            dialog.setVisible(true);

            final int selectedIndex = list.getSelectedIndex();
            // No selection keeps rc at -1.
            if (selectedIndex >= 0) {
            	rc = indices.get(selectedIndex);
            }
        }
        return rc;        
    }
    
    /**
     * An array shorter than two chars first has its first char XORed with 0xd.
     */
    private static char[] decodeChars(final String arg0) {
        final char[] ref = arg0.toCharArray();
        if (ref.length < 2) {
            ref[0] ^= 0xd;
        }
        return ref;
    }

    /**
     * XORs each char in place with rand XOR a key picked by its position modulo 7, then returns
     * the interned string.
     */
    private static String decodeString(final int rand, final char[] charArray) {
        int offset = 0;

        int masker;
        int k = rand;

        final char[] array = charArray;
        final int length = array.length;

        while (true) {
            int lVal = length;
            if (lVal > offset) {
                switch (offset % 7) {
                    case 0: {
                        masker = 48;
                        break;
                    }
                    case 1: {
                        masker = 22;
                        break;
                    }
                    case 2: {
                        masker = 92;
                        break;
                    }
                    case 3: {
                        masker = 22;
                        break;
                    }
                    case 4: {
                        masker = 109;
                        break;
                    }
                    case 5: {
                        masker = 127;
                        break;
                    }
                    default: {
                        masker = 13;
                        break;
                    }
                }
                array[offset] ^= (char)(masker ^ k);
                offset++;
            }
            else
                return new String(array).intern();
        }
    }
}
