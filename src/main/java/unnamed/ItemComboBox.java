/*
 * Combo box of options, each with a scale and offset, whose selection rescales the numbers shown
 * in attached ConfigPanel fields. Each field's value is stored in ValueState in base form. It is
 * shown as value * scale - offset for the selected option. Typed text is read back as (text +
 * offset) / scale, using the option in force when the text was shown. Changing the selection first
 * folds edited texts into the stored values. If any edited text fails to parse, the selection is
 * reverted and an error is shown.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class ItemComboBox extends SelectCombo<String> {
   /**
    * Maps each attached field to its ValueState, which holds the stored value and the text last
    * written or accepted for that field.
    */
   private final Map values = new HashMap();
   private final OptionItem[] options;
   /**
    * Index of the option the field texts are currently written in; text parsing uses this rather
    * than the live selection.
    */
   private int previousIndex;
   /**
    * Set while the selection is being restored, so the listener skips the one item event that this
    * causes.
    */
   private boolean updating;
   private static final String[] strings;

   public ItemComboBox(OptionItem[] optionItems, String label) {
      super(label);
      // Copied so that later changes to the caller's array cannot shift which option belongs to
      // which index.
      this.options = optionItems.clone();
      OptionItem[] opts = this.options;
      int count = opts.length;

      for(int index = 0; index < count; ++index) {
         OptionItem item = opts[index];
         this.addItem(item.label);
      }

      this.previousIndex = 0;
      this.updating = false;
      this.addItemListener((event) -> {
         // 1 is ItemEvent.SELECTED, so only the selecting half of a change triggers an update.
         if (event.getStateChange() == 1) {
            this.onItemChanged();
         }

      });
   }

   /**
    * Links the field back to this combo box and gives it a fresh ValueState.
    */
   public void addValue(ConfigPanel field) {
      field.attachTo(this);
      ValueState state = new ValueState();
      this.values.put(field, state);
   }

   public int selectedIndex() {
      return this.getSelectedIndex();
   }

   public double getValue(ConfigPanel field) {
      // Unparsable text yields 0.0; isValid runs the same check, so callers can tell this case
      // from a real zero.
      if (!this.updateValue(field)) {
         return 0.0;
      } else {
         ValueState state = (ValueState)this.values.get(field);
         return state.value;
      }
   }

   public boolean isValid(ConfigPanel field) {
      return this.updateValue(field);
   }

   public void removeValue(ConfigPanel field) {
      field.attachTo((ItemComboBox)null);
      this.values.remove(field);
   }

   /**
    * Applies the selection, then runs the same edit check and rescale as a user change.
    */
   public void selectIndex(int index) {
      this.setSelectedIndex(index);
      this.onItemChanged();
   }

   public void setValue(double value, ConfigPanel field) {
      ValueState state = (ValueState)this.values.get(field);
      state.value = value;
      int selectedIndex = this.getSelectedIndex();
      // Rounds to five decimals; value 2.0 with scale 3 and offset 1 shows 5.0, and 1/3 with scale
      // 1 and offset 0 shows 0.33333.
      String text = "" + Math.round((value * this.options[selectedIndex].scale - this.options[selectedIndex].offset) * 100000.0) / 100000.0;
      field.setText(text);
      state.text = text;
   }

   private void onItemChanged() {
      // Consumes the single event caused by the revert below.
      if (this.updating) {
         this.updating = false;
      } else {
         int selectedIndex = this.getSelectedIndex();
         // Edited texts must be folded in with the old option's factors before the display is
         // rewritten in the new option.
         ConfigPanel edited = this.findEditedKey();
         if (edited != null) {
            this.updating = true; // Ignore the item change caused by restoring the selection.
            this.setSelectedIndex(this.previousIndex);
            String text = edited.getText();
            MessageDialog.showError(this, strings[1] + text + strings[0]);
         } else {
            // Rewrites each field's text in the new option from its stored value, which also
            // resets each stored text, so later edit checks start clean.
            this.previousIndex = selectedIndex;
            Iterator valueIter = this.values.entrySet().iterator();

            while(valueIter.hasNext()) {
               Entry entry = (Entry)valueIter.next();
               this.setValue(((ValueState)entry.getValue()).value, (ConfigPanel)entry.getKey());
            }

         }
      }
   }

   /**
    * Works in two passes. The first only checks that every edited text parses, returning the first
    * field that fails, so nothing is stored when any edit is bad. The second converts each edited
    * text with the previous option and stores it. Returns null both when nothing changed and when
    * all edits were accepted.
    */
   private ConfigPanel findEditedKey() {
      boolean valuesChanged = false;
      Iterator entryIter = this.values.entrySet().iterator();

      String text;
      while(entryIter.hasNext()) {
         Entry entry = (Entry)entryIter.next();
         ConfigPanel key = (ConfigPanel)entry.getKey();
         ValueState valueState = (ValueState)entry.getValue();
         text = key.getText();
         if (!valueState.text.equals(text)) {
            valuesChanged = true;

            try {
               Double.parseDouble(text);
            } catch (NumberFormatException e) {
               return key;
            }
         }
      }

      if (!valuesChanged) {
         return null;
      } else {
         entryIter = this.values.entrySet().iterator();

         while(entryIter.hasNext()) {
            Entry entry = (Entry)entryIter.next();
            ConfigPanel key = (ConfigPanel)entry.getKey();
            ValueState valueState = (ValueState)entry.getValue();
            text = key.getText();
            if (valueState.text.equals(text)) {
               continue;
            }

            double value = 0.0;

            try {
               value = Double.parseDouble(text);
            } catch (NumberFormatException e) {
               // An unparsable value counts as 0.
            }

            // Inverse of the display formula: with scale 3 and offset 1, text 5 stores (5 + 1) / 3
            // = 2.
            valueState.value = (value + this.options[this.previousIndex].offset) / this.options[this.previousIndex].scale;
            valueState.text = text;
         }

         return null;
      }
   }

   private boolean updateValue(ConfigPanel field) {
      ValueState state = (ValueState)this.values.get(field);
      String text = field.getText();
      // Unchanged text keeps the stored value, so repeated reads lose no precision to the
      // five-decimal display rounding.
      if (state.text.equals(text)) {
         return true;
      } else {
         double value;
         try {
            value = Double.parseDouble(text);
         } catch (NumberFormatException e) {
            return false;
         }

         state.value = (value + this.options[this.previousIndex].offset) / this.options[this.previousIndex].scale;
         state.text = text;
         return true;
      }
   }

   static {
      // Splits the encoded data into chunks and transforms each one into the message table used by
      // onItemChanged. The first chunk length is fixed, and each later length is read from the
      // character right after the previous chunk.
      String[] table = new String[2];
      int index = 0;
      String encoded = "";
      int length = "".length();
      char chunkLength = '\u0012';
      int pos = -1;

      while(true) {
         ++pos;
         table[index++] = decodeString(42, toXorChars(encoded.substring(pos, pos + chunkLength)));
         if ((pos += chunkLength) >= length) {
            break;
         }

         chunkLength = encoded.charAt(pos);
      }

      strings = table;
   }

   private static char[] toXorChars(String chars) {
      char[] buffer = chars.toCharArray();
      if (buffer.length < 2) {
         buffer[0] ^= '\u001f';
      }

      return buffer;
   }

   private static String decodeString(int key, char[] buffer) {
      int offset = 0;

      for(int count = buffer.length; count > offset; ++offset) {
         int key1 = buffer[offset];
         int shifted;
         switch (offset % 7) {
         case 0:
            shifted = 84;
            break;
         case 1:
            shifted = 55;
            break;
         case 2:
            shifted = 119;
            break;
         case 3:
            shifted = 53;
            break;
         case 4:
            shifted = 52;
            break;
         case 5:
            shifted = 10;
            break;
         default:
            shifted = 31;
         }

         key1 ^= shifted ^ key;
         buffer[offset] = (char)key1;
      }

      String result = new String(buffer);
      return result.intern();
   }
}
