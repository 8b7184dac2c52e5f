/*
 * A toggle button that keeps the AppContext it was built with and whose tooltip follows its
 * selection. It shows entry 1 of tooltipTexts while selected and entry 0 otherwise. All other
 * constructor arguments go straight to ActionButton2.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;

import solsavo.ResizableIcon;

@SuppressWarnings("serial")
class ViewToggleButton extends ActionButton2 {

	/**
	 * Package-visible and set only by the constructor; nothing in this class reads it.
	 */
	final AppContext appContext;

	/**
	 * Built once when the class loads; the selection state picks between the two entries.
	 */
	private static final String[] tooltipTexts = new String[] {
		xorToString(106, xorChars("")),
		xorToString(106, xorChars(""))
	};

	ViewToggleButton(AppContext appContext, ResizableIcon icon1, ResizableIcon icon2, String actionCommand, String toolTipText, Component parent) {
		super(icon1, icon2, actionCommand, toolTipText, parent);
		this.appContext = appContext;
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		// Here index 1 is the text for the selected state and index 0 the text for the unselected
		// state, and the mouse event is not used.
		return (isSelected()) ? tooltipTexts[1] : tooltipTexts[0];
	}

	private static char[] xorChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 59;
		}
		return chars;
	}

	// Decodes a string by XOR with the key and a seven-step pattern.
	private static String xorToString(int key, char[] chars) {
		for (int i = 0, l = chars.length; i < l; ++i) {
			int xor;
			switch (i % 7) {
				case 0: {
					xor = 33;
					break;
				}
				case 1: {
					xor = 90;
					break;
				}
				case 2: {
					xor = 40;
					break;
				}
				case 3: {
					xor = 44;
					break;
				}
				case 4: {
					xor = 118;
					break;
				}
				case 5: {
					xor = 33;
					break;
				}
				default: {
					xor = 59;
					break;
				}
			}
			chars[i] = (char) (chars[i] ^ xor ^ key);
		}
		return new String(chars).intern();
	}

}
