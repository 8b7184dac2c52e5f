/*
 * Holds preference key strings that are decoded once at class load into a 31-slot table. The
 * static block fills the table, then copies 25 of its entries into the public constants.
 * normalizeKey reads other entries of the same table to replace three specific keys.
 */
package unnamed;

public class PrefKeys {
	
	/**
	 * Shared by the public constants and normalizeKey; it is set only once decoding has finished.
	 */
	private static final String[] encodedStrings;

	/**
	 * Each char is XORed in place with the key and a mask picked by its position modulo 7;
	 * interning makes equal results share one instance.
	 */
	private static String decryptString(int key, char[] data) {
		for (int i = 0, len = data.length; i < len; i++) {
			int mask;
			switch (i % 7) {
				case 0: mask = 26; break;
				case 1: mask = 112; break;
				case 2: mask = 75; break;
				case 3: mask = 108; break;
				case 4: mask = 126; break;
				case 5: mask = 78; break;
				default: mask = 86; break;
			}
			data[i] ^= key ^ mask;
		}
		return new String(data).intern();
	}
	
	/**
	 * A single-char part gets an extra XOR with 'V' before decoding; longer parts pass through
	 * unchanged.
	 */
	private static char[] toXorChars(String data) {
		char[] chars = data.toCharArray();
		if (chars.length < 2) chars[0] = (char)(chars[0] ^ 'V');
		return chars;
	}

	// Decodes the string table and assigns the public keys from it.
	static {
		// Entries are a length char followed by that many chars: the first run decodes with key
		// 80, then a second run, opening with length '"' (34), with key 100. The constants are
		// assigned only after the last entry is read.
		String[] lits = new String[31];
		int sum = 0;
		String data = "";
		int len = data.length();
		int k = 7;
		int j = -1;
		outer:
		while (true) {
			int key = 80;
			j++;
			String part = data.substring(j, j + k);
			int keystate = -1;
			while (true) {
				String decoded = decryptString(key, toXorChars(part));
				switch (keystate) {
					case 0:
						lits[sum++] = decoded;
						if ((j += k) < len) {
							k = data.charAt(j);
							break;
						}
						encodedStrings = lits;
						String[] encString = encodedStrings;
						constantK = encString[27];
						constantX = encString[17];
						constantF = encString[21];
						constantE = encString[6];
						constantY = encString[12];
						constantN = encString[18];
						constantO = encString[1];
						constantA = encString[10];
						constantB = encString[22];
						constantJ = encString[7];
						constantP = encString[0];
						constantU = encString[9];
						constantL = encString[23];
						constantD = encString[13];
						constantQ = encString[20];
						constantM = encString[3];
						constantT = encString[30];
						constantC = encString[24];
						constantS = encString[2];
						constantV = encString[29];
						constantI = encString[11];
						constantR = encString[16];
						constantW = encString[15];
						constantG = encString[28];
						constantH = encString[14];
						break outer;
					default:
						lits[sum++] = decoded;
						if ((j += k) < len) {
							k = data.charAt(j);
							continue outer;
						}
						data = "";
						len = data.length();
						k = '"';
						j = -1;
						break;
				}
				key = 100;
				j++;
				part = data.substring(j, j + k);
				keystate = 0;
			}
		}
	}

	
	public static final String constantK;
	public static final String constantX;
	public static final String constantF;
	public static final String constantE;
	public static final String constantY;
	public static final String constantN;
	public static final String constantO;
	public static final String constantA;
	public static final String constantB;
	public static final String constantJ;
	public static final String constantP;
	public static final String constantU;
	public static final String constantL;
	public static final String constantD;
	public static final String constantQ;
	public static final String constantM;
	public static final String constantT;
	public static final String constantC;
	public static final String constantS;
	public static final String constantV;
	public static final String constantI;
	public static final String constantR;
	public static final String constantW;
	public static final String constantG;
	public static final String constantH;
	
	
	/**
	 * Replaces three specific keys by their table counterparts and returns any other key
	 * unchanged; a null key throws NullPointerException from equals.
	 */
	public static String normalizeKey(String key) {
		if (key.equals(encodedStrings[25])) {
			return encodedStrings[8];
		}
		if (key.equals(encodedStrings[26])) {
			return encodedStrings[5];
		}
		if (key.equals(encodedStrings[4])) {
			return encodedStrings[19];
		}
		return key;
	}
	
	
}
