package unnamed;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.EnumSet;

import javax.swing.WindowConstants;

import solsavo.AutosizedIcon;
import solsavo.tool.SolsaVoDialog;

public class SizeDialog {

	private SolsaVoDialog dialog;
	private HistoryComboBox nameList;

	public void showDialog(String items) {
		if (dialog != null && nameList != null) {
			nameList.setText(items);
			dialog.pack();
			dialog.setLocationRelativeTo(MainWindow.getMainWindow());
			dialog.setVisible(true);
			return;
		}
		dialog = SolsaVoDialog.createDialog(MainWindow.getMainWindow(),EnumSet.of(SolsaVoDialog.Flags.DOUBLE_PACK));
		dialog.setTitle(strings[14]);
		dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

		FormPanel mainPanel = new FormPanel();
		dialog.getContentPane().add(mainPanel);

		String infoString = strings[20];
		double printZoom = PrintSettings.getPrintZoomPercentage();
		// Whole numbers are shown without a fractional part
		String zoomText;
		if (printZoom == Math.floor(printZoom) && printZoom < 9.223372036854776E18) {
			zoomText = String.valueOf((long) printZoom);
		} else {
			zoomText = String.valueOf(printZoom);
		}
		InfoLabel   infoLabel = new InfoLabel(infoString+strings[13]+IconFactory.baseSize+strings[7]+AutosizedIcon.getMaxSize()+strings[8]+zoomText+strings[18]);
		mainPanel.add(infoLabel,523);

		nameList = new HistoryComboBox(20,20,true,new String[] {strings[2],strings[10],strings[3],strings[16],strings[9],strings[17],strings[15],strings[5],strings[21]},strings[6]);
		mainPanel.add(nameList,3);
		nameList.setText(items);
		mainPanel.addButton(strings[1],strings[19],515,e -> {
			String command = e.getActionCommand();
			if (!command.equals(strings[0])
				&& !command.equals(strings[11]))
			{
				return;
			}

			String item = nameList.getText();
			if (item.trim().isEmpty()) {
				MessageDialog.showError(dialog,strings[12]);
				return;
			}

			try {
				DesktopWindow.isKnown(DesktopWindow.normalize(item));
				nameList.commitEditorText();
			} catch (NumberFormatException ex) {
				MessageDialog.showError(dialog,strings[4]);
				return;
			}

			if (command.equals(strings[11]))
			{
				dialog.setVisible(false);
			}
		});

		mainPanel.finishLayout();
		Font font = infoLabel.getFont();
		if (font != null) {
			FontMetrics metrics = infoLabel.getFontMetrics(font);
			int         width = metrics.stringWidth(infoString);
			int         height = 100;
			infoLabel.setSize(width,height);
		}
		dialog.pack();
		dialog.pack();
		dialog.setLocationRelativeTo(MainWindow.getMainWindow());
		dialog.setVisible(true);
	}

	private static final String[] strings;

	// Decodes the packed string table
	static {
		String[] decoded = new String[22];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u0005';
		int pos = -1;
		outer: while (true) {
			int key = 53;
			pos++;
			String chunk = packed.substring(pos, pos + chunkLength);
			int stage = -1;
			while (true) {
				String value = decode(key, prepare(chunk));
				switch (stage) {
					case 0:
						decoded[count++] = value;
						if ((pos += chunkLength) < packedLength) {
							chunkLength = packed.charAt(pos);
							break;
						}
						strings = decoded;
						break outer;
					default:
						decoded[count++] = value;
						if ((pos += chunkLength) < packedLength) {
							chunkLength = packed.charAt(pos);
							continue outer;
						}
						packed = "";
						packedLength = "".length();
						chunkLength = 'L';
						pos = -1;
						break;
				}
				key = 61;
				pos++;
				chunk = packed.substring(pos, pos + chunkLength);
				stage = 0;
			}
		}
	}

	private static char[] prepare(String chunk) {
		char[] chars = chunk.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x44;
		}
		return chars;
	}

	private static String decode(int key, char[] chars) {
		int length = chars.length;
		int index = 0;
		while (true) {
			if (length <= index) {
				return new String(chars).intern();
			}
			char ch = chars[index];
			int mask;
			switch (index % 7) {
				case 0:
					mask = 88;
					break;
				case 1:
					mask = 91;
					break;
				case 2:
					mask = 79;
					break;
				case 3:
					mask = 86;
					break;
				case 4:
					mask = 36;
					break;
				case 5:
					mask = 41;
					break;
				default:
					mask = 68;
					break;
			}
			chars[index] = (char) (ch ^ (key ^ mask));
			index++;
		}
	}

}
