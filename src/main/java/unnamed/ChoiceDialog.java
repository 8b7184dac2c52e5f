/*
 * Shows a modal list picker and returns the text of the picked row, or null. choose fills a
 * FormPanel with two labels, a single-selection list and two buttons, and places it in a dialog
 * from SolsaVoDialog. The button handler records acceptance in a shared flag and hides the dialog,
 * after which choose reads the flag and the list selection. Label, list and button texts come from
 * the strings table built by the static initializer.
 */
package unnamed;

import java.awt.Component;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

import solsavo.tool.SolsaVoDialog;

public class ChoiceDialog
{
	public static String choose(Collection<String> choices, String name, Component parent)
	{
		FormPanel panel = new FormPanel();
		panel.addLabel(strings[6] + name + strings[2], 33281);
		panel.addLabel(strings[3], 33281);
		DefaultListModel model = new DefaultListModel();
		JList list = new NamedList(model, strings[5]);
		list.setSelectionMode(0);
		// Each choice adds two rows, so the height is twice the count, capped at ten: 3 choices
		// give 6 rows, and 7 give 10.
		list.setVisibleRowCount(Math.min(choices.size() * 2, 10));
		Iterator iterator = choices.iterator();

		while (iterator.hasNext()) {
			String choice = (String) iterator.next();
			// The returned value is a whole row text, not the bare choice; the second row for the
			// same choice carries a table suffix instead of name.
			model.addElement(choice + "" + name);
			model.addElement(choice + strings[7]);
		}

		// Preselecting row 0 makes accepting without a click return the first row. With no choices
		// the model is empty, so nothing is selected and an accepted dialog returns null.
		list.setSelectedIndex(0);
		JDialog dialog = SolsaVoDialog.createDialog(parent, EnumSet.of(SolsaVoDialog.Flags.MODAL));
		list.addMouseListener(new DialogMouseListener(dialog));
		panel.add(new JScrollPane(list), 31);
		dialog.setContentPane(panel);
		// A one-element array lets the lambda set the flag, since captured locals must be
		// effectively final.
		boolean[] accepted = new boolean[] { false };
		panel.addButtons(strings[0], strings[8], 515, (event) -> {
			// Only one action command counts as acceptance; any other button just hides the
			// dialog.
			if (event.getActionCommand().equals(strings[1])) {
				accepted[0] = true;
			}

			dialog.setVisible(false);
		});
		panel.finishLayout();
		dialog.setTitle(strings[4]);
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
		return !accepted[0] ? null : (String) list.getSelectedValue();
	}

	private static final String[] strings;

	// Decodes the string table.
	static {
		String[] decoded = new String[9];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char partLength = 9;
		int pos = -1;

		outer:
		while (true) {
			++pos;
			String part = data.substring(pos, pos + partLength);
			int stage = -1;

			while (true) {
				String value = decryptString(stage + 1 != 0 ? 84 : 115, toKeyChars(part));
				switch (stage) {
				case 0:
					decoded[count++] = value;
					pos += partLength;
					if (pos < dataLength) {
						partLength = data.charAt(pos);
						break;
					}

					strings = decoded;
					break outer;
				default:
					decoded[count++] = value;
					pos += partLength;
					if (pos < dataLength) {
						partLength = data.charAt(pos);
						continue outer;
					}

					data = "";
					dataLength = "".length();
					partLength = 2;
					pos = -1;
				}

				++pos;
				part = data.substring(pos, pos + partLength);
				stage = 0;
			}
		}
	}

	private static char[] toKeyChars(String text)
	{
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 94;
		}

		return chars;
	}

	/**
	 * XORs each char in place with key and with a mask chosen by index mod 7, then interns the
	 * result; the caller's array is overwritten.
	 */
	private static String decryptString(int key, char[] chars)
	{
		int length = chars.length;
		char[] source = chars;
		int keyCopy = key;
		int index = 0;

		while (true) {
			if (length <= index) {
				return new String(chars).intern();
			}

			char[] target = chars;
			int keyValue = key;
			int pos = index;
			char current = chars[pos];
			byte mask;
			switch (index % 7) {
			case 0:
				mask = 99;
				break;
			case 1:
				mask = 82;
				break;
			case 2:
				mask = 103;
				break;
			case 3:
				mask = 106;
				break;
			case 4:
				mask = 84;
				break;
			case 5:
				mask = 18;
				break;
			default:
				mask = 94;
			}

			target[pos] = (char) (current ^ keyValue ^ mask);
			++index;
		}
	}
}
