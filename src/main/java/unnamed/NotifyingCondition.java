package unnamed;

import solsavo.viewer.jgrdi.DebugContext;

class NotifyingCondition implements FilterCallback {

	final DocumentInfo notifier;

	final ExpressionChecks owner;

	private static final String[] labels;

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
			String entry = decode(22, unmask(packed.substring(pos, pos + chunkLength)));
			decoded[count++] = entry;
			if ((pos += chunkLength) >= packedLength) {
				break;
			}
			chunkLength = packed.charAt(pos);
		}
		labels = decoded;
	}

	NotifyingCondition(ExpressionChecks owner, DocumentInfo info) {
		this.owner = owner;
		this.notifier = info;
	}

	@Override
	public boolean test(DebugContext context) {
		String message = labels[0];
		this.notifier.notifyStatus(message);
		return true;
	}

	@Override
	public String toString() {
		return labels[1];
	}

	private static char[] unmask(String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x59;
		}
		return chars;
	}

	// Decodes an embedded string constant with a rotating xor key.
	private static String decode(int key, char[] chars) {
		for (int pos = 0; pos < chars.length; pos++) {
			int mask;
			switch (pos % 7) {
			case 0:
				mask = 101;
				break;
			case 1:
				mask = 10;
				break;
			case 2:
				mask = 5;
				break;
			case 3:
				mask = 110;
				break;
			case 4:
				mask = 76;
				break;
			case 5:
				mask = 18;
				break;
			default:
				mask = 89;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
