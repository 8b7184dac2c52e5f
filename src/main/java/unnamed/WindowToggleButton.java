/*
 * A toggle button that keeps the SubtitleEditorBase it was built with and whose tooltip follows
 * its selection. It shows entry 0 of tooltipTexts while selected and entry 1 otherwise. All other
 * constructor arguments go straight to ActionButton2.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;

import solsavo.ResizableIcon;

@SuppressWarnings("serial")
class WindowToggleButton extends ActionButton2 {

	/**
	 * Package-visible and set only by the constructor; nothing in this class reads it.
	 */
	final SubtitleEditorBase editor;

	/**
	 * Built once when the class loads; index 0 is the selected text and index 1 the unselected
	 * text.
	 */
	private static final String[] tooltipTexts = new String[] {
		xorToString(13, xorChars("")),
		xorToString(13, xorChars(""))
	};

	WindowToggleButton(SubtitleEditorBase editor, ResizableIcon icon1, ResizableIcon icon2, String actionCommand, String toolTipText, Component parent) {
		super(icon1, icon2, actionCommand, toolTipText, parent);
		this.editor = editor;
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		// The mouse event is ignored, so the tooltip depends only on the selection state and not
		// on where the pointer is.
		return (isSelected()) ? tooltipTexts[0] : tooltipTexts[1];
	}

	private static char[] xorChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 14;
		}
		return chars;
	}

	// Decodes a string by XOR with the key and a seven-step pattern.
	private static String xorToString(int key, char[] chars) {
		for (int i = 0, l = chars.length; i < l; ++i) {
			int xor;
			switch (i % 7) {
				case 0: {
					xor = 52;
					break;
				}
				case 1: {
					xor = 31;
					break;
				}
				case 2: {
					xor = 101;
					break;
				}
				case 3: {
					xor = 90;
					break;
				}
				case 4: {
					xor = 84;
					break;
				}
				case 5: {
					xor = 36;
					break;
				}
				default: {
					xor = 14;
					break;
				}
			}
			chars[i] = (char) (chars[i] ^ xor ^ key);
		}
		return new String(chars).intern();
	}

}
