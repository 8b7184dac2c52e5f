/*
 * Builds a HashSet of 19 strings that are decoded once, at class initialization, from two packed
 * literals. The static block walks each packed string in length-prefixed chunks and decodes every
 * chunk with decrypt, after toChars. It fills one shared array in order, first from the first
 * literal and then from the second. The constructor then adds every array slot to the set, so
 * membership does not depend on the order of the add calls.
 */
package unnamed;

import java.util.HashSet;

@SuppressWarnings("serial")
class KeywordSet2 extends HashSet<String> {

    /**
     * Holds the decoded strings in the order the static block produced them. It is assigned only
     * when the second packed string runs out.
     */
    private static final String[] ENTRIES;

    // Unpacks the encoded entries: each chunk is prefixed by its length.
    static
    {
        String[] strings = new String[19];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first chunk of the first string is 7 chars long. Each later chunk takes its length
        // from the char that follows the previous chunk, and pos++ then skips that length char.
        int chunkLength = 7;
        int pos = -1;
        outer:
        while (true) {
            // Chunks of the first packed string are decoded with key 121. Later chunks in the
            // inner loop use key 25.
            int key = 121;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                String decoded = decrypt(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        strings[count++] = decoded;
                        // Within the second string, a further chunk loops the inner while; running
                        // out assigns ENTRIES and leaves both loops.
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        ENTRIES = strings;
                        break outer;
                    default:
                        strings[count++] = decoded;
                        // A further chunk of the first string restarts the outer loop, which
                        // resets the key to 121.
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            continue outer;
                        }
                        // When the first string is used up, parsing switches to the second packed
                        // string, with a first chunk length of 13 and pos reset so that pos++
                        // starts at 0.
                        packed = "";
                        packedLength = packed.length();
                        chunkLength = 13;
                        pos = -1;
                        break;
                }
                // Stage 0 marks that chunks now come from the second string, so the switch takes
                // the case that ends at its last chunk.
                key = 25;
                pos++;
                chunk = packed.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
    }

    /**
     * Adds each of the 19 slots 0 to 18 exactly once. Decoded values that are equal collapse to
     * one set element.
     */
    KeywordSet2() {
        add(ENTRIES[4]);
        add(ENTRIES[9]);
        add(ENTRIES[15]);
        add(ENTRIES[16]);
        add(ENTRIES[18]);

        add(ENTRIES[12]);
        add(ENTRIES[5]);
        add(ENTRIES[1]);
        add(ENTRIES[14]);
        add(ENTRIES[3]);

        add(ENTRIES[11]);
        add(ENTRIES[13]);
        add(ENTRIES[17]);
        add(ENTRIES[0]);
        add(ENTRIES[10]);

        add(ENTRIES[7]);
        add(ENTRIES[2]);
        add(ENTRIES[8]);
        add(ENTRIES[6]);
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            // Only a single-character chunk is pre-XORed with 0x55 before decoding.
            chars[0] ^= 0x55;
        }
        return chars;
    }

    // XORs each char with the key and a position-dependent mask.
    private static String decrypt(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 36;
                    break;
                case 1:
                    mask = 59;
                    break;
                case 2:
                    mask = 20;
                    break;
                case 3:
                    mask = 60;
                    break;
                case 4:
                    mask = 87;
                    break;
                case 5:
                    mask = 83;
                    break;
                default:
                    mask = 85;
                    break;
            }
            // The effective XOR is key ^ mask; at index 0 that is 121 ^ 36 = 93 for the first
            // string and 25 ^ 36 = 61 for the second.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
