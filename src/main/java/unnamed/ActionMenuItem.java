/*
 * A menu item that hides and disables itself whenever setLimit gets a limit sharing no bit with
 * its mask. The mask defaults to 0xffff and is read or replaced through getValue and setValue.
 * Every constructor leads to the last one, which sets the mnemonic, tooltip, accelerator and
 * command only when they are given.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/** A menu item that is shown only while the menu's limit has a bit of its mask. */
public class ActionMenuItem extends JMenuItem implements IntAccessor, MaskedComponent {
   private int mask;
   /**
    * This holds the outcome of the last setLimit; a later setValue does not recompute it.
    */
   private boolean masked;

   public ActionMenuItem(String text) {
      this(0xffff, text, (char) 0, null, 0, 0, null);
   }

   public ActionMenuItem(String text, String command) {
      this(0xffff, text, (char) 0, null, 0, 0, command);
   }

   public ActionMenuItem(int mask, String text) {
      this(mask, text, (char) 0, null, 0, 0, null);
   }

   public ActionMenuItem(int mask, String text, String command) {
      this(mask, text, (char) 0, null, 0, 0, command);
   }

   public ActionMenuItem(int mask, String text, char mnemonic, String tip, int key, int modifiers, String command) {
      super(text);
      this.mask = mask;
      if (mnemonic != 0) {
         setMnemonic(mnemonic);
      }
      if (tip != null) {
         setToolTipText(tip);
      }
      if (key > 0) {
         setAccelerator(KeyStroke.getKeyStroke(key, modifiers));
      }
      if (command != null) {
         setActionCommand(command);
      }
   }

   @Override
   public int getValue() {
      return mask;
   }

   @Override
   public void setValue(int mask) {
      this.mask = mask;
   }

   @Override
   public void setLimit(int limit) {
      // Example: mask 0b0110 with limit 0b0100 shows the item; limit 0b1000 masks it.
      masked = (limit & mask) == 0;
   }

   @Override
   public boolean isVisible() {
      // Masking wins over setVisible and setEnabled, since both getters check it first.
      return !masked && super.isVisible();
   }

   @Override
   public boolean isEnabled() {
      return !masked && super.isEnabled();
   }

   @Override
   public void updateIconSize() {
      if (getIcon() instanceof solsavo.ResizableIcon && getFont() != null) {
         // The icon is made square, with each side equal to the height of one line of the item's
         // font.
         int size = getFontMetrics(getFont()).getHeight();
         ((solsavo.ResizableIcon) getIcon()).setup(size, size);
      }
   }
}
