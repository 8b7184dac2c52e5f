/*
 * Builds an add dialog on FileChooserDialog, with a two-option radio group and one extra checkbox
 * but no binTextRadio, charset or language rows. Because NO_LANGUAGE_FILTERS is absent, the
 * language file filters are still added. Its texts come from messages, which are unpacked at class
 * load the same way as in FileChooserDialog.
 */
package unnamed;

import java.awt.Component;
import java.util.EnumSet;
import java.util.List;

import javax.swing.JCheckBox;

public class NewFileDialog extends FileChooserDialog {
	
	private final JCheckBox optionCheckBox;
	
	private static final String[] messages;
	
	static {
		// the messages are packed into two strings, each segment after the first prefixed by its length
		String[] decoded = new String[5];
		int count = unpackStrings("", 8, 82, decoded, 0);
		unpackStrings("", 8, 43, decoded, count);
		messages = decoded;
	}
	
	public NewFileDialog(Component parent) {
		// The two options are messages[0] and messages[1]; messages[3] is the preselected choice
		// and messages[4] is the group's title.
		super(DialogType.ADD,
				parent,
				List.of(messages[0], messages[1]),
				messages[3],
				messages[4],
				EnumSet.noneOf(ChooserFeature.class),
				EnumSet.of(FileChooserFlag.SHOW_MESSAGE_BAR)
				, null);
		FormPanel f = getFormPanel();
		optionCheckBox = new JCheckBox(messages[2], false);
		// Added after the superclass has built its rows, so the checkbox comes last in the form.
		f.add(optionCheckBox, 33305);
	}
	
	/**
	 * Compares the selected button's text with messages[3], the choice selected at construction.
	 */
	public boolean isNewFileChoice() {
		return getSelectedChoice().equals(messages[3]);
	}
	
	public boolean isOptionChecked() {
		return optionCheckBox.isSelected();
	}
	
	/**
	 * Uses the same segment-by-segment unpacking as FileChooserDialog, with this class's own
	 * constants.
	 */
	private static int unpackStrings(String packed, int firstLength, int key, String[] target, int index) {
		int pos = 0;
		int length = firstLength;
		while (true) {
			target[index++] = decryptString(key, toXorChars(packed.substring(pos, pos + length)));
			pos += length;
			if (pos >= packed.length()) return index;
			length = packed.charAt(pos++);
		}
	}
	
	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if (c.length < 2) c[0] = (char) (c[0] ^ 0x69);
		return c;
	}
	
	private static String decryptString(int key, char[] c) {
		for (int i = 0; i < c.length; i++) {
			c[i] ^= key ^ switch (i % 7) {
				case 0 -> 25;
				case 1 -> 126;
				case 2 -> 117;
				case 3 -> 8;
				case 4 -> 114;
				case 5 -> 65;
				default -> 105;
			};
		}
		return new String(c).intern();
	}
}
