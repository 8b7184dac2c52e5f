/*
 * Shows a dialog with four fields for the X and Y spacing and offsets of a grid, prefilled from a
 * GridSpec. On the confirming action it validates the fields in order and passes a new GridSpec to
 * the listener. Label and message text comes from a table built once in the static initializer.
 * parseField reports a bad value in an error dialog and returns one below its lower bound, which
 * the caller treats as a signal to stop and leave the dialog open.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JTextField;

import solsavo.tool.SolsaVoDialog;

public class GridDialogs
{
	/**
	 * Label and message strings used by index throughout this class, filled once in the static
	 * initializer.
	 */
	private static final String[] labels;
	
	static {
		String[] packedParts = {"", ""};
		int[] firstLengths = {16, 15};
		int[] seeds = {18, 91};
		String[] decoded = new String[17];
		int count = 0;
		for(int part = 0; part < packedParts.length; ++part) {
			String packed = packedParts[part];
			int chunkLength = firstLengths[part];
			int pos = 0;
			// every chunk after the first is preceded by a char holding its length
			while(true) {
				// Chunks are stored in order across both parts, so the second part's strings
				// follow the first part's in the table.
				decoded[count++] = decodeString(seeds[part], toKeyChars(packed.substring(pos, pos + chunkLength)));
				pos += chunkLength;
				if(pos >= packed.length()) {
					break;
				}
				chunkLength = packed.charAt(pos);
				++pos;
			}
		}
		labels = decoded;
	}
	
	public static void showGridDialog(Component parent, GridSpec gridSpec, String title, int gridMax, GridListener gridListener)
	{
		JDialog dialog = SolsaVoDialog.createDialog(parent);
		dialog.setTitle(title);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		FormPanel formPanel = new FormPanel();
		dialog.getContentPane().add(formPanel);
		
		String spacingXLabel = labels[5];
		formPanel.addLabel(spacingXLabel, 16896);
		JTextField spacingXField = new ArgsTextField(8, spacingXLabel);
		spacingXField.setText(String.valueOf(gridSpec.getSpacingX()));
		formPanel.add(spacingXField, 523);
		
		String spacingYLabel = labels[14];
		formPanel.addLabel(spacingYLabel, 16384);
		JTextField spacingYField = new ArgsTextField(spacingYLabel);
		spacingYField.setText(String.valueOf(gridSpec.getSpacingY()));
		formPanel.add(spacingYField, 11);
		
		String offsetXLabel = labels[13];
		formPanel.addLabel(offsetXLabel, 16384);
		JTextField offsetXField = new ArgsTextField(offsetXLabel);
		offsetXField.setText(String.valueOf(gridSpec.getOffsetX()));
		formPanel.add(offsetXField, 11);
		
		String offsetYLabel = labels[1];
		formPanel.addLabel(offsetYLabel, 16384);
		JTextField offsetYField = new ArgsTextField(offsetYLabel);
		offsetYField.setText(String.valueOf(gridSpec.getOffsetY()));
		formPanel.add(offsetYField, 11);
		
		// Any action whose command is not the confirming one just closes the dialog without
		// notifying the listener.
		formPanel.addButton(labels[9], null, 515,
				(ActionEvent event) -> {
			if(event.getActionCommand().equals(labels[10])) {
				int spacingX = parseField(dialog, spacingXField, 2, gridMax, labels[6]);
				// parseField returns lowerBound - 1 on failure, so a value below 2 means an error
				// was already shown. The dialog stays open and the later fields are not checked.
				if(spacingX < 2) {
					return;
				}
				int spacingY = parseField(dialog, spacingYField, 2, gridMax, labels[0]);
				if(spacingY < 2) {
					return;
				}
				// Offsets may range over plus or minus (gridMax - 1); for example, gridMax 100
				// allows -99 to 99.
				int offsetLimit = gridMax - 1;
				int offsetX = parseField(dialog, offsetXField, -offsetLimit, offsetLimit, labels[8]);
				if(offsetX < -offsetLimit) {
					return;
				}
				int offsetY = parseField(dialog, offsetYField, -offsetLimit, offsetLimit, labels[15]);
				if(offsetY < -offsetLimit) {
					return;
				}
				// The dialog is disposed before the listener is notified, so the listener runs
				// after the dialog is gone.
				dialog.dispose();
				
				GridSpec newPointGridSpec = new GridSpec(offsetX, spacingX, offsetY, spacingY);
				
				gridListener.onGridChanged(newPointGridSpec);
				return;
			}
			dialog.dispose();
		});
		formPanel.finishLayout();
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
	}
	
	/**
	 * Returns the parsed value when it lies in lowerBound..upperBound inclusive. Otherwise it
	 * shows an error and returns lowerBound - 1, a value no accepted input can produce.
	 * Non-numeric text takes the same return path.
	 */
	private static int parseField(Component parent, JTextField field, int lowerBound, int upperBound, String whatFor)
	{
		String text = field.getText();
		try {
			int result = Integer.parseInt(text);
			if(result < lowerBound) {
				MessageDialog.showError(parent,
						labels[11] + result + labels[2]
								+ lowerBound + labels[16]);
				
				return lowerBound - 1;
			}
			if(result > upperBound) {
				MessageDialog.showError(parent,
						labels[4] + result + labels[12]
								+ upperBound + labels[7]);
				return lowerBound - 1;
			}
			return result;
		}
		catch(NumberFormatException e) {
			MessageDialog.showError(parent, labels[4]
					+ text + labels[3]);
			return lowerBound - 1;
		}
	}
	
	/**
	 * Copies the chunk into a fresh char array. A one-char chunk also has its char XORed with a
	 * fixed value before decoding.
	 */
	private static char[] toKeyChars(String s) {
		char[] cs = s.toCharArray();
		if(cs.length < 2) {
			cs[0] ^= 3;
		}
		return cs;
	}
	
	/**
	 * XORs each char in place with the seed combined with a key that cycles every 7 positions. The
	 * result is interned, so equal strings share one instance.
	 */
	private static String decodeString(int seed, char[] data) {
		for(int i = 0, n = data.length; i < n; ++i) {
			data[i] ^= (seed ^ switch(i % 7) {
			default:
				yield 3;
			case 0:
				yield 57;
			case 1:
				yield 56;
			case 2:
				yield 5;
			case 3:
				yield 64;
			case 4:
				yield 74;
			case 5:
				yield 71;
			});
		}
		return new String(data).intern();
	}
}
