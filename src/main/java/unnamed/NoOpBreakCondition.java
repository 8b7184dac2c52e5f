/*
 * Filter callback that accepts every debug context unconditionally. Its toString label is decoded
 * once when the class loads, through toChars and then decode.
 */
package unnamed;

import solsavo.viewer.jgrdi.DebugContext;

/**
 * A filter callback that accepts every context.
 *
 */
class NoOpBreakCondition implements FilterCallback {
    final DebugController outer;
    /**
     * Computed during static initialization and interned, so all instances share one label string.
     */
    private static final String LABEL = decode(18, toChars(""));

   NoOpBreakCondition(DebugController outer) {
       this.outer = outer;
   }

    @Override
    public boolean accept(DebugContext context) {
        return true;
    }

    @Override
    public String toString() {
        return LABEL;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            // Only a one-character input is flipped with 0x62 before decoding. Longer input passes
            // straight to decode.
            chars[0] ^= 0x62;
        }
        return chars;
    }

    // XOR-decodes the stored text with the key and a position-dependent mask
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // Selects one of seven masks from the index modulo 7. For example, index 10 takes the
            // case 3 mask.
            switch (i % 7) {
                case 0:
                    mask = 34;
                    break;
                case 1:
                    mask = 69;
                    break;
                case 2:
                    mask = 69;
                    break;
                case 3:
                    mask = 102;
                    break;
                case 4:
                    mask = 44;
                    break;
                case 5:
                    mask = 121;
                    break;
                default:
                    mask = 98;
                    break;
            }
            // XORs each character with key ^ mask in place, so the same key and masks would
            // reverse it.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
