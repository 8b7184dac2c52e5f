/*
 * Asks for a whole number from 0 to maxval in a modal dialog and returns it, or -1 when no valid
 * number is accepted. askNumber builds the form, shows the dialog and then reads the result,
 * expecting the MODAL flag to keep setVisible from returning until the dialog closes. The button
 * listener hands each press to handleInput, which validates the text and disposes the dialog on
 * success, or shows an error and leaves it open. The value travels back through a one-element
 * array the listener writes. Texts come from a ten-entry label table decoded at class load with
 * the two-block token scheme.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumSet;

import javax.swing.WindowConstants;

import solsavo.tool.SolsaVoDialog;

public final class NumberInputDialog
{
	private static final String[] labels = new String[10];
	static
	{
		int idx = 0;
		String encoded = "";
		int len = encoded.length();
		char delim = 0x19;  // token length
		int pos = -1;
		int x = 60;
		boolean secondPart = false;

		while (true)
		{
			pos++;
			String token = encoded.substring(pos, pos + delim);
			labels[idx++] = decrypt(x, toXorChars(token));
			if ((pos += delim) < len)
			{
				delim = encoded.charAt(pos);
				continue;
			}
			if (secondPart)
				break;
			// continue with the second encoded block
			secondPart = true;
			encoded = "";
			len = encoded.length();
			delim = 0x06;
			pos = -1;
			x = 17;
		}
	}

	/**
	 * Non-instantiable
	 */
	private NumberInputDialog() { /* do nothing */ }

	public static int askNumber(Component window, int maxval)
	{
		SolsaVoDialog dialog = SolsaVoDialog.createDialog(SwingUtil.getWindow(window),
				EnumSet.of(SolsaVoDialog.Flags.MODAL));
		dialog.setTitle(labels[9]);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		FormPanel formPanel = new FormPanel();
		dialog.getContentPane().add(formPanel);

		// The prompt is labels[6] followed by maxval; the same text also goes to the ArgsTextField
		// constructor.
		String inputText = labels[6] + maxval + "";
		formPanel.addLabel(inputText, 34305);
		ArgsTextField input = new ArgsTextField(inputText);
		formPanel.add(input, 3);

		// An array lets the anonymous listener write a value this method reads, since captured
		// locals must be effectively final.
		int[] result = new int[] { -1 /* stays -1 unless a valid number is accepted */ };
		// Each press overwrites result[0], so only the last press counts: a valid entry leaves the
		// number, a failed one or the other button leaves -1.
		formPanel.addButton(labels[1], labels[3], 515, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				result[0] = handleInput(e, dialog, input, maxval);
			}
		});
		formPanel.finishLayout();

		dialog.pack();
		dialog.setLocationRelativeTo(window);
		dialog.setVisible(true);
		return result[0];
	}

	private static int handleInput(ActionEvent e, SolsaVoDialog dialog, ArgsTextField input, int maxval) {
		String command = e.getActionCommand();
		// Parsing and validation run only for the labels[7] command; any other command ends with
		// -1.
		if (command.equals(labels[7]))
		{
			String text = input.getText();
			int parsed;

			try {
				// parseInt accepts a leading minus, so negatives reach the check below; spaces or
				// values beyond int range throw and show labels[2] around the text.
				parsed = Integer.parseInt(text);
			}
			catch (NumberFormatException exc) {
				MessageDialog.showError(dialog, labels[2] + text + labels[5]);
				return -1;
			}

			if (parsed < 0) {
				MessageDialog.showError(dialog, labels[4]);
				return -1;
			}
			// With maxval 10, "10" is accepted and closes the dialog, while "11" shows labels[0]
			// and keeps it open.
			if (parsed > maxval) {
				MessageDialog.showError(dialog, labels[0]);
				return -1;
			}

			dialog.dispose();
			return parsed;
		}
		else if (command.equals(labels[8])) {
			// labels[8] only closes the dialog, so the result stays -1.
			dialog.dispose();
		}
		return -1;
	}

	// encrypted string decoders
	private static char[] toXorChars(String data) {
		char[] chars = data.toCharArray();
		int x = 0x44, len = chars.length;
		if (len < 2)
			chars[0] ^= x;
		return chars;
	}
	private static String decrypt(int x, char[] chars) {
		char c;
		int len = chars.length;
		for (int i = 0; i < len; ++i)  {
			switch (i % 7) {
				case 0:  c = 0x12;  break;
				case 1:  c = 0x7d;  break;
				case 2:  c = 0x5a;  break;
				case 3:  c = 0x26;  break;
				case 4:  c = 0x5b;  break;
				case 5:  c = 0x36;  break;
				default: c = 0x44;  break;
			}
			chars[i] ^= (x ^ c);
		}
		return new String(chars).intern();
	}
}
