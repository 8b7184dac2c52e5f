/*
 * Shows an input dialog whose editable combo box is filled with earlier entries, and hands the
 * typed text to a callback. The constructor builds the form, fills the list through populateItems,
 * wires one listener to both buttons and shows the dialog. Each accepted input goes through
 * addToHistory into a static map that every instance shares, so later dialogs offer it first. A
 * pin toggle keeps the dialog open after a submit, so several inputs can be sent in turn.
 * Cancelling clears the stored result and closes without calling the callback.
 */
package unnamed;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;

import solsavo.UndoComboBox;
import solsavo.tool.SolsaVoDialog;

public class HistoryInputDialog {

    /**
     * Receives the result, the input, the dialog and the tag on each accepted submit.
     */
    private final ResultCallback callback;
    private final JDialog dialog;
    private final PinButton pinToggle;
    private final UndoComboBox<String> comboBox;
    private final String historyKey;
    /**
     * Passed back unchanged to the callback; only cancel sets it to null.
     */
    private String result;
    /**
     * Opaque value passed through to the callback.
     */
    private final int tag;
    private static final String[] strings;

    public HistoryInputDialog(Component comp, String key, String result, ResultCallback callback, String[] items, String selection, int tag) {

        super();
        this.callback = callback;
        this.result = result;
        historyKey = key;
        this.tag = tag;
        dialog = SolsaVoDialog.createDialog(comp);
        dialog.setTitle((strings[11] + historyKey));
        // The value 2 is the Swing DISPOSE_ON_CLOSE mode, so closing the window frees it without
        // further action.
        dialog.setDefaultCloseOperation(2);
        FormPanel panel = new FormPanel();
        dialog.getContentPane().add(panel);

        pinToggle = new PinButton(strings[0], strings[4],
                IconLoader.getIcon(IconType.PIN), IconLoader.getIcon(IconType.PIN_OFF), strings[15], false);
        pinToggle.setMargin(new Insets(0, 0, 0, 0));
        panel.add(pinToggle, 33281);
        String input_text = strings[13];
        panel.addLabel(input_text, 34305);
        comboBox = new UndoComboBox<>(input_text);
        panel.add(comboBox, 3);

        // Must run after the combo box exists and before the selection is set, so the selection
        // can match a listed item.
        populateItems(items);
        comboBox.setEditable(true);
        comboBox.setSelectedItem(selection);
        // Both buttons share this listener and are told apart by their action command; any other
        // command does nothing.
        ActionListener actionListener = event -> {

            String command = event.getActionCommand();
            if (command.equals(strings[7])) {
                String input = comboBox.getString();
                // Empty or missing input shows an error and leaves the dialog open, so nothing is
                // stored or sent.
                if (input == null || input.isEmpty()) {
                    MessageDialog.showError(dialog, strings[12]);
                    return;
                }

                // History is saved before the callback runs, so a failing callback still leaves
                // the entry recorded.
                addToHistory(input, historyKey);
                // While pinned, the dialog stays open and each submit calls the callback again.
                if (!pinToggle.isPinned()) {
                    dialog.dispose();
                }

                // Runs after dispose when unpinned, so the callback gets a dialog that is no
                // longer shown.
                this.callback.openEditor(this.result, input, this.dialog, this.tag);
            } else if (command.equals(strings[6])) {
                this.result = null;
                dialog.dispose();
            }
        };
        panel.addButtons(strings[14], strings[10], 515, actionListener);
        dialog.pack();
        dialog.setLocationRelativeTo(comp);
        dialog.setVisible(true);
    }

    /**
     * Fills the combo box either from the given items or from the shared history, capped at ten
     * unique entries.
     */
    private void populateItems(String[] items) {

        // Given items are added verbatim, duplicates included, and the history is skipped
        // entirely.
        if (items != null) {
            for (String item : items) {
                comboBox.addItem(item);
            }

            return;
        }

        int count = 0;

        // Tracks what is already listed so an item in both history lists appears once.
        Collection<String> seen = new HashSet<>();
        if (recentHistory != null) {
            List<String> list = recentHistory.get(historyKey);
            if (list != null) {
                // Example: seven entries for this key, then a second list of five with two
                // repeats, adds seven plus three, and the cap of ten stops the loop.
                for (int i = 0; i < list.size() && count < 10; ++i) {
                    String item = list.get(i);
                    if (!seen.contains(item)) {
                        comboBox.addItem(item);
                        seen.add(item);
                        ++count;
                    }
                }
            }

            // A second history list under a fixed table key fills the places the per-key list
            // left.
            List<String> defaultList = recentHistory.get(strings[2]);
            if (defaultList != null) {
                for (int i = 0; i < defaultList.size() && count < 10; ++i) {
                    String item = defaultList.get(i);
                    if (!seen.contains(item)) {
                        comboBox.addItem(item);
                        seen.add(item);
                        ++count;
                    }
                }
            }
        }

        // At most two fixed table entries are added after history, each only while fewer than ten
        // items are listed.
        if (count < 10 && !seen.contains(strings[1])) {
            comboBox.addItem(strings[5]);
            ++count;
        }

        if (count < 10 && !seen.contains(strings[8])) {
            comboBox.addItem(strings[3]);
        }
    }

    // Decodes the string table from two blocks of length-prefixed chunks.
    static {
        String[] decoded = new String[16];
        int slot = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0019';
        int pos = -1;
        outer: while (true) {
            int key = 52;
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int phase = -1;
            while (true) {
                String value = decodeString(key, toDecodeChars(chunk));
                switch (phase) {
                    case 0:
                        decoded[slot++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        break outer;
                    default:
                        decoded[slot++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\t';
                        pos = -1;
                        break;
                }
                key = 52;
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                phase = 0;
            }
        }
        strings = decoded;
    }

    /**
     * A single-character chunk gets one extra flip on its only char before decoding.
     */
    private static char[] toDecodeChars(String encoded) {
        char[] char_arr = encoded.toCharArray();

        if (char_arr.length < 2) {
            char_arr[0] ^= 112;
        }
        return char_arr;
    }

    /**
     * Flips each char in place against the key and a mask that repeats every seven positions, then
     * returns the interned string.
     */
    private static String decodeString(int key, char[] array) {
        int i = 0, n = array.length;
        while (n > i) {
            array[i] ^= key ^ (i % 7 == 0 ? 3 : i % 7 == 1 ? 123 : i % 7 == 2 ? 18
                    : i % 7 == 3 ? 44 : i % 7 == 4 ? 31 : i % 7 == 5 ? 28
                    : 112);
            i += 1;
        }
        return new String(array).intern();
    }

    /**
     * Records a value at the front of the list for its key and of a shared list, creating the map
     * and lists on first use.
     */
    public static void addToHistory(String value, String key) {

        if (recentHistory == null) {
            recentHistory = new HashMap<>();
        }

        List<String> keyList = recentHistory.computeIfAbsent(key, listKey -> new ArrayList<>());
        // Removing first keeps a repeated value from appearing twice; it simply moves to the front
        // and the size does not change.
        keyList.remove(value);
        keyList.add(0, value);
        // Example: a full list of ten plus a new value holds eleven, so the oldest, last entry is
        // dropped.
        if (keyList.size() > 10) {
            keyList.remove(keyList.size() - 1);
        }

        // Every value is also pushed to this shared list, with the same move-to-front and
        // ten-entry cap.
        List<String> defaultList = recentHistory.computeIfAbsent(strings[9], listKey -> new ArrayList<>());
        defaultList.remove(value);
        defaultList.add(0, value);
        if (defaultList.size() > 10) {
            defaultList.remove(defaultList.size() - 1);
        }
    }

    /**
     * Static and filled lazily, so it is shared by all dialogs and stays null until the first
     * addToHistory call.
     */
    private static Map<String, List<String>> recentHistory;

}
