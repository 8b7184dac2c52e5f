/*
 * Builds two icon toggle buttons and a two-option toggle group for a window, taking their texts
 * and one action command from a label table that the static block fills once at class load. The
 * static block reads two encoded blocks in turn, cuts each into tokens whose length is given by
 * the char just after the previous token, and decodes each token with toXorChars then decrypt
 * before storing it at the next index.
 */
package unnamed;

import java.awt.Component;

public final class ButtonFactory2
{
	/**
	 * Filled in token order by the static block; the factory methods read indexes 0 to 4.
	 */
	private static final String[] labels = new String[5];
	static
	{
		int idx = 0;
		String encoded = "";
		int len = encoded.length();
		char delim = '\r';  // token length
		int pos = -1;
		int x = 111;
		boolean secondPart = false;

		while (true)
		{
			pos++;
			// On the first pass pos becomes 0; on later passes the increment steps past the length
			// char read after the previous token.
			String token = encoded.substring(pos, pos + delim);
			labels[idx++] = decrypt(x, toXorChars(token));
			// pos now indexes the char right after the token; inside the block that char is the
			// next token's length, otherwise the block is finished.
			if ((pos += delim) < len)
			{
				delim = encoded.charAt(pos);
				continue;
			}
			if (secondPart)
				break;
			// continue with the second encoded block
			secondPart = true;
			// The second block restarts with its own first length and key, and secondPart makes
			// the loop stop once it is read.
			encoded = "";
			len = encoded.length();
			delim = 0x19;
			pos = -1;
			x = 111;
		}
	}

	/**
	 * Non-instantiable
	 */
	private ButtonFactory2() {}

	public static ActionButton2 createAlwaysOnTopButton(Component window)
	{
		IconFactory iconFactory = IconFactory.create(IconKey.ALWAYS_ON_TOP , 10);
		IconFactory iconFactory2 = IconFactory.create(IconKey.NOT_ALWAYS_ON_TOP , 10);
		ModeToggleButton button = new ModeToggleButton(iconFactory, iconFactory2,
				labels[1], labels[3], window);
		button.setToolTipText("");
		// Only this button gets an action command; the escape/enter button is returned without
		// one.
		button.setActionCommand(labels[0]);
		return button;
	}

	public static ActionButton2 createEscapeEnterButton(Component window)
	{
		IconFactory iconFactory1 = IconFactory.create(IconKey.ESCAPE , 10);
		IconFactory iconFactory2 = IconFactory.create(IconKey.ENTER , 10);
		SelectToggleButton selectToggleButton = new SelectToggleButton(iconFactory1, iconFactory2,
				labels[2], labels[4], window);
		selectToggleButton.setToolTipText("");
		return selectToggleButton;
	}

	public static ToggleGroup createToggleGroup()
	{
		BooleanOption option1 = new BooleanOption(false);
		BooleanOption option2 = new BooleanOption(true);
		return new ToggleGroup(option1, option2);
	}

	// encrypted string decoders
	private static char[] toXorChars(String data) {
		char[] chars = data.toCharArray();
		// Only single-char tokens get this extra XOR with 0x2a; longer tokens are decoded by
		// decrypt alone.
		int x = 0x2a, len = chars.length;
		if (len < 2)
			chars[0] ^= x;
		return chars;
	}
	private static String decrypt(int x, char[] chars) {
		char c;
		int len = chars.length;
		// The key char is picked by i % 7, so it repeats every seven chars; char 8, for example,
		// uses the case 1 value.
		for (int i = 0; i < len; ++i)  {
			switch (i % 7) {
				case 0:  c = 0x63;  break;
				case 1:  c = 0x6a;  break;
				case 2:  c = 0x55;  break;
				case 3:  c = 0x31;  break;
				case 4:  c = 0x3e;  break;
				case 5:  c = 0x56;  break;
				default: c = 0x2a;  break;
			}
			chars[i] ^= (x ^ c);
		}
		return new String(chars).intern();
	}
}
