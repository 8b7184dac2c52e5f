/*
 * Filter callback that accepts every debug context and, on each call, passes its fixed delay to
 * the controller. Its toString label is decoded once when the class loads, through toChars and
 * then decode.
 */
package unnamed;

import solsavo.viewer.jgrdi.DebugContext;

/**
 * A <code>DelayAction</code> always returns true, but, as a side effect,
 * it passes its delay to the controller.
 *
 */
class DelayAction implements FilterCallback {
    final int delay;
    final DebugController outer;
    /**
     * Built during static initialization and interned, so all instances return the same label.
     */
    private static final String LABEL = decode(62, toChars(""));

    DelayAction(DebugController outer, int delay) {
        this.outer = outer;
        this.delay = delay;
    }

    @Override
    public boolean accept(DebugContext context) {
        // This runs on every accept call, so the controller receives the same delay again each
        // time the filter is consulted.
        outer.setDelay(delay);
        return true;
    }

    @Override
    public String toString() {
        return LABEL;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            // Only a one-character input is flipped with 0x46 before decoding.
            chars[0] ^= 0x46;
        }
        return chars;
    }

    // XOR-decodes the stored text with the key and a position-dependent mask
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask cycles with period seven. For example, index 8 takes the case 1 mask
            // because 8 % 7 is 1.
            switch (i % 7) {
                case 0:
                    mask = 126;
                    break;
                case 1:
                    mask = 33;
                    break;
                case 2:
                    mask = 87;
                    break;
                case 3:
                    mask = 56;
                    break;
                case 4:
                    mask = 45;
                    break;
                case 5:
                    mask = 94;
                    break;
                default:
                    mask = 70;
                    break;
            }
            // Each character is XORed with key ^ mask, overwriting the array passed in.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
