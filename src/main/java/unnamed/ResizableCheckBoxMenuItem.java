/*
 * Check-box menu item that carries an integer mask and can be hidden and disabled by a limit, and
 * that sizes a ResizableIcon to its font's line height. setLimit marks the item masked when the
 * limit shares no bits with the mask. While masked, isEnabled and isVisible both report false
 * whatever the underlying state.
 */
package unnamed;

import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.KeyStroke;

import solsavo.ResizableIcon;

public class ResizableCheckBoxMenuItem extends JCheckBoxMenuItem implements IntAccessor, MaskedComponent {
	
  private int mask;
  private boolean masked;

  public ResizableCheckBoxMenuItem(int name, String text, boolean selected) {
    this(name, text, (char) 0, null, selected, 0, 0, null);
  }
  
  public ResizableCheckBoxMenuItem(Action action) {
    super(action);
    // 0xffff matches the text-only constructors, so any limit with one of the low 16 bits set
    // leaves the item unmasked.
    mask = 0xffff;
  }

  public ResizableCheckBoxMenuItem(int name1, String text1, char mnemonic, String tip, 
		  boolean selected, int key, int modify, String command) {
    super(text1, selected);
    this.mask = name1;
    if (mnemonic != 0) this.setMnemonic(mnemonic);
    if (tip!=null) this.setToolTipText(tip);
    if (key > 0) this.setAccelerator(KeyStroke.getKeyStroke(key, modify));
    if (command != null) this.setActionCommand(command);
  }

  public ResizableCheckBoxMenuItem(String text2, boolean selected) {
    this(0xffff, text2, (char) 0, null, selected, 0, 0, null);
  }

  public ResizableCheckBoxMenuItem(String text3, char mnemonic, boolean selected) {  
	  this(0xffff, text3, mnemonic, null, selected, 0, 0, null);
  }

  @Override
  public int getValue() {
    return mask;
  }

  @Override
  public boolean isEnabled() {
    return !masked && super.isEnabled();
  }

  @Override
  public boolean isVisible() {
    return !masked && super.isVisible();
  }

  @Override
  public void setValue(int name) {
    this.mask = name;
  }

  @Override
  public void setLimit(int limit) {
    // Example: with mask 0x0006 and limit 0x0004, the AND is 4 and the item stays shown; with
    // limit 0x0001, the AND is 0 and the item is masked.
    masked = (limit & mask) == 0;
  }

  @Override
  public void setIcon(Icon i) {
    super.setIcon(i);
    updateIconSize();
  }

  @Override
  public void updateIconSize() {
    Icon icon = getIcon();
    if (!(icon instanceof ResizableIcon)) {
      return;
    }

    Font font = getFont();

    if (font == null) {
      return;
    }

    FontMetrics metrics = getFontMetrics(font);
    int z = metrics.getHeight();

    // Skips setup when the icon already matches the font height, so repeated calls do not resize
    // it again.
    if (icon.getIconHeight() == z) {
      return;
    }

    ((ResizableIcon)icon).setup(z, z);
  }

}
