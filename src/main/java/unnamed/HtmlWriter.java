/*
 * Turns a char buffer with parallel attribute words into styled markup in a StringBuilder. toHtml
 * writes fixed fragments, the resolved font name and the color table from appendColorTable, then
 * emits style, bold, italic and color words only where they change, before each escaped character.
 * Every fixed fragment comes from the strings table filled once at class load.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

public final class HtmlWriter {

	
	private static final int FIRST_COLOR_INDEX          = 0;
	private static final int SECOND_COLOR_INDEX         = 1;
	private static final int THIRD_COLOR_INDEX          = 2;
	/**
	 * The last of the 20 style slots, which holds the default color used for all comment text.
	 */
	private static final int DEFAULT_COLOR_INDEX            = 19;
	
	private HtmlWriter() {}
	
	
	private static final String[] strings;

	/**
	 * Each char is XORed in place with the key and a mask chosen by its position modulo 7, and the
	 * result is interned.
	 */
	private static String decodeStrings(int key, char[] data) {
		for (int i = 0, len = data.length; i < len; i++) {
			int mask;
			switch (i % 7) {
				case 0: mask = 122; break;
				case 1: mask = 12; break;
				case 2: mask = 123; break;
				case 3: mask = 107; break;
				case 4: mask = 68; break;
				case 5: mask = 4; break;
				default: mask = 52; break;
			}
			data[i] ^= key ^ mask;
		}
		return new String(data).intern();
	}
	
	private static char[] toXorChars(String data) {
		char[] chars = data.toCharArray();
		if (chars.length < 2) chars[0] = (char)(chars[0] ^ '4');
		return chars;
	}

	// Decodes the string table.
	static {
		// Entries are a length char followed by that many chars: the first run decodes with key
		// 12, then a second run, starting with length '\n', with key 69, after which the array is
		// published.
		String[] lits = new String[22];
		int sum = 0;
		String data = "";
		int len = data.length();
		int k = 2;
		int j = -1;
		outer:
		while (true) {
			int key = 12;
			j++;
			String part = data.substring(j, j + k);
			int keystate = -1;
			while (true) {
				String decoded = decodeStrings(key, toXorChars(part));
				switch (keystate) {
					case 0:
						lits[sum++] = decoded;
						if ((j += k) < len) {
							k = data.charAt(j);
							break;
						}
						strings = lits;
						break outer;
					default:
						lits[sum++] = decoded;
						if ((j += k) < len) {
							k = data.charAt(j);
							continue outer;
						}
						data = "";
						len = data.length();
						k = '\n';
						j = -1;
						break;
				}
				key = 69;
				j++;
				part = data.substring(j, j + k);
				keystate = 0;
			}
		}
	}
	

	/**
	 * Writes the first size chars of buffer; attribs needs a word for each. Bit 0x200 marks
	 * comment text, drawn in the default color without bold or italic. The low five bits pick a
	 * slot whose color and flags come from isp.
	 */
	public static StringBuilder toHtml(char[] buffer,
			char[] attribs,
			int size,
			String fontName,
			int fontSize,		
			boolean highlight,
			boolean formFeeds,			
			CharUtil isp)
	{
		StringBuilder html = new StringBuilder();
		
		html.append(strings[8]);

		html.append(strings[19]);
		// A one-point plain Font resolves the family to the face name AWT maps it to, so an
		// unavailable family yields the fallback's name.
		html.append(new Font(fontName, Font.PLAIN,1).getFontName());
		html.append(strings[16]);
	
		// Must precede the text: it writes the table and returns, per slot, the renumbered index
		// that color words use.
		int [] colorNums = appendColorTable(html, buffer, attribs, size, highlight, isp);
		
		html.append(strings[10]);
		html.append(strings[13]);
		html.append(fontSize*2);
		
		int lastColor = -1;
		int lastStyle = -1;
		boolean isBolded = false;
		boolean isItalic = false;
		// 0: no separator needed, 1 or 2: a following character may need a separating space
		int spaceRequired = 0;
		
		for (int i = 0; i < size; i++){
			char ch = buffer[i];

			if ((ch == '\n')){
				// An extra fragment precedes the line break, and lastStyle becomes 1, so a comment
				// continuing on the next line writes style 2 again.
				if (lastStyle == 2) {
					lastStyle = 1;
					html.append(strings[17]);
				}
				html.append(strings[14]);
				spaceRequired = 1;
			}else{
				char attrib = attribs[i];
				boolean comment = (attrib & 0x200) != 0;
				int style = (comment ? 2 : 1);
				int colorIndex = colorNums[comment ? DEFAULT_COLOR_INDEX : attrib & 0x1F];
				boolean bolded;
				boolean italic;
				if (comment) {
					bolded = false;
					italic = false;
				} else {
					int flags = isp.getFlags(attrib & 0x1F);
					bolded = (flags & 2) != 0;
					italic = (flags & 1) != 0;
				}
				
				if (style != lastStyle) {
					lastStyle = style;
					html.append(strings[18]);
					html.append(style);
					spaceRequired = 2;
				}
				if (bolded != isBolded) {
					isBolded = bolded;
					if (isBolded) {
						html.append(strings[12]);
						spaceRequired = 1;
					} else {
						html.append(strings[6]);
						spaceRequired = 2;
					}
					
				}
				if (italic != isItalic) {
					isItalic = italic;
					if (isItalic) {
						html.append(strings[9]);
						spaceRequired = 1;
					} else {
						html.append(strings[3]);
						spaceRequired = 2;
					}
				}
				if (colorIndex != lastColor){
					lastColor = colorIndex;
					html.append(strings[1]);
					html.append(colorIndex);
					spaceRequired = 2;	
				}
				
				// Without formFeeds, a non-comment form feed falls through to the hex escape for
				// control characters.
				if ((ch == '\f') && formFeeds) {      
					html.append(strings[4]);	  
					spaceRequired = 1;
				} else {
					// Written as signed 16-bit decimals: 0x9000 (36864) becomes 36864 - 65536 =
					// -28672, while 0xE9 stays 233.
					if ((ch > 0x7F) || comment) {
						html.append(strings[5]);
						html.append( ((ch < 0x8000) ? (int) ch : ch - 0x10000));
						html.append("");
						spaceRequired = 0;
					} else {
						switch (ch) {
						case '\t':
							html.append(strings[21]);
							spaceRequired = 1;
							break;
						default:
							// These become a prefix plus two hex digits: '{' (0x7B) writes 7 then
							// b; the high digit stays 0-7 since ch is below 0x80.
							if ((ch < ' ') || (ch == '\\') ||
									(ch == '{') || (ch == '}')) {
								html.append(strings[0]);
								html.append( (char)('0' + (ch & 0xF0) / 16));
								ch = (char)(ch & 0x0F);
								html.append( (char)((ch <= 9) ? ('0' + ch) : ('a' + ch - 10)));
								spaceRequired = 0;
							} else {
								if (spaceRequired != 0 && ((ch == ' ') ||
										((spaceRequired == 1) && ((ch == '-') || CharClass.isWordChar(ch, 9))) ||
										((spaceRequired == 2) &&                          CharClass.isWordChar(ch)))) 
								{
									html.append(' ');
								}
								html.append(ch);
								spaceRequired = 0;
							}
						}
					}
				}
			}
			
		}
		html.append(strings[15]);
		return html;
	}
	
	
	/**
	 * @return an array of color numbers used for an array of document attributes
	 */
	private static int[] appendColorTable(StringBuilder html, char[] buffer, char[] attribs, int size, boolean highlight, CharUtil isp) {    
		int[] colorNums = new int[20];
		Color[] colors = new Color[colorNums.length];
		int nextColorIndex = 0;
		
		if (!highlight) {
			nextColorIndex = 1;
			colors[0] = Color.BLACK;
		} else {
			for (int i = 0; i < colorNums.length; i++) {
				Color color;
				if (i == DEFAULT_COLOR_INDEX) {
					color = isp.getDefaultColor(); 
				} else {
					color = isp.getColor(i);
				}
				int colorNum = -1;
				// Equal colors share one index: if slots 0 and 2 are black and slot 1 red,
				// colorNums begins 0, 1, 0.
				for (int j = 0; j < nextColorIndex; j++) {
					if (colors[j].equals(color)) {
						colorNum = j;
						break;
					}
				}
				if (colorNum >= 0) {
					colorNums[i] = colorNum;
				} else {
					colorNums[i] = nextColorIndex;
					colors[nextColorIndex++] = color;
				}
			}
		}
		boolean[] usedColors = new boolean[nextColorIndex];
		if (!highlight) {
			usedColors[0] = true;
		} else {
			for (int i = 0; i < size; i++){
				if (buffer[i] != '\n') {
					if ((attribs[i] & 0x200) != 0) {
						usedColors[colorNums[DEFAULT_COLOR_INDEX]] = true;
					} else {
						usedColors[colorNums[attribs[i] & 0x1F]] = true;
					}
				}
			}
		}
		// Used colors are renumbered densely and unused ones map to -1: used flags true, false,
		// true give 0, -1, 1.
		int[] translatedColorNums = new int[nextColorIndex];
		int next = 0;
		for (int i = 0; i < nextColorIndex; i++) {
			translatedColorNums[i] = (usedColors[i] ? next++ : -1);
		}
		
		for (int i = 0; i < colorNums.length; i++) {
			colorNums[i] = translatedColorNums[colorNums[i]];
		}
		
		
		// Write out the used colors.
		html.append(strings[20]);
		for (int i = 0; i < nextColorIndex; i++) {
			if (!usedColors[i]) continue;
			html.append(strings[11]);
			html.append(colors[i].getRed());
			html.append(strings[7]);
			html.append(colors[i].getGreen());
			html.append(strings[2]);
			html.append(colors[i].getBlue());
			html.append("");
		}
		html.append("");

		return colorNums;
	}
	
	
}
