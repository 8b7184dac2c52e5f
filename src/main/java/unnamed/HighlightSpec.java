/*
 * Parses line-oriented option text into public fields: the first char of each line picks an
 * option, where c, e and h take a number and a, f and g an int array. Null text leaves every
 * default.
 */
package unnamed;

class HighlightSpec {
	public int columnStart;
	public int columnEnd;
	public LineKind kind = LineKind.NONE;
	public int[] rangeA;
	public int[] rangeF;
	public int[] rangeG;
	public boolean invalid;
	
	HighlightSpec(String text) {
		if (text == null) {
			return;
		}
		
		int length = text.length();
		
		label:
		for (int index = 0; index < length; index++) {
			char option = text.charAt(index);
			switch (option) {
				case 'c':
				case 'e':
				case 'h':
					IntParseResult intResult = ValueParser.parse(text, index + 1);
					if (intResult.failed()) {
						invalid = true;
						// A failed value sets invalid and ends parsing, keeping the fields already
						// read.
						break label;
					}
					
					index = intResult.end();
					
					if (option == 'c') {
						columnStart = intResult.intValue();
					} else if (option == 'e') {
						columnEnd = intResult.intValue();
					} else {
						kind = EnumHelper.findByIndex(LineKind.class, intResult.intValue(), LineKind.NONE);
					}
					break;
				
				case 'a':
				case 'f':
				case 'g':
					ArrayParseResult arrayResult = ValueParser.parseArray(text, index + 1);
					if (arrayResult.isInvalid()) {
						invalid = true;
						break label;
					}
					index = arrayResult.getEnd();
					if (option == 'a') {
						rangeA = arrayResult.getValues();
					} else if (option == 'f') {
						rangeF = arrayResult.getValues();
						if (rangeF.length == 0) {
							// An empty f array becomes null, so null covers both absent and empty.
							rangeF = null;
						}
					} else {
						rangeG = arrayResult.getValues();
					}
			}
			
			if (index >= length) {
				break;
			}
			
			// Skips to the next newline; the loop increment then lands on the next line's first
			// char, so an unknown letter skips its whole line.
			index = text.indexOf(10, index);
			if (index == -1) {
				break;
			}
		}
	}
}
