package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener extends KeyAdapter {

	private static final String[] commands;
	final InputPanel owner;

	// Splits the packed constant table into its decoded entries.
	static {
		String[] decoded = new String[2];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u0004';
		int pos = -1;
		while (true) {
			pos++;
			String entry = decode(50, unmask(packed.substring(pos, pos + chunkLength)));
			decoded[count++] = entry;
			if ((pos += chunkLength) >= packedLength) {
				break;
			}
			chunkLength = packed.charAt(pos);
		}
		commands = decoded;
	}

	EnterKeyListener(InputPanel owner) {
		this.owner = owner;
	}

	@Override
	public void keyPressed(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			// Shift+Enter (0x40) selects the alternate command.
			String command = (event.getModifiersEx() & 0x40) != 0 ? commands[1] : commands[0];
			owner.buttonHandler.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
			event.consume();
		}
	}

	private static char[] unmask(String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x21;
		}
		return chars;
	}

	// Decodes an embedded string constant with a rotating xor key.
	private static String decode(int key, char[] chars) {
		for (int pos = 0; pos < chars.length; pos++) {
			int mask;
			switch (pos % 7) {
			case 0:
				mask = 69;
				break;
			case 1:
				mask = 126;
				break;
			case 2:
				mask = 57;
				break;
			case 3:
				mask = 36;
				break;
			case 4:
				mask = 96;
				break;
			case 5:
				mask = 22;
				break;
			default:
				mask = 33;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
