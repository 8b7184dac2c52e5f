/*
 * Extends the file chooser with an optional form below it, built in this order: a radio group of
 * caller-supplied choices, the binTextRadio/textRadio pair, a charset combo with a BOM checkbox on
 * save dialogs, and a language combo. Each row is added only when its feature or argument asks for
 * it, and widgets never created stay null. Listeners link the rows: clicking either radio of the
 * pair enables or disables the charset combo, and both that and a charset change rerun
 * updateBomState. Unless suppressed, one filter per registered language is added, then accept-all
 * is selected. Callers read the widgets through the getters after the dialog closes.
 */
package unnamed;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

public class FileChooserDialog extends ExtendedFileChooser {
	
	private ButtonGroup choiceGroup;
	private JRadioButton binTextRadio;
	private JRadioButton textRadio;
	private JComboBox<CharsetItem> charsetBox;
	private JCheckBox bomCheckBox;
	private JComboBox<String> languageBox;
	
	/**
	 * Filled once by the static block from two packed strings, with fixed indices; for example
	 * labels[1] is the default title that the shorter constructor uses.
	 */
	private final static String[] labels;
	
	static {
		// the labels are packed into two strings, each segment after the first prefixed by its length
		String[] decoded = new String[8];
		// The first call returns the next free slot, so the second call appends its segments
		// directly after the first batch.
		int count = unpackStrings("", 6, 5, decoded, 0);
		unpackStrings("", 20, 5, decoded, count);
		labels = decoded;
	}
	
	public FileChooserDialog(
			DialogType dialogType,
			Component parent,
			String title,
			List<String> choices,
			String selectedChoice,
			String choiceTitle,
			EnumSet<ChooserFeature> features,
			EnumSet<FileChooserFlag> additionalFlags,
			File selectedFile) {
		super(dialogType, parent, title, additionalFlags, selectedFile);
		FormPanel f      = getFormPanel();
		boolean binText  = features.contains(ChooserFeature.BIN_TEXT_CHOICE);
		boolean charset  = features.contains(ChooserFeature.CHARSET_CHOICE);
		boolean language = features.contains(ChooserFeature.LANGUAGE_CHOICE);
		boolean noMore;
		// A null choices list skips the radio group entirely and leaves choiceGroup null.
		if (choices != null) {
			f.addLabel(choiceTitle, 34329);
			{
				choiceGroup = new ButtonGroup();
				for (int i = 0; i < choices.size(); ++i) {
					String txt = choices.get(i);
					JRadioButton b = new JRadioButton(
							txt,
							txt.equals(selectedChoice)
							);
					b.setMargin(new Insets(0, 0, 0, 0));
					// The action command is the choice text itself, and getSelectedChoice returns
					// it.
					b.setActionCommand(txt);
					choiceGroup.add(b);
					// Only the last choice drops the 1024 bit, and only when a charset or language
					// row follows; every other button carries it.
					noMore = (i + 1 >= choices.size()) && (language || charset);
					f.add(b,
							0x8019 |
							(noMore ? 0 : 1024)
							);
				}
			}
		}
		if (binText) {
			f.addLabel(labels[0], 33817);
			{
				ButtonGroup bg = new ButtonGroup();
				
				// charsetBox is created further down, so the null check happens when the event
				// fires. The charset combo is enabled exactly when binTextRadio is selected, and
				// the BOM checkbox then follows through updateBomState.
				ActionListener bl = ev -> {
					if (charsetBox != null) {
						charsetBox.setEnabled(binTextRadio.isSelected());
						updateBomState();
					}
				};
				
				{
					binTextRadio = new JRadioButton(labels[5], true);
					binTextRadio.setMargin(new Insets(0, 0, 0, 0));
					bg.add(binTextRadio);
				}
				{
					FormPanel g = new FormPanel();
					{
						// When no charset or language row follows, both radios drop the 1024 bit.
						noMore = !charset && !language;
						g.add(binTextRadio, 0x8818 | (noMore ? 0 : 1024));
					}
					{
						textRadio = new JRadioButton(labels[7], false);
						textRadio.setMargin(new Insets(0, 0, 0, 0));
						bg.add(textRadio);
						noMore = !charset && !language;
						g.add(textRadio, 0x8019 | (noMore ? 0 : 1024));
					}
					
					binTextRadio.addActionListener(bl);
					textRadio.addActionListener(bl);
					f.add(g, 33817);
				}
			}
		}
		if (charset) {
			String t = labels[4];
			// When a language row follows on a non-save dialog, the charset combo drops the 1024
			// bit; on save dialogs the BOM checkbox sits between them and takes that role instead.
			noMore = language && dialogType != DialogType.SAVE;
			f.addLabel(t, 33817);
			{
				charsetBox = new FlexibleComboBox<>(t);
				f.add(charsetBox, 0x8019 |
						(noMore ? 0 : 1024)
						);
				
				fillCharsetBox(charsetBox);
				
				if (dialogType == DialogType.SAVE) {
					bomCheckBox = new JCheckBox(labels[2]);
					f.add(bomCheckBox, 0x8019 |
							(language ? 0 : 1024));
				}
				
				// The listener is needed only when a BOM checkbox exists. It ignores the deselect
				// half of each change, so the check runs once per new selection.
				if (bomCheckBox != null) {
					charsetBox.addItemListener(ev -> {
						if (ev.getStateChange() != ItemEvent.SELECTED) return;
						updateBomState();
					});
				}
				
				// Sets the initial BOM enablement for whichever charset the combo starts on.
				updateBomState();
			}
		}
		if (language) {
			String t = labels[3];
			f.addLabel(t, 33817);
			{
				languageBox = new FlexibleComboBox<>(t);
				// The extra row makes room for the leading labels[6] entry that sits before the
				// languages.
				int count = LanguageRegistry.getCount();
				languageBox.setMaximumRowCount(count + 1);
				f.add(languageBox, 33817);
				languageBox.addItem(labels[6]);
				for (int i = 0; i < count; ++i) languageBox.addItem(LanguageRegistry.getName(i));
			}
		}
		// The filters are added in this order: the create(-2) filter first, then one per language
		// index except 10, which setFilterIndex also maps to accept-all.
		if (!features.contains(ChooserFeature.NO_LANGUAGE_FILTERS)) {
			boolean wide = features.contains(ChooserFeature.WIDE_FILTERS);
			addFileFilter(ExtensionFileFilter.create(-2));
			int count = LanguageRegistry.getCount();
			for (int i = 0; i < count; ++i) {
				if (i == 10) continue;
				addFileFilter(wide ? ExtensionFileFilter.createWide(i) : ExtensionFileFilter.create(i));
			}
		}
		
		// Accept-all ends up selected whatever filters were added above.
		setFileFilter(getAcceptAllFileFilter());
	}
	
	public FileChooserDialog(
			DialogType dialogType,
			Component parent,
			List<String> choices,
			String selectedChoice,
			String choiceTitle,
			EnumSet<ChooserFeature> features,
			EnumSet<FileChooserFlag> additionalFlags,
			File selectedFile) {
		// Delegates to the full constructor, with labels[1] as the title.
		this(dialogType, parent, labels[1], choices, selectedChoice, choiceTitle, features, additionalFlags, selectedFile);
	}
	
	private static void fillCharsetBox(JComboBox<? super CharsetItem> targetBox) {
		for (CharsetItem item : CharsetRegistry.getCharsets()) targetBox.addItem(item);
	}
	
	public boolean isBomChecked() {
		return bomCheckBox != null && bomCheckBox.isSelected();
	}
	
	/**
	 * Without a charset combo, returns fallback or, when fallback is null, the CharsetDefaults
	 * default. Otherwise the selected item resolves itself against fallback.
	 */
	public Charset resolveCharset(Charset fallback) {
		return charsetBox == null ? fallback != null ? fallback : CharsetDefaults.getDefaultCharset()
				                       : SwingUtils.getSelectedItem(charsetBox).resolve(fallback);
	}
	
	/**
	 * Combo index 0 is the labels[6] entry and maps to -1, and combo index i+1 maps to language i;
	 * for example, combo index 3 gives language 2. With no language combo the result is also -1.
	 */
	public int getLanguageIndex() {
		return languageBox == null ? -1 : languageBox.getSelectedIndex() - 1;
	}
	
	public Charset getSelectedCharset() {
		return charsetBox == null ? null : SwingUtils.getSelectedItem(charsetBox).getCharset();
	}
	
	/**
	 * Requires a dialog built with a choices list; returns the text of the selected button.
	 */
	public String getSelectedChoice() {
		return choiceGroup.getSelection().getActionCommand();
	}
	
	public boolean isBinTextSelected() {
		return binTextRadio.isSelected();
	}
	
	/**
	 * Requires a charset combo. A new CharsetItem wrapping charset is passed to setSelectedItem,
	 * and the bom flag is applied only when a BOM checkbox exists, that is, on save dialogs.
	 */
	public void setCharsetAndBom(Charset charset, boolean bom) {
		charsetBox.setSelectedItem(new CharsetItem(charset));
		if (bomCheckBox != null) bomCheckBox.setSelected(bom);
	}
	
	/**
	 * Negative indices and 10 select accept-all; any other index builds a fresh create(index)
	 * filter.
	 */
	public void setFilterIndex(int index) {
		setFileFilter(index < 0 || index == 10 ?
				              getAcceptAllFileFilter() : ExtensionFileFilter.create(index));
	}
	
	public void setChoiceGroupEnabled(boolean enabled) {
		SwingUtils.setGroupEnabled(choiceGroup, enabled);
	}
	
	public void selectChoice(String command) {
		SwingUtils.selectByCommand(choiceGroup, command);
	}
	
	/**
	 * Requires the binTextRadio feature. Both radios share one ButtonGroup, so selecting one
	 * clears the other.
	 */
	public void setBinTextSelected(boolean binText) {
		if (binText) binTextRadio.setSelected(true);
		else textRadio.setSelected(true);
	}
	
	/**
	 * Does nothing without a BOM checkbox. A disabled charset combo disables the checkbox;
	 * otherwise it is enabled only when the selected item, resolved with no fallback, has an entry
	 * in CharsetRegistry.
	 */
	private void updateBomState() {
		if (bomCheckBox == null) return;
		
		if (!charsetBox.isEnabled()) {
			bomCheckBox.setEnabled(false);
			return;
		}
		
		Charset selected = SwingUtils.getSelectedItem(charsetBox).resolve(null);
		bomCheckBox.setEnabled(CharsetRegistry.findItem(selected) != null);
	}
	
	/**
	 * Resolves name relative to the chooser's current directory.
	 */
	public void setSelectedFileName(String name) {
		setSelectedFile(new File(getCurrentDirectory(), name));
	}
	
	/**
	 * Reads packed one segment at a time: the first segment has firstLength chars, and each later
	 * segment is preceded by one char that holds its length. Each segment is decoded into target
	 * starting at index, and the method returns the index after the last slot written. For
	 * example, with firstLength 6 it reads chars 0 to 5, then takes the char at position 6 as the
	 * next length.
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
	
	/**
	 * A one-char segment gets an extra XOR with a fixed constant before the per-position pass.
	 */
	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if (c.length < 2) c[0] = (char) (c[0] ^ 0x3e);
		return c;
	}
	
	/**
	 * XORs each char in place with key and with a constant that repeats every 7 positions, then
	 * interns the result.
	 */
	private static String decryptString(int key, char[] c) {
		for (int i = 0; i < c.length; i++) {
			c[i] ^= key ^ switch (i % 7) {
				case 0 -> 55;
				case 1 -> 24;
				case 2 -> 100;
				case 3 -> 98;
				case 4 -> 13;
				case 5 -> 81;
				default -> 62;
			};
		}
		return new String(c).intern();
	}
}
