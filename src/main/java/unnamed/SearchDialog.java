/*
 * Turns FileChooserDialog into a search form. Below the chooser it adds, in order, a history combo
 * for the search text, a direction combo, four option checkboxes and an editable line-number
 * combo. The chooser accepts both files and directories, and since no choices are passed there is
 * no radio group, so getSelectedChoice cannot be used here. Each time the dialog becomes visible,
 * the clipboard text is put into the search box and selected. Callers read the settings through
 * the getters after the dialog closes.
 */
package unnamed;

import java.awt.Component;
import java.util.EnumSet;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.text.JTextComponent;

public class SearchDialog extends FileChooserDialog {
	
	public static final int DIRECTION_FORWARD  = 0;
	public static final int DIRECTION_BACKWARD = 1;
	
	private final HistoryComboBox        searchBox;
	private final JCheckBox              ignoreCaseBox;
	private final JCheckBox              wholeWordBox;
	private final JCheckBox              regexBox;
	private final JCheckBox              wrapAroundBox;
	private final JComboBox<String>      lineNumberBox;
	private final JComboBox<DirectionItem>       directionBox;
	
	/**
	 * Unpacked at class load from two packed strings; the second batch starts at the slot where
	 * the first one ended.
	 */
	private static final String[] messages;
	
	static {
		// the messages are packed into two strings, each segment after the first prefixed by its length
		String[] decoded = new String[15];
		int count = unpackStrings("", 12, 127, decoded, 0);
		unpackStrings("", 14, 58, decoded, count);
		messages = decoded;
	}
	
	public SearchDialog(Component parent) {
		super(DialogType.SEARCH,
				parent,
				null,
				null,
				null,
				EnumSet.noneOf(ChooserFeature.class),
				EnumSet.of(FileChooserFlag.HELP_BUTTON)
				, null);
		// Lets the user pick either a file or a folder as the search target.
		setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		FormPanel f = getFormPanel();
		f.addLabel(messages[5], 34329);
		{
			searchBox = new HistoryComboBox(true, messages[13]);
			f.add(new ComboBoxWrapper(searchBox), 33819);
		}
		f.addLabel(messages[9], 34329);
		{
			directionBox = new FlexibleComboBox<>(messages[0]);
			// getSearchDirection returns the numeric value stored in the selected item: 0 for
			// forward, 1 for backward.
			directionBox.addItem(new DirectionItem(DIRECTION_FORWARD, messages[8]));
			directionBox.addItem(new DirectionItem(DIRECTION_BACKWARD, messages[12]));
			f.add(directionBox, 32793);
		}
		{
			// Ignore case starts checked; whole word, regex and wrap-around start unchecked.
			ignoreCaseBox = new JCheckBox(messages[4], true);
			f.add(ignoreCaseBox, 33817);
		}
		{
			wholeWordBox = new JCheckBox(messages[11], false);
			f.add(wholeWordBox, 33817);
		}
		{
			regexBox = new JCheckBox(messages[1], false);
			f.add(regexBox, 33817);
		}
		{
			wrapAroundBox = new JCheckBox(messages[3], false);
			f.add(wrapAroundBox, 32793);
		}
		f.addLabel(messages[14], 33817);
		{
			lineNumberBox = new FlexibleComboBox<>(messages[2]);
			lineNumberBox.addItem(messages[10]);
			lineNumberBox.addItem(messages[7]);
			lineNumberBox.addItem(messages[6]);
			// Preselects the third entry; the combo is editable, so the user can type a line
			// number instead.
			lineNumberBox.setSelectedIndex(2);
			lineNumberBox.setEditable(true);
			f.add(lineNumberBox, 33819);
		}
	}
	
	public int getSearchDirection() {
		return SwingUtils.getSelectedItem(directionBox).value;
	}
	
	/**
	 * Parses the combo's current text as an int. Text that does not parse, such as "abc", gives
	 * -1, while "42" gives 42.
	 */
	public int getTargetLine() {
		String t = SwingUtils.currentText(lineNumberBox);
		int i = -1;
		try {
			i = Integer.parseInt(t);
		} catch (NumberFormatException e) {
			// not a number: stays -1
		}
		return i;
	}
	
	public boolean isWrapAroundChecked() {
		return wrapAroundBox.isSelected();
	}
	
	public String getSearchText() {
		return searchBox.getText();
	}
	
	public boolean isWholeWordChecked() {
		return wholeWordBox.isSelected();
	}
	
	public boolean isIgnoreCaseChecked() {
		return ignoreCaseBox.isSelected();
	}
	
	public boolean isRegexChecked() {
		return regexBox.isSelected();
	}
	
	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		
		// Only when the dialog is shown: clipboard text, if there is any, becomes the search box's
		// item, then the editor gets focus and all its text is selected so that typing replaces
		// it.
		if (visible) {
			String t = ClipboardHelper.getText(getToolkit());
			try {
				if (t != null) searchBox.setSelectedItem(t);
			} catch (NumberFormatException ex) {
				// The exception is rethrown unchanged through wrapParseError.
				throw wrapParseError(ex);
			}
			// The cast below assumes the combo's editor component is a text component.
			searchBox.getEditor().getEditorComponent().requestFocusInWindow();
			((JTextComponent) searchBox.getEditor().getEditorComponent()).selectAll();
		}
	}
	
	/**
	 * Delegates to the history combo's commitEditorText.
	 */
	public void resetSearchInput() {
		searchBox.commitEditorText();
	}
	
	private static NumberFormatException wrapParseError(NumberFormatException e0) {
		return e0;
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
		if (c.length < 2) c[0] = (char) (c[0] ^ 0x33);
		return c;
	}
	
	private static String decryptString(int key, char[] c) {
		for (int i = 0; i < c.length; i++) {
			c[i] ^= key ^ switch (i % 7) {
				case 0 -> 10;
				case 1 -> 100;
				case 2 -> 47;
				case 3 -> 100;
				case 4 -> 25;
				case 5 -> 119;
				default -> 51;
			};
		}
		return new String(c).intern();
	}
	
}
