package unnamed;

import java.util.Arrays;

/**
 * Re-indents source text by applying the rule chains attached to each source character. The first
 * pass also collects indentation statistics and may run again with a detected indent step.
 */
public class SourceFormatter {
	public static final byte ELEMENT_OPEN = 1;
	public static final byte ELEMENT_CLOSE = 2;

	public static final int STATE_START = 0;
	public static final int STATE_TEXT = 1;
	public static final int STATE_CODE = 2;
	public static final int STATE_LINE = 3;
	public static final int STATE_LIST = 4;
	public static final int STATE_TABLE = 5;

	public static final int FLAG_WRAP = 128;
	public static final int FLAG_BREAK = 64;

	public static final int OPT_LEADING = 1;
	public static final int OPT_TRAILING = 2;
	public static final int OPT_SPACE = 4;
	public static final int OPT_NEWLINE = 8;
	public static final int OPT_ALIGN = 16;
	public static final int OPT_INDENT = 32;
	public static final int OPT_KEEP = 128;
	public static final int OPT_FORCE = 64;

	public static final int FLAG_SIGN_BIT = -2147483648;

	private static final int BUFFER_INITIAL = 500; // Initial capacity for in-progress output buffers.
	private static final int MASK_ONE = 1;
	private static final int MASK_TWO = 2;
	private static final int MASK_FOUR = 4;
	private static final int MASK_EIGHT = 8;
	private static final int MASK_LOW_BITS = 3;

	private static final String[] TAG_NAMES;
	private static final String[] TAG_CODES;
	private static final int KIND_ITEM = 10;
	private static final int KIND_ENTRY = 11;
	private static final int KIND_HEADING = 7;
	private static final int KIND_BLOCK = 22;
	private static final String[] OPEN_MARKERS;
	private static final String[] CLOSE_MARKERS;
	private static final String[] END_MARKERS;

	private static final int FLAG_CODE_256 = 256;
	private static final int FLAG_CODE_512 = 512;
	private static final int FLAG_CODE_1024 = 1024;
	private static final int FLAG_CODE_2048 = 2048;
	private static final int FLAG_CODE_4096 = 4096;
	private static final FormatToken[] TOKEN_TABLE;

	private static final int TOKEN_SOFT = 1;
	private static final int TOKEN_UNMARKED = 2;
	private static final int TOKEN_NESTED = 4;
	private static final FormatToken[] RULE_TABLE;

	private boolean keepSpaces;
	private boolean trimBlank;
	private boolean compactMode;
	private boolean emitEndMarker;
	private boolean noWrapMode;
	private boolean codeEnabled;
	private char[] sourceChars;
	private int sourceLength;
	private int[] linkTable;
	private int depth;
	private boolean atLineStart;
	private boolean atBlockStart;
	private int lineBreakPos;
	private boolean firstOnLine;
	private int outLength;
	private int newlineCount;
	private int lineStartPos;
	private boolean enabled;
	private int outPos;
	private int sourceIndex;
	private final int[] elementStart = new int[1500];
	private final int[] elementFlags = new int[1500];
	private final int[] elementState = new int[1500];
	private final int[] elementCount = new int[1500];
	private char[] outChars;
	private char[] outRules;
	private char[] outText;
	private char[] outMarks;
	private int openDepth;
	private final int[] openStack = new int[1500];
	private boolean pendingBreak;
	private final char[] scratch;
	private int ruleCounterA;
	private int ruleCounterB;
	private int ruleCounterC;
	private int[] histogramA;
	private int[] histogramB;

	/** Strings decoded in the static initializer. */
	private static final String[] decodedTags;

	static {
		String[] decoded = new String[87];
		int position = 0;
		String encoded = "";
		int length = "".length();
		char chunk = '\u0002';
		int index = -1;
		outer:
		while (true) {
			int key = 117;
			index++;
			String part = encoded.substring(index, index + chunk);
			int stage = -1;
			while (true) {
				String decodedPart = decodeString(key, decodeChars(part));
				switch (stage) {
					case 0: {
						decoded[position++] = decodedPart;
						if ((index += chunk) < length) {
							chunk = encoded.charAt(index);
							break;
						}
						decodedTags = decoded;
						TAG_NAMES = new String[] {
							decodedTags[86],
							decodedTags[15],
							decodedTags[53],
							decodedTags[76],
							decodedTags[1],
							decodedTags[65],
							decodedTags[8],
							decodedTags[2],
							decodedTags[48],
							decodedTags[73],
							decodedTags[74],
							decodedTags[0],
							decodedTags[37],
							decodedTags[58],
							decodedTags[38],
							decodedTags[45],
							decodedTags[12],
							decodedTags[46],
							decodedTags[39],
						};
						TAG_CODES = new String[TAG_NAMES.length];
						char[] single = new char[1];
						char[] pair = new char[2];
						for (int i = 0; i < TAG_NAMES.length; i++) {
							single[0] = TAG_NAMES[i].charAt(0);
							CharUtil.splitCodes(single, pair);
							TAG_CODES[i] = new String(new char[]{pair[0], pair[1], TAG_NAMES[i].charAt(1)});
						}
						OPEN_MARKERS = new String[] {
							decodedTags[16],
							decodedTags[49],
							decodedTags[3],
							decodedTags[61],
							decodedTags[26],
							decodedTags[43],
							null,
						};
						CLOSE_MARKERS = new String[] {
							decodedTags[56],
							decodedTags[7],
							decodedTags[33],
							decodedTags[70],
							decodedTags[6],
							decodedTags[52],
							null,
						};
						END_MARKERS = new String[] {
							decodedTags[54],
							decodedTags[69],
							decodedTags[24],
							decodedTags[72],
							decodedTags[44],
							decodedTags[47],
							null,
						};
						TOKEN_TABLE = new FormatToken[] {
							new FormatToken(decodedTags[34], FLAG_CODE_1024),
							new FormatToken(decodedTags[23]),
							new FormatToken(decodedTags[29], 4),
							new FormatToken(decodedTags[20], 4),
							new FormatToken(decodedTags[85]),
							new FormatToken(decodedTags[55]),
							new FormatToken(decodedTags[79]),
							new FormatToken(decodedTags[66]),
							new FormatToken(decodedTags[75]),
							new FormatToken(decodedTags[57]),
							new FormatToken(decodedTags[80]),
							new FormatToken(decodedTags[78]),
							new FormatToken(decodedTags[25]),
							new FormatToken(decodedTags[21]),
							new FormatToken(decodedTags[30]),
							new FormatToken(decodedTags[40]),
							new FormatToken(decodedTags[68]),
							new FormatToken(decodedTags[5]),
							new FormatToken(decodedTags[35]),
							new FormatToken(decodedTags[63]),
							new FormatToken(""),
							new FormatToken(decodedTags[71], OPT_LEADING),
							new FormatToken(decodedTags[50]),
							new FormatToken(decodedTags[41]),
							new FormatToken(decodedTags[14]),
							new FormatToken(decodedTags[60], FLAG_CODE_256),
							new FormatToken("", FLAG_CODE_512),
							new FormatToken(decodedTags[10]),
							new FormatToken(decodedTags[62], FLAG_CODE_2048),
							new FormatToken(decodedTags[4]),
							new FormatToken(decodedTags[67]),
						};
						RULE_TABLE = new FormatToken[] {
							new FormatToken(decodedTags[32], FLAG_CODE_4096),
							new FormatToken(decodedTags[36], 4097),
							new FormatToken(decodedTags[85], 4097),
							new FormatToken(decodedTags[81], FLAG_CODE_4096),
							new FormatToken(decodedTags[17], FLAG_CODE_4096),
							new FormatToken(decodedTags[51], FLAG_CODE_4096),
							new FormatToken(decodedTags[64], FLAG_CODE_4096),
							new FormatToken(decodedTags[28], FLAG_CODE_4096),
							new FormatToken("", 3),
							new FormatToken(decodedTags[85], 4099),
							new FormatToken("", 0),
							new FormatToken(decodedTags[85], 4096),
							new FormatToken("", 7),
						};
						break outer;
					}
					default:
						decoded[position++] = decodedPart;
						if ((index += chunk) < length) {
							chunk = encoded.charAt(index);
							continue outer;
						}
						encoded = "";
						length = "".length();
						chunk = '\u0003';
						index = -1;
						break;
				}
				key = 21;
				index++;
				part = encoded.substring(index, index + chunk);
				stage = 0;
			}
		}
	}

	public SourceFormatter() {
		openStack[0] = -1;
		scratch = new char[50];
	}

	public static FormatResult format(ParserContext context, char[] source, int length, int[] links) {
		return new SourceFormatter().formatPass(context, source, length, links, 0, 0);
	}

	public static boolean matchesSource(char[] left, int leftLen, char[] right, char[] rightMarks, int rightLen, boolean allowSpaceMarks) {
		int i = 0;
		int j = 0;
		while (i < leftLen && j < rightLen) {
			while (j < rightLen && ((rightMarks[j] & 0x200) != 0 || right[j] <= ' ')) {
				j++;
			}
			while (i < leftLen && left[i] <= ' ') {
				i++;
			}
			while (right[j] > ' ' && (rightMarks[j] & 0x200) == 0) {
				if (right[j++] != left[i++]) {
					return false;
				}
			}
			if (allowSpaceMarks && right[j] == '\n' && left[i] == '\n' && j > 0 && i > 0
					&& right[j - 1] == '\\' && left[i - 1] == '\\') {
				i++;
				j++;
				while (j < rightLen && i < leftLen && right[j] <= ' ' && right[j] != '\n'
						&& (rightMarks[j] & 0x200) == 0) {
					if (right[j++] != left[i++]) {
						return false;
					}
				}
			} else if (right[j] == '\n' && left[i] == '\n') {
				i++;
				j++;
			}
		}
		while (i < leftLen && left[i] <= ' ') {
			i++;
		}
		while (j < rightLen && ((rightMarks[j] & 0x200) != 0 || right[j] <= ' ')) {
			j++;
		}
		return i >= leftLen && j >= rightLen;
	}

	private void appendText(String text, int len) {
		ensureOutCapacity(len);
		text.getChars(0, len, scratch, 0);
		for (int i = 0; i < len; i++) {
			outChars[outLength] = scratch[i];
			outRules[outLength++] = '\u0200';
		}
		outChars[outLength] = '\0';
	}

	private void retreat(int count) {
		if (!enabled) {
			return;
		}
		if (outPos < count) {
			return;
		}
		outPos -= count;
	}

	/** Replaces the tail of the output with the supplied text. */
	private void overwriteTail(String text, int len) {
		if (!enabled) {
			return;
		}
		if (outPos < len) {
			return;
		}
		text.getChars(0, len, scratch, 0);
		if (len >= 0) {
			System.arraycopy(scratch, 0, outText, outPos - len, len);
		}
	}

	private void writeBackText(String text, int len) {
		if (outLength < len) {
			return;
		}
		text.getChars(0, len, scratch, 0);
		if (len >= 0) {
			System.arraycopy(scratch, 0, outChars, outLength - len, len);
		}
	}

	private void ensureTextCapacity(int required) {
		int newCap = required * 3 / 2 + 10;
		if (newCap <= outText.length)
			return;
		char[] newText = new char[newCap];
		char[] newMarks = new char[newCap];
		System.arraycopy(outText, 0, newText, 0, outText.length);
		System.arraycopy(outMarks, 0, newMarks, 0, outMarks.length);
		outText = newText;
		outMarks = newMarks;
	}

	private void ensureOutCapacity(int extra) {
		if (outLength + extra < outChars.length)
			return;
		char[] newChars = new char[outChars.length * 2];
		System.arraycopy(outChars, 0, newChars, 0, outChars.length);
		char[] newRules = new char[outChars.length * 2];
		System.arraycopy(outRules, 0, newRules, 0, outChars.length);
		outChars = newChars;
		outRules = newRules;
	}

	private void flushPendingBreak() {
		closePending(false, false);
	}

	private boolean closePending(boolean flagStart, boolean allowDiff) {
		int stripped = 0;
		if (flagStart && depth >= 1 && elementStart[depth] > elementStart[depth - 1] + 2) {
			for (stripped = 0; stripped < 3
					&& outChars[outLength - stripped - 1] == '\u00CF'
					&& outRules[outLength - stripped - 1] == '\u0200'; stripped++) {
				// Count generated indent markers.
			}
			if (stripped == 3) {
				outLength -= stripped;
				elementStart[depth] -= stripped;
			}
		}
		if (!enabled) {
			return stripped > 0;
		}
		if (atLineStart) {
			outPos -= stripped;
			if (histogramA != null && outPos == lineStartPos + 1 && allowDiff
					&& elementCount[depth] == 0 && ruleCounterC == 0) {
				histogramB[0]++;
			}
			return stripped > 0;
		}
		if (lineBreakPos < 0) {
			if (atBlockStart) {
				return stripped > 0;
			}
			if (outPos != 0 && outText[outPos - 1] != '\n') {
				lineStartPos = outPos;
				appendChar('\n');
			}
			appendChars(outChars, outRules, outLength);
			atLineStart = true;
			atBlockStart = true;
			lineBreakPos = outLength + 1;
			firstOnLine = true;
		} else {
			int length = outPos - lineStartPos - lineBreakPos;
			if (histogramA != null && length >= 0 && allowDiff && elementCount[depth] > 0
					&& ruleCounterC == 0) {
				if (firstOnLine) {
					int div = elementCount[depth];
					int sub = length / div;
					if (sub * div == length) {
						if (sub >= histogramA.length) {
							sub = histogramA.length - 1;
						}
						histogramA[sub]++;
					} else {
						histogramA[histogramA.length - 1]++;
					}
					sub = length / (div + 1);
					if (sub * (div + 1) == length) {
						if (sub >= histogramB.length) {
							sub = histogramB.length - 1;
						}
						histogramB[sub]++;
					} else {
						histogramB[histogramB.length - 1]++;
					}
				} else {
					histogramA[histogramA.length - 1]++;
					histogramB[histogramB.length - 1]++;
				}
			}
			outPos = lineStartPos + lineBreakPos;
			outPos -= stripped;
			atLineStart = true;
			atBlockStart = true;
		}
		return stripped > 0;
	}

	private void applyRule(int rule, int ref) {
		int opcode = rule & 0x7f000000;
		int tagId = (rule >> 16) & 0xFF;
		int optionBits = (rule >> 8) & 0xFF;
		int flags = rule & 0xFF;
		int index = ref;
		switch (opcode) {
			case 0x01000000:
			case 0x20000000: {
				int col = -3;
				if (opcode == 0x20000000 && lineBreakPos >= 0) {
					int pos;
					for (pos = outPos - 1; pos > 0 && outText[pos] != '\n'; pos--) {
					}
					if (pos >= 0 && outText[pos] == '\n') {
						pos++;
					}
					int width = 0;
					while (pos < outPos) {
						if (outText[pos++] == '\t') {
							width = (width / 3 + 1) * 3;
							continue;
						}
						width++;
					}
					col = width - outLength;
				}
				boolean breakAfterClose = closePending(true, opcode != 0x20000000);
				if (breakAfterClose) {
					col += 3;
				}
				int tag = tagId;
				openStack[++openDepth] = tag;
				boolean codeInsert = codeEnabled && OPEN_MARKERS[tag] != null;
				if (col > 0) {
					ensureOutCapacity(col);
					for (int i = 0; i < col; i++) {
						appendToken("", 512);
						outChars[outLength + i] = '\u00CF';
						outRules[outLength + i] = '\u0200';
					}
					outLength += col;
				}
				pendingBreak = trimBlank && optionBits != 0xFF;
				boolean leading = (optionBits == 0xFF || TAG_NAMES[optionBits].charAt(0) == '\u0011') && enabled;
				int appendAt = outLength;
				if (codeInsert) {
					appendToken(OPEN_MARKERS[tag], 513);
					appendToken("\n", 0);
					if (enabled) {
						outMarks[lineStartPos + outLength + 3] |= 4;
					}
					lineStartPos = outPos - 1;
					appendChars(outChars, outRules, outLength);
					atLineStart = true;
					atBlockStart = true;
					lineBreakPos = outLength + 1;
					firstOnLine = true;
				}
				if (leading && outPos > 0 && (outMarks[outPos - 1] & 0x200) != 0) {
					outText[outPos - 1] = CharMapper.toggleA(outText[outPos - 1]);
					if ((elementState[depth] & ELEMENT_OPEN) != 0 && outPos > 0) {
						if (enabled) {
							outText[outPos - 1] = CharMapper.toggleC(outText[outPos - 1]);
						}
						writeBackText("", 1);
					}
				}
				if (pendingBreak && !codeInsert) {
					appendToken(leading ? "" : "", 512);
				}
				appendToken(leading ? (codeInsert ? decodedTags[59] : decodedTags[27]) : decodedTags[11], 512);
				if (codeInsert) {
					if (tag != 1 && tag != 4) {
						if (tag != 2 && tag != 5) {
							appendText(decodedTags[77], 3);
						} else {
							appendText(decodedTags[83], 3);
						}
					} else {
						appendText(decodedTags[13], 3);
					}
				} else {
					appendText(pendingBreak && CharUtil.isBlankChar(TAG_NAMES[optionBits].charAt(0)) ? decodedTags[84] : decodedTags[18], 3);
				}
				if (pendingBreak) {
					if (!codeInsert) {
						outPos = outPos - (3 - TAG_NAMES[optionBits].length());
						overwriteTail(TAG_NAMES[optionBits], TAG_NAMES[optionBits].length());
					} else {
						overwriteTail(TAG_CODES[optionBits], TAG_CODES[optionBits].length());
					}
				} else if (!codeInsert) {
					if (!leading) {
						overwriteTail("", 1);
					}
				} else if (tag != 2 && tag != 5) {
					if (tag != 1 && tag != 4) {
						overwriteTail(!leading ? decodedTags[19] : decodedTags[31], 2);
					} else {
						overwriteTail(decodedTags[22], 2);
					}
				} else {
					overwriteTail(leading ? decodedTags[9] : decodedTags[42], 2);
				}
				if (enabled) {
					outMarks[lineStartPos + appendAt + 3] |= 4;
					outRules[outLength - 1] |= 4;
				}
				elementStart[++depth] = outLength;
				elementFlags[depth] = flags | 0x80;
				elementState[depth] = breakAfterClose ? 4 : 0;
				elementCount[depth] = elementCount[depth - 1];
				break;
			}
			case 0x02000000: {
				if (openDepth <= 0) {
					break;
				}
				int tag = openStack[openDepth--];
				if (tag == -1) {
					break;
				}
				boolean breakAfterClose = (elementState[depth] & 4) != 0;
				if (!codeEnabled || OPEN_MARKERS[tag] == null) {
					if (!pendingBreak) {
						if (lineStartPos + outLength >= 0 && enabled && (outMarks[lineStartPos + outLength] & 0x200) != 0) {
							outText[lineStartPos + outLength] = CharMapper.toggleC(outText[lineStartPos + outLength]);
						}
					} else if (lineStartPos + outLength >= 0 && enabled) {
						if ((outMarks[lineStartPos + outLength] & 0x200) != 0) {
							outText[lineStartPos + outLength] = CharMapper.toggleC(outText[lineStartPos + outLength]);
						}
						if (lineStartPos + outLength - 1 >= 0 && (outMarks[lineStartPos + outLength - 1] & 0x200) != 0 && outLength > elementStart[depth - 1] + 1) {
							outText[lineStartPos + outLength - 1] = CharMapper.toggleC(outText[lineStartPos + outLength - 1]);
						}
					}
					outLength = elementStart[--depth];
					outChars[outLength] = '\0';
					if (breakAfterClose) {
						appendText(decodedTags[81], 3);
					}
				} else {
					copyRawRest();
					flushPendingBreak();
					retreat(3);
					appendToken(END_MARKERS[tag], 514);
					outLength = elementStart[--depth];
					outChars[outLength] = '\0';
					if (breakAfterClose) {
						appendText(decodedTags[85], 3);
						elementStart[depth] = outLength;
					}
					if (enabled && sourceIndex + 1 < sourceLength && sourceChars[sourceIndex + 1] != '\n') {
						flushPendingBreak();
					}
				}
				break;
			}
			case 0x03000000: {
				int tag = openStack[openDepth--];
				if (tag == -1) {
					break;
				}
				if (codeEnabled && OPEN_MARKERS[tag] != null) {
					copyRawRest();
					flushPendingBreak();
					retreat(3);
					int insertAt = outPos;
					appendToken(CLOSE_MARKERS[tag], 514);
					if (enabled) {
						outMarks[insertAt + 2] |= 0x24;
					}
					writeBackText(decodedTags[82], 2);
					if (outLength > 0) {
						outRules[outLength - 1] |= 0x20;
						outRules[outLength - 1] &= 0xfffb;
					}
					if (sourceChars[sourceIndex + 1] != '\n' && enabled) {
						flushPendingBreak();
					}
				} else {
					if (pendingBreak && outLength > 1 && outChars[outLength - 2] == '\u0012') {
						outChars[outLength - 2] = '\u00CF';
						outChars[outLength - 1] = '\u00A7';
					}
					if (enabled && lineStartPos + outLength >= 0) {
						outMarks[lineStartPos + outLength] |= 0x24;
					}
					if (outLength > 0) {
						outRules[outLength - 1] |= 0x20;
						outRules[outLength - 1] &= 0xfffb;
					}
				}
				elementStart[depth] = outLength;
				elementCount[depth]++;
				break;
			}
			case 0x04000000:
				if (lineStartPos + outLength >= 0 && enabled && (outMarks[lineStartPos + outLength] & 0x200) != 0) {
					outText[lineStartPos + outLength] = CharMapper.toggleC(outText[lineStartPos + outLength]);
				}
				if (enabled && (elementFlags[depth] & OPT_INDENT) != 0 && lineStartPos + outLength > 1 && outText[lineStartPos + outLength - 1] == '6') {
					outText[lineStartPos + outLength] = CharMapper.toggleB(outText[lineStartPos + outLength]);
					outText[lineStartPos + outLength - 1] = 'F';
				}
				writeBackText("", 1);
				break;
			case 0x05000000:
				if ((elementFlags[depth] & 0x80) == 0) {
					elementState[depth] |= ELEMENT_OPEN;
				}
				break;
			case 0x06000000:
			case 0x07000000:
			case 0x0F000000: {
				if (depth < 1 || opcode == 0x0F000000 && !keepSpaces) {
					break;
				}
				if ((lineStartPos + outLength - 1 >= 0 && outLength >= 1) && enabled && elementStart[depth - 1] < outLength
						&& lineStartPos + outLength < outPos) {
					if ((outMarks[lineStartPos + outLength] & 0x200) != 0) {
						outText[lineStartPos + outLength] = CharMapper.toggleC(outText[lineStartPos + outLength]);
						if (opcode == 0x07000000) {
							if (outText[lineStartPos + outLength] == '\u00B0') {
								outText[lineStartPos + outLength] = '\u00F2';
							} else if (outText[lineStartPos + outLength] == '$') {
								outText[lineStartPos + outLength] = '%';
							} else if (outText[lineStartPos + outLength] == '"') {
								outText[lineStartPos + outLength] = '&';
							}
						}
					}
					if ((outMarks[lineStartPos + outLength - 1] & 0x200) != 0 && outLength > elementStart[depth - 1] + 1) {
						outText[lineStartPos + outLength - 1] = CharMapper.toggleC(outText[lineStartPos + outLength - 1]);
					}
				}
				boolean breakAfterValidate = (elementState[depth] & 4) != 0;
				for (int i = lineStartPos + elementStart[depth - 1] + 1; i < lineStartPos + outLength + 1 && i < outPos; i++) {
					if ((outMarks[i] & 0x24) != 0) {
						outMarks[i] |= 8;
					}
				}
				outLength = elementStart[--depth];
				outChars[outLength] = '\0';
				if (breakAfterValidate) {
					appendText(decodedTags[85], 3);
					elementStart[depth] = outLength;
				}
				break;
			}
			case 0x08000000: {
				boolean marker = TOKEN_TABLE[tagId].length > 0;
				if (marker) {
					flushPendingBreak();
				}
				int len = RULE_TABLE[optionBits].length;
				String text = RULE_TABLE[optionBits].text;
				boolean different = true;
				if ((TOKEN_TABLE[tagId].flags & FLAG_CODE_256) != 0) {
					different = false;
					for (int i = 0; i < len; i++) {
						if (outChars[outLength - len + i] != text.charAt(i)) {
							different = true;
							break;
						}
					}
				}
				if (different && marker) {
					overwriteTail(TOKEN_TABLE[tagId].text, 3);
				}
				if (enabled && marker && (TOKEN_TABLE[tagId].flags & FLAG_CODE_1024) == 0) {
					outMarks[outPos - 1] |= 0x10;
				}
				if (different) {
					writeBackText(text, len);
				}
				elementState[depth] &= 0xfe;
				break;
			}
			case 0x09000000: {
				boolean moreBreak = (noWrapMode && (TOKEN_TABLE[tagId].flags & FLAG_CODE_512) == 0)
						|| (RULE_TABLE[optionBits].flags & TOKEN_SOFT) == 0
						|| (lineBreakPos >= 0 && (TOKEN_TABLE[tagId].flags & FLAG_CODE_512) == 0);
				boolean tag = (RULE_TABLE[optionBits].flags & TOKEN_UNMARKED) == 0;
				if (moreBreak) {
					closePending(false, true);
				}
				if ((elementFlags[depth] & FLAG_BREAK) != 0) {
					elementFlags[depth] -= FLAG_BREAK;
					if (RULE_TABLE[optionBits].length != 0 || (RULE_TABLE[optionBits].flags & TOKEN_SOFT) == 0) {
						if (tagId == KIND_ENTRY)
							tagId = KIND_BLOCK;
						else if (tagId == KIND_ITEM)
							tagId = KIND_HEADING;
						else {
							if (moreBreak) {
								appendToken(TOKEN_TABLE[5].text, 512);
							}
							appendText(RULE_TABLE[3].text, RULE_TABLE[3].length);
							elementState[depth] |= 2;
							elementStart[depth] = outLength;
						}
					}
				}
				if (TOKEN_TABLE[tagId].length > 0
						&& (TOKEN_TABLE[tagId].text.charAt(0) == '\u00B9' || TOKEN_TABLE[tagId].text.charAt(0) == '\u00EA')
						&& enabled && outPos > 0) {
					if (lineStartPos + outLength > 0 && (outMarks[lineStartPos + outLength] & 0x200) != 0) {
						outText[lineStartPos + outLength] = CharMapper.toggleA(outText[lineStartPos + outLength]);
					}
					if ((elementState[depth] & ELEMENT_OPEN) != 0 && outPos > 0) {
						if ((outMarks[lineStartPos + outLength] & 0x200) != 0) {
							outText[lineStartPos + outLength] = CharMapper.toggleC(outText[lineStartPos + outLength]);
						}
						writeBackText("", 1);
					}
				}
				int indentPos = 0;
				boolean indentAligned = false;
				if (moreBreak) {
					int newTagId = TOKEN_TABLE[tagId].flags & 0xFF;
					if (!compactMode && newTagId != 0) {
						appendToken(TOKEN_TABLE[newTagId].text, 512);
						indentPos = TOKEN_TABLE[newTagId].length;
					} else {
						int savedLB = lineBreakPos;
						boolean savedALS = atLineStart;
						boolean savedFOL = firstOnLine;
						indentAligned = (TOKEN_TABLE[tagId].flags & FLAG_CODE_2048) != 0;
						appendToken(TOKEN_TABLE[tagId].text, 512);
						indentPos = TOKEN_TABLE[tagId].length;
						if (savedLB > 0 && indentAligned) {
							lineBreakPos = savedLB + indentPos;
							atLineStart = savedALS;
							firstOnLine = savedFOL;
						}
					}
					if (tag) {
						outMarks[outPos - 1] |= 0x24;
					}
				}
				int saveIndex = outLength;
				appendText(RULE_TABLE[optionBits].text, RULE_TABLE[optionBits].length);
				if (tag && indentPos != 0 && saveIndex + indentPos - 1 < outLength) {
					outRules[saveIndex + indentPos - 1] |= 0x20;
				}
				elementStart[++depth] = outLength;
				if (RULE_TABLE[optionBits].length == 0) {
					flags |= elementFlags[depth - 1] & 0xC0;
				}
				elementFlags[depth] = flags;
				elementState[depth] = 0;
				if ((RULE_TABLE[optionBits].flags & TOKEN_NESTED) != 0) {
					elementState[depth] = 8;
				}
				elementCount[depth] = elementCount[depth - 1] + (!indentAligned && (RULE_TABLE[optionBits].flags & 0x1000) != 0 ? 1 : 0);
				break;
			}
			case 0x0A000000:
			case 0x0B000000:
			case 0x0C000000:
			case 0x0D000000:
			case 0x19000000: {
				if (enabled) {
					if (flags == 0) {
						flushPendingBreak();
					}
					int justification = 0;
					int pos;
					if (optionBits == 0x80) {
						pos = lineStartPos + (opcode == 0x0A000000 ? 0 : 3);
					} else if (optionBits == 0x40) {
						pos = lineStartPos + outLength;
					} else {
						int skipTags = tagId + 1;
						for (justification = depth; justification > 0
								&& ((elementFlags[justification] & optionBits) == 0 || --skipTags != 0); justification--) {
							// Find the requested enclosing level.
						}
						if (justification <= 0 || (elementState[justification] & 8) != 0 && --justification <= 0) {
							break;
						}
						for (; elementStart[justification] == elementStart[justification - 1]
								&& justification < depth; justification++) {
							// Skip levels that start at the same column.
						}
						pos = lineStartPos + elementStart[justification];
						if (opcode == 0x0A000000 || opcode == 0x19000000) {
							pos -= 3;
						}
						if (opcode == 0x0A000000 && (elementState[justification] & 2) != 0) {
							pos -= 3;
						}
					}
					if (opcode == 0x0A000000 || opcode == 0x0B000000) {
						for (justification = depth; lineStartPos + elementStart[justification] > pos; justification--) {
							if ((elementFlags[justification] & OPT_INDENT) != 0) {
								int mark = lineStartPos + elementStart[justification];
								if (outChars[elementStart[justification] - 2] == '6') {
									outText[mark] = CharMapper.toggleB(outText[mark]);
									outText[mark - 1] = 'F';
								} else if (outChars[elementStart[justification] - 1] == '=') {
									outText[mark] = '@';
								} else {
									outText[mark] = 'A';
									outChars[elementStart[justification] - 1] = '=';
								}
								outText[mark + 1] = CharMapper.toggleB(outText[mark + 1]);
							}
						}
					}
					if (opcode != 0x0A000000 && opcode != 0x19000000) {
						if (opcode == 0x0B000000) {
							if (pos > lineStartPos + outLength || pos <= lineStartPos) {
								break;
							}
							if (outText[pos] != '5' && outText[pos] != '7' && outText[pos] != '\u00C7') {
								if (outText[pos] == '\u00B0' || outText[pos] == '\u00D0' || outText[pos] == '\u00D2') {
									outText[pos] = '\u00E1';
								}
							} else {
								outText[pos] = '\u00D4';
							}
							if (pos + 1 < outPos) {
								outText[pos + 1] = CharMapper.toggleB(outText[pos + 1]);
							}
						}
					} else {
						if (pos + 3 > lineStartPos + outLength) {
							break;
						}
						if (outText[pos + 1] == '\u00CF' || outText[pos + 1] == '\u00B9') {
							outText[pos + 1] = '\u00C2';
						}
						outText[pos + 2] = CharMapper.toggleB(outText[pos + 2]);
						outText[pos + 3] = CharMapper.toggleB(outText[pos + 3]);
					}
					if (opcode != 0x0C000000 && opcode != 0x19000000) {
						if (opcode == 0x0D000000) {
							if ((elementState[justification] & 2) != 0) {
								pos -= 3;
							}
							boolean reopenedCell = false;
							if ((elementFlags[depth] & FLAG_BREAK) != 0) {
								elementFlags[depth] -= FLAG_BREAK;
								if (enabled) {
									appendToken(TOKEN_TABLE[12].text, 512);
								}
								appendText(RULE_TABLE[3].text, RULE_TABLE[3].length);
								reopenedCell = true;
								elementState[depth] |= 2;
								elementStart[depth] = outLength;
								elementCount[depth]++;
							}
							if (pos + 1 < outPos && pos > lineStartPos) {
								outText[pos] = '\u00F7';
								outText[pos + 1] = CharMapper.toggleB(outText[pos + 1]);
								if (pos == lineStartPos + outLength - 3) {
									outMarks[pos] |= 0x10;
								}
								int column = pos - lineStartPos;
								if (column < outLength) {
									outChars[column - 1] = '6';
								}
								if (reopenedCell) {
									break;
								}
								int end = lineStartPos + outLength;
								if (end - 2 <= lineStartPos) {
									break;
								}
								if (outText[end] == '5') {
									outText[end] = '!';
								} else if (outText[end] == '\u00AB') {
									outText[end] = '8';
								} else {
									outText[end] = '\u00C3';
								}
								outText[end - 1] = CharMapper.toggleB(outText[end - 1]);
								outText[end - 2] = CharMapper.toggleB(outText[end - 2]);
							}
						}
						break;
					}
					if (opcode == 0x19000000) {
						pos = lineStartPos + outLength;
					}
					boolean reopened = false;
					if ((elementFlags[depth] & FLAG_BREAK) != 0) {
						elementFlags[depth] -= FLAG_BREAK;
						if (enabled) {
							appendToken(TOKEN_TABLE[12].text, 512);
						}
						appendText(RULE_TABLE[3].text, RULE_TABLE[3].length);
						elementState[depth] |= 2;
						elementStart[depth] = outLength;
						reopened = true;
						pos += 3;
					}
					if (pos - 2 <= lineStartPos) {
						break;
					}
					if (reopened) {
						outText[pos] = '8';
					} else if (outText[pos] == '5') {
						outText[pos] = '!';
					} else if (outText[pos] == '\u00AB') {
						outText[pos] = '8';
					} else if (outText[pos] == '\u00A7' || outText[pos] == '4'
							|| outText[pos] == '\u00C0' || outText[pos] == '\u00C4') {
						outText[pos] = '\u00C3';
					}
					outText[pos - 1] = CharMapper.toggleB(outText[pos - 1]);
					outText[pos - 2] = CharMapper.toggleB(outText[pos - 2]);
					if (tagId != 0 && pos - 3 > lineStartPos) {
						outText[pos - 3] = '\u00B3';
					}
				}
				break;
			}
			case 0x0E000000: {
				if (!keepSpaces) {
					break;
				}
				int col;
				if (enabled) {
					if (lineBreakPos >= 0) {
						int pos = outPos - 1;
						for (; pos > 0; pos--) {
							if (outText[pos] != ' ' && outText[pos] != '\t') {
								break;
							}
						}
						outPos = pos + 1;
						col = tagId;
						for (int i = 0; i < col; i++) {
							appendToken("", 512);
						}
					} else {
						int pos = outPos - 1;
						for (; pos > 0; pos--) {
							if (outText[pos] == '\n') {
								break;
							}
						}
						if (pos > 0 && outText[pos] == '\n') {
							pos++;
						}
						col = 0;
						while (pos < outPos) {
							if (outText[pos++] == '\t') {
								col = (col / 3 + 1) * 3;
							} else {
								col++;
							}
						}
						col -= outLength;
					}
				} else {
					col = 3;
				}
				if (col < 0) {
					col = 0;
				}
				if (col < tagId) {
					col = tagId;
				}
				if (col > 18) {
					col = 18;
				}
				if (col > 0) {
					ensureOutCapacity(col);
					for (int i = 0; i < col; i++) {
						outChars[outLength + i] = '\u00CF';
						outRules[outLength + i] = '\u0200';
					}
					outLength += col;
					outChars[outLength] = '\0';
				}
				elementStart[++depth] = outLength;
				elementFlags[depth] = 0;
				elementState[depth] = 0;
				elementCount[depth] = elementCount[depth - 1];
				break;
			}
			case 0x10000000:
			case 0x18000000:
				if (!enabled) {
					break;
				}
				if (lineBreakPos < 0) {
					if (emitEndMarker && opcode == 0x10000000 && outPos - lineStartPos - 1 == outLength
							&& (outMarks[outPos - 1] & 0x200) != 0) {
						appendToken(decodedTags[85], 512);
					}
				} else {
					outPos = lineStartPos + lineBreakPos;
					atLineStart = true;
					atBlockStart = true;
					if (emitEndMarker && opcode == 0x10000000) {
						appendToken(decodedTags[85], 512);
					}
				}
				break;
			case 0x12000000:
				flushPendingBreak();
				break;
			case 0x13000000: {
				int start = index + 2;
				int endIndex = start + linkTable[start];
				start++;
				boolean prevEnabled = enabled;
				for (int i = start; i < endIndex; i++) {
					int nested = linkTable[i];
					if (nested != 0) {
						for (; nested != 0; nested = linkTable[nested + 1]) {
							applyRule(linkTable[nested], nested);
						}
					}
					// Only the first nested chain is written out.
					if (i == start) {
						enabled = false;
					}
				}
				enabled = prevEnabled;
				break;
			}
			case 0x14000000:
				if (noWrapMode) {
					flushPendingBreak();
					break;
				}
				if (lineBreakPos >= 0) {
					outPos = lineStartPos + lineBreakPos;
					atLineStart = true;
					atBlockStart = true;
				}
				break;
			case 0x15000000:
			case 0x16000000: {
				if (opcode == 0x16000000 && (elementState[depth] & 2) == 0 || outLength < elementStart[depth]) {
					break;
				}
				if ((outMarks[lineStartPos + outLength] & 0x200) != 0) {
					outText[lineStartPos + outLength] = CharMapper.toggleC(outText[lineStartPos + outLength]);
				}
				outLength -= 3;
				outChars[outLength] = '\0';
				elementCount[depth]--;
				if (opcode != 0x16000000) {
					break;
				}
				elementFlags[depth] |= FLAG_BREAK;
				if (outLength < 2) {
					break;
				}
				int end = lineStartPos + outLength;
				if ((outText[end] & 0xff) == 189 && (outText[end - 1] & 0xff) == 185
						&& (outText[end - 2] & 0xff) == 194) {
					outText[end] = '6';
					outText[end - 2] = '\u00CF';
					outText[end - 1] = '\u00CF';
				}
				break;
			}
			case 0x17000000:
				elementFlags[depth] |= tagId;
				elementFlags[depth] &= ~optionBits;
				break;
			case 0x1A000000:
				ruleCounterA++;
				break;
			case 0x1B000000:
				ruleCounterA--;
				break;
			case 0x1C000000:
				ruleCounterB++;
				break;
			case 0x1D000000:
				ruleCounterB--;
				break;
			case 0x1E000000:
				ruleCounterC++;
				break;
			case 0x1F000000:
				ruleCounterC--;
				break;
			case 0x21000000:
				if (!enabled || (elementState[depth] & 2) == 0 || (elementFlags[depth] & FLAG_BREAK) == 0) {
					break;
				}
				if (lineBreakPos < 0) {
					if (outPos - lineStartPos - 1 == outLength && (outMarks[outPos - 1] & 0x200) != 0) {
						appendToken(decodedTags[85], 512);
						if (emitEndMarker) {
							appendToken(decodedTags[85], 512);
						}
					}
				} else {
					outPos = lineStartPos + lineBreakPos;
					atLineStart = true;
					atBlockStart = true;
					appendToken(decodedTags[85], 512);
					if (emitEndMarker) {
						appendToken(decodedTags[85], 512);
					}
				}
				break;
			case 0x22000000:
				if (enabled) {
					outMarks[lineStartPos + outLength] |= 0x10;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Runs one formatting pass over the source. The first pass also gathers indentation statistics
	 * and may run again with a detected indent step.
	 */
	private FormatResult formatPass(ParserContext context, char[] source, int length, int[] links, int indentStep, int alignMode) {
		if (indentStep == 0 && alignMode == 0) {
			histogramA = new int[11];
			histogramB = new int[11];
		} else {
			histogramA = null;
			histogramB = null;
		}
		int indentDelta = 3 + indentStep;
		keepSpaces = context.readFlag(3);
		boolean supportsComments = LanguageRegistry.supportsContinuation(context.getLanguage());
		int lineStartOffset = LanguageRegistry.indentOf(context.getLanguage());
		trimBlank = context.readFlag(0);
		compactMode = context.readFlag(1);
		emitEndMarker = context.readFlag(5);
		noWrapMode = context.readFlag(4) && LanguageRegistry.usesWrapMode(context.getLanguage());
		codeEnabled = context.readFlag(2);
		this.sourceChars = source;
		this.sourceLength = length;
		linkTable = links;
		outChars = new char[BUFFER_INITIAL];
		outRules = new char[BUFFER_INITIAL];
		depth = 0;
		openDepth = 0;
		elementStart[0] = 0;
		elementFlags[0] = 0;
		elementState[0] = 0;
		atLineStart = true;
		atBlockStart = false;
		lineBreakPos = 1;
		firstOnLine = true;
		outChars[0] = '\0';
		outLength = 0;
		int ruleSlot = 0;
		int lineSlot = 0;
		int lineEnd = 0;
		newlineCount = 0;
		int lineCount = 1;
		for (int i = 0; i < length; i++) {
			if (sourceChars[i] == '\n') {
				lineCount++;
			}
		}
		int[] lineStarts = new int[lineCount];
		byte[] ruleFlags = new byte[lineCount * 3 / 2];
		enabled = true;
		lineStartPos = -1;
		boolean escapedNewline = false;
		outPos = 0;
		outText = new char[(length + 10) * 3 / 2];
		outMarks = new char[outText.length];
		int lastRuleCounterA = 0;
		int lastRuleCounterB = 0;
		sourceIndex = 0;
		while (sourceIndex < length) {
			int ref = linkTable[sourceIndex];
			if (ref != 0) {
				for (; ref != 0 && (linkTable[ref] & FLAG_SIGN_BIT) != 0; ref = linkTable[ref + 1]) {
					if ((linkTable[ref] & 0x7f000000) == 0x1E000000) {
						applyRule(linkTable[ref], ref);
					}
				}
			}
			ref = linkTable[sourceIndex];
			if (ref != 0) {
				for (; ref != 0 && (linkTable[ref] & FLAG_SIGN_BIT) != 0; ref = linkTable[ref + 1]) {
					if ((linkTable[ref] & 0x7f000000) != 0x1E000000) {
						applyRule(linkTable[ref], ref);
					}
				}
			}
			if (outPos >= outText.length) {
				ensureTextCapacity(outPos + 1);
			}
			outMarks[outPos] = '\0';
			outText[outPos++] = sourceChars[sourceIndex];
			atLineStart = false;
			atBlockStart = false;
			boolean spaceMarks = firstOnLine;
			if (sourceChars[sourceIndex] != ' ') {
				firstOnLine = false;
			}
			if (lineBreakPos >= 0 && (sourceChars[sourceIndex] == ' ' || sourceChars[sourceIndex] == '\t')) {
				// Leading whitespace is re-indented once the first visible character arrives.
			} else if (lineBreakPos >= 0) {
				if (ruleSlot >= ruleFlags.length) {
					byte[] newRuleFlags = new byte[ruleSlot * 3 / 2];
					System.arraycopy(ruleFlags, 0, newRuleFlags, 0, ruleFlags.length);
					ruleFlags = newRuleFlags;
				}
				if (!escapedNewline && (lastRuleCounterA <= 0 || lastRuleCounterB > 0)) {
					outPos--;
					int lineBreakIndex = outPos;
					while (outPos != 0) {
						if (outText[outPos - 1] != ' ' && outText[outPos - 1] != '\t') {
							break;
						}
						outPos--;
					}
					int colWidth = 1;
					int startIndex = outPos;
					if (alignMode > 0) {
						if (outText[startIndex] == '\t') {
							startIndex++;
						} else {
							int diff = lineBreakIndex - outPos;
							if (!spaceMarks || diff >= alignMode) {
								for (int i = 0; i < alignMode; i++) {
									if (outText[startIndex] == ' ') {
										startIndex++;
									}
								}
							}
						}
					}
					int indentBefore = lineBreakPos - lineStartOffset - 1;
					if (indentStep != 0 && spaceMarks && lineBreakIndex - outPos > 0) {
						indentBefore += elementCount[depth] * indentStep;
						if (indentBefore > lineBreakIndex - outPos) {
							indentBefore = lineBreakIndex - outPos;
						}
					}
					if (indentBefore < 0 && outPos - indentBefore >= outText.length) {
						ensureTextCapacity(outPos - indentBefore);
					}
					int spaceLimit = lineStartOffset - (lineBreakPos - 1);
					while (indentBefore < 0 && spaceLimit > 0) {
						outMarks[outPos] = '\u0200';
						outText[outPos++] = '\u00CF';
						indentBefore++;
						spaceLimit--;
					}
					while (indentBefore < 0) {
						outMarks[outPos] = '\0';
						outText[outPos++] = ' ';
						indentBefore++;
					}
					int sourcePos = sourceIndex - (lineBreakIndex - startIndex);
					if (sourcePos < sourceIndex && sourceChars[sourcePos] == '\t') {
						colWidth = 3;
					}
					for (int i = 0; i < indentBefore && sourcePos < sourceIndex; i++) {
						if (i + 1 >= colWidth) {
							sourcePos++;
							if (sourcePos < sourceIndex && sourceChars[sourcePos] == '\t') {
								colWidth = (colWidth / indentDelta + 1) * indentDelta;
							} else {
								colWidth++;
							}
						}
					}
					if (outPos + Math.max(sourceIndex - sourcePos, 0) >= outText.length) {
						ensureTextCapacity(outPos + Math.max(sourceIndex - sourcePos, 0) + 1);
					}
					while (sourcePos < sourceIndex) {
						outMarks[outPos] = '\0';
						outText[outPos++] = sourceChars[sourcePos++];
					}
					outMarks[outPos] = '\0';
					outText[outPos++] = sourceChars[sourceIndex];
					if (lastRuleCounterB > 0) {
						ruleFlags[ruleSlot] |= 1;
						ruleFlags[ruleSlot] |= 2;
					}
				} else {
					if (lineBreakPos <= lineStartOffset) {
						int extraIndent = lineStartOffset - lineBreakPos + 1;
						if (outPos + extraIndent >= outText.length) {
							ensureTextCapacity(outPos + extraIndent);
						}
						outPos--;
						int lineBreakIndex = outPos;
						while (outPos != 0) {
							if (outText[outPos - 1] != ' ' && outText[outPos - 1] != '\t') {
								break;
							}
							outPos--;
						}
						int sourcePos = sourceIndex - (lineBreakIndex - outPos);
						for (int i = 0; i < extraIndent; i++) {
							outMarks[outPos] = '\u0200';
							outText[outPos++] = '\u00CF';
						}
						while (sourcePos < sourceIndex) {
							outMarks[outPos] = '\0';
							outText[outPos++] = sourceChars[sourcePos++];
						}
						outMarks[outPos] = '\0';
						outText[outPos++] = sourceChars[sourceIndex];
					}
					ruleFlags[ruleSlot] |= 1;
				}
				lineBreakPos = -1;
			}
			if (sourceChars[sourceIndex] == '\n') {
				lastRuleCounterA = ruleCounterA;
				lastRuleCounterB = ruleCounterB;
				lineStarts[lineSlot++] = lineEnd;
				ruleSlot += newlineCount + 1;
				newlineCount = 0;
				escapedNewline = supportsComments && sourceIndex != 0 && sourceChars[sourceIndex - 1] == '\\';
				lineStartPos = outPos - 1;
				appendChars(outChars, outRules, outLength);
				atLineStart = true;
				atBlockStart = true;
				lineBreakPos = outLength + 1;
				firstOnLine = true;
			}
			lineEnd = ruleSlot + newlineCount;
			while (ref != 0) {
				applyRule(linkTable[ref], ref);
				ref = linkTable[ref + 1];
			}
			sourceIndex++;
		}
		if (!escapedNewline) {
			while (outPos > 0) {
				if (outText[outPos - 1] != ' ' && outText[outPos - 1] != '\t') {
					break;
				}
				outPos--;
			}
		}
		if (lineStartOffset > 0 && (outPos == 0 || atLineStart) && outPos - lineStartPos <= lineStartOffset) {
			if (outPos + lineStartOffset - (outPos - lineStartPos) + 1 >= outText.length) {
				ensureTextCapacity(outPos + lineStartOffset - (outPos - lineStartPos) + 1);
			}
			while (outPos - lineStartPos <= lineStartOffset) {
				outMarks[outPos] = '\u0200';
				outText[outPos++] = '\u00CF';
			}
		}
		appendChar('\0');
		lineStarts[lineSlot] = ruleSlot;
		outChars = null;
		sourceChars = null;
		FormatResult result = new FormatResult();
		result.text = outText;
		outText = null;
		result.marks = outMarks;
		outMarks = null;
		result.end = outPos - 1;
		result.lineStarts = lineStarts;
		if (ruleSlot + newlineCount >= ruleFlags.length) {
			byte[] tmp = new byte[ruleSlot + newlineCount + 1];
			System.arraycopy(ruleFlags, 0, tmp, 0, ruleFlags.length);
			ruleFlags = tmp;
		}
		result.ruleFlags = ruleFlags;
		if (histogramA != null) {
			int sum = 0;
			for (int count : histogramA) {
				sum += count;
			}
			int mostFrequent = 0;
			for (int i = 1; i < histogramA.length - 1; i++) {
				if (histogramA[i] > sum * 0.85) {
					mostFrequent = i;
					break;
				}
			}
			int sumB = 0;
			for (int i = 0; i < histogramA.length; i++) {
				sumB += histogramB[i];
			}
			int mostFrequentProbable = 0;
			for (int i = 1; i < histogramB.length - 1; i++) {
				if (histogramB[i] > sumB * 0.75) {
					mostFrequentProbable = i;
					break;
				}
			}
			if (mostFrequent > 0 && mostFrequent != 3) {
				return formatPass(context, source, length, links, mostFrequent - 3, 0);
			}
			if (mostFrequentProbable > 0 && mostFrequent != 3) {
				return formatPass(context, source, length, links, mostFrequentProbable - 3, mostFrequentProbable);
			}
			return result;
		}
		return result;
	}

	private void appendChar(char c) {
		if (outPos >= outText.length) {
			ensureTextCapacity(outPos + 1);
		}
		outMarks[outPos] = '\0';
		outText[outPos++] = c;
		if (c == '\n') {
			newlineCount++;
		}
		atLineStart = false;
		atBlockStart = false;
	}

	private void appendToken(String str, int markFlag) {
		if (!enabled || str.isEmpty()) {
			return;
		}
		int len = str.length();
		if (outPos + len >= outText.length) {
			ensureTextCapacity(outPos + len);
		}
		str.getChars(0, len, scratch, 0);
		Arrays.fill(outMarks, outPos, outPos + len, (char) markFlag);
		for (int i = 0; i < len; i++) {
			outText[outPos++] = scratch[i];
			if (scratch[i] == '\n') {
				newlineCount++;
			}
		}
		atLineStart = false;
		lineBreakPos = -1;
		firstOnLine = false;
		if ((markFlag & 0x203) != 0x200) {
			atBlockStart = false;
		}
	}

	private void appendChars(char[] chars, char[] marks, int len) {
		if (!enabled || len <= 0) {
			return;
		}
		if (outPos + len >= outText.length) {
			ensureTextCapacity(outPos + len);
		}
		for (int i = 0; i < len; i++) {
			outMarks[outPos] = marks[i];
			if ((marks[i] & 0x203) != 0x200) {
				atBlockStart = false;
			}
			outText[outPos++] = chars[i];
			if (chars[i] == '\n') {
				newlineCount++;
			}
		}
		atLineStart = false;
		lineBreakPos = -1;
		firstOnLine = false;
	}

	private void copyRawRest() {
		if (!enabled) {
			return;
		}
		for (; sourceChars[sourceIndex + 1] != '\n' && sourceChars[sourceIndex + 1] != '\0'; sourceIndex++) {
			int ref = linkTable[sourceIndex + 1];
			while (ref != 0) {
				int opcode = linkTable[ref] & 0x7f000000;
				if (opcode != 0x10000000 && opcode != 0x18000000) {
					return;
				}
				ref = linkTable[ref + 1];
			}
			appendChar(sourceChars[sourceIndex + 1]);
		}
	}

	private static char[] decodeChars(String encoded) {
		char[] chars = encoded.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) (chars[0] ^ 39);
		}
		return chars;
	}

	private static String decodeString(int key, char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; ++i) {
			chars[i] = (char) (chars[i] ^ key ^ (i % 7 != 0 ? (i % 7 != 1 ? (i % 7 != 2 ? (i % 7 != 3 ? (i % 7 != 4 ? (i % 7 != 5 ? 39 : 123) : 65) : 83) : 89) : 102) : 27));
		}
		return new String(chars).intern();
	}
}
