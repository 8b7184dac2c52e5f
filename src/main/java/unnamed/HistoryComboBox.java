/*
 * An editable history of strings, with a pinned block kept at the end of the list whose size
 * pinnedCount tracks. commitEditorText inserts the editor text at the top, or moves it there if it
 * is already listed, and trims the list to maxItems. setItems replaces the pinned block, and
 * prependItems pushes entries onto the front. getItems returns everything except the pinned tail.
 */
package unnamed;

import javax.swing.DefaultComboBoxModel;
import javax.swing.text.JTextComponent;

public class HistoryComboBox extends FlexibleComboBox<String> {
    private int maxItems = 10;
    private int maxItemLength = 40;
    private int pinnedCount;
    private static final String documentPropertyKey = xorDecode(123, toXorChars4(""));

    public HistoryComboBox(boolean addEmpty, String labelText) {
        super(labelText);
        setEditable(true);
        if (addEmpty) {
            addItem("");
        }
    }

    public HistoryComboBox(int maxItemLength, int maxItems, boolean addEmpty, String labelText) {
        this(maxItemLength, maxItems, addEmpty, null, labelText);
    }

    public HistoryComboBox(int maxItemLength, int maxItems, boolean addEmpty, String[] pinnedItems, String labelText) {
        this(addEmpty, labelText);
        this.maxItemLength = maxItemLength;
        this.maxItems = maxItems;
        if (pinnedItems != null) {
            // Pinned items are capped at half of maxItems; with maxItems 10 and 7 pinned strings
            // given, only the first 5 are added.
            this.pinnedCount = Math.min(pinnedItems.length, maxItems / 2);
            for (int i = 0; i < this.pinnedCount; i++) {
                addItem(pinnedItems[i]);
            }
        }
    }

    public String[] getItems() {
        int itemCount = getItemCount();
        // For example, with 8 items and 3 pinned, indexes 0 to 4 are returned.
        String[] results = new String[itemCount - this.pinnedCount];
        for (int i = 0; i < itemCount - this.pinnedCount; i++) {
            results[i] = getItemAt(i);
        }
        return results;
    }

    public String getText() {
        String item = (String) getEditor().getItem();
        return item == null ? "" : item;
    }

    public void setItems(String[] strArr) {
        // itemCount is the index of the first pinned item. Removing at that same index once per
        // pinned item deletes the whole block, because later items shift down after each removal.
        int itemCount = getItemCount() - this.pinnedCount;
        for (int i = 0; i < this.pinnedCount; i++) {
            removeItemAt(itemCount);
        }
        int length = Math.min(strArr.length, this.maxItems / 2);
        for (int i2 = 0; i2 < length; i2++) {
            addItem(strArr[i2]);
        }
        this.pinnedCount = length;
    }

    public void prependItems(String[] strArr) {
        // min is the number of new entries that fit beside the pinned block, and max is the
        // overflow removed from index 0. With maxItems 10, 2 pinned, 6 items and 5 new entries,
        // one item is removed. The new entries then go in at indexes 0 to 4, in array order.
        int min = strArr == null ? 0 : Math.min(strArr.length, this.maxItems - this.pinnedCount);
        int max = Math.max((getItemCount() + min) - this.maxItems, 0);
        for (int i2 = 0; i2 < max; i2++) {
            removeItemAt(0);
        }
        for (int i3 = 0; i3 < min; i3++) {
            insertItemAt(strArr[i3], i3);
        }
    }

    public void setText(String str) {
        getEditor().setItem(str);
    }

    public void commitEditorText() {
        String str = (String) getEditor().getItem();
        if (str == null) {
            return;
        }
        // The cast requires the model to be a DefaultComboBoxModel.
        int indexOf = ((DefaultComboBoxModel) getModel()).getIndexOf(str);
        int itemCount = getItemCount();
        if (indexOf < 0) {
            // Only non-empty text shorter than maxItemLength is added. When the list is full, the
            // last unpinned item is dropped; with 10 items and 2 pinned, that is index 7.
            if (str.length() < this.maxItemLength && !str.isEmpty()) {
                if (itemCount >= this.maxItems) {
                    removeItemAt(itemCount - 1 - this.pinnedCount);
                }
                insertItemAt(str, 0);
            }
        } else if (indexOf != 0 && indexOf < itemCount - this.pinnedCount) {
            String str2 = getItemAt(indexOf);
            removeItemAt(indexOf);
            insertItemAt(str2, 0);
        }
        setSelectedItem(str);
    }

    @Override
    public void updateUI() {
        // The property is set after the superclass rebuilds the editor, so it lands on the new
        // editor's document; the cast assumes a text editor component.
        super.updateUI();
        ((JTextComponent) getEditor().getEditorComponent()).getDocument().putProperty(documentPropertyKey, Boolean.FALSE);
    }

    /**
     * A one-character input gets an extra XOR on its only char before decoding.
     */
    private static char[] toXorChars4(String text) {
        char[] nameChars = text.toCharArray();
        if (nameChars.length < 2) {
            nameChars[0] = (char) (nameChars[0] ^ 0x70);
        }
        return nameChars;
    }

    /**
     * Each char is XORed in place with key XOR a mask chosen by its index mod 7, and the result is
     * interned.
     */
    private static String xorDecode(int key, char[] nameChars) {
        int length = nameChars.length;
        char[] decoded = nameChars;
        int i2 = 0;
        while (i2 < length) {
            decoded[i2] = (char) (decoded[i2] ^ (key ^ ((i2 % 7 == 2 ? 44 : i2 % 7 == 5 ? 85 : i2 % 7 == 1 ? 12 : i2 % 7 == 4 ? 16 : i2 % 7 == 3 ? 51 : i2 % 7 == 0 ? 57 : 112))));
            i2++;
        }
        return new String(decoded).intern();
    }
}
