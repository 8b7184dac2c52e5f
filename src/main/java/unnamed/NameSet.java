/*
 * Holds a HashSet with one string, which is decoded once at class initialization by toChars and
 * then decrypt from a literal and added by the constructor.
 */
package unnamed;

import java.util.HashSet;

@SuppressWarnings("serial")
class NameSet extends HashSet<String> {
    /**
     * Key 75 combines with each position's mask; at index 0 the effective XOR is 75 ^ 37 = 110.
     */
    private static final String ENTRY = decrypt(75, toChars(""));

    NameSet() {
        add(ENTRY);
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // Only a single-character input is pre-XORed with 0x4e; longer inputs go to decrypt
        // unchanged.
        if (chars.length < 2) {
            chars[0] ^= 0x4e;
        }
        return chars;
    }

    // XORs each char with the key and a position-dependent mask.
    private static String decrypt(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 37;
                    break;
                case 1:
                    mask = 19;
                    break;
                case 2:
                    mask = 89;
                    break;
                case 3:
                    mask = 112;
                    break;
                case 4:
                    mask = 121;
                    break;
                case 5:
                    mask = 2;
                    break;
                default:
                    mask = 78;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        // Interning makes the returned string share one instance with any equal interned string.
        return new String(chars).intern();
    }

}
