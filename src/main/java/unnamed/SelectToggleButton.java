/*
 * A toggle button whose action command and tooltip both depend on its selection. getActionCommand
 * returns tooltipTexts[0] when selected and tooltipTexts[3] when not. The tooltip uses entries 1
 * and 2. As a result, this override never returns the actionCommand passed to the constructor.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;

import solsavo.ResizableIcon;

@SuppressWarnings("serial")
class SelectToggleButton extends ActionButton2 {

	/**
	 * Indexes 0 and 3 serve as action commands, and indexes 1 and 2 as tooltips.
	 */
	private static final String[] tooltipTexts = new String[] {
		xorToString(11, xorChars("")),
		xorToString(11, xorChars("")),
		xorToString(11, xorChars("")),
		xorToString(121, xorChars(""))
	};

	SelectToggleButton(ResizableIcon icon1, ResizableIcon icon2, String actionCommand, String toolTipText, Component parent) {
		super(icon1, icon2, actionCommand, toolTipText, parent);
	}

	@Override
	public String getActionCommand() {
		// Evaluated on every call, so the command tracks the current selection rather than a
		// stored value.
		return (!isSelected()) ? tooltipTexts[3] : tooltipTexts[0];
	}

	@Override
	public String getToolTipText(MouseEvent mouseEvent) {
		// The mouse position is ignored; the selected state picks index 1 and the unselected state
		// index 2.
		return (isSelected()) ? tooltipTexts[1] : tooltipTexts[2];
	}

	private static char[] xorChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 108;
		}
		return chars;
	}

	// Decodes a string by XOR with the key and a seven-step pattern.
	private static String xorToString(int key, char[] chars) {
		for (int i = 0, l = chars.length; i < l; ++i) {
			int xor;
			switch (i % 7) {
				case 0: {
					xor = 57;
					break;
				}
				case 1: {
					xor = 7;
					break;
				}
				case 2: {
					xor = 39;
					break;
				}
				case 3: {
					xor = 119;
					break;
				}
				case 4: {
					xor = 2;
					break;
				}
				case 5: {
					xor = 63;
					break;
				}
				default: {
					xor = 108;
					break;
				}
			}
			chars[i] = (char) (chars[i] ^ xor ^ key);
		}
		return new String(chars).intern();
	}

}
