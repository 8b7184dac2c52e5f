/*
 * Filter callback that accepts every debug context without inspecting it. Its toString label is
 * built once, when the class loads, by passing the stored characters through toChars and then
 * decode.
 */
package unnamed;

import solsavo.viewer.jgrdi.DebugContext;

/**
 * A <code>AlwaysTrueFilter</code> simply matches everything that comes its way.
 *
 */
class AlwaysTrueFilter implements FilterCallback {
    final DebugController outer;
    /**
     * Computed during static initialization, so every instance returns the same interned string.
     */
    private static final String LABEL = decode(24, toChars(""));

    AlwaysTrueFilter(DebugController outer) {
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
            // Only a one-character input is flipped with 0x11 before decoding. Longer input passes
            // through unchanged.
            chars[0] ^= 0x11;
        }
        return chars;
    }

    // XOR-decodes the stored text with the key and a position-dependent mask
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask repeats every seven positions, so index 9 uses the case 2 mask because 9 %
            // 7 is 2.
            switch (i % 7) {
                case 0:
                    mask = 34;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 19;
                    break;
                case 3:
                    mask = 117;
                    break;
                case 4:
                    mask = 67;
                    break;
                case 5:
                    mask = 126;
                    break;
                default:
                    mask = 17;
                    break;
            }
            // Each character is XORed with key ^ mask in place. Running the same key and mask
            // sequence again gives back the input.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        // Interning returns the pooled instance, so equal decoded text is one shared String.
        return new String(chars).intern();
    }
}
