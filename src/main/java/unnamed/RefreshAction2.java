/*
 * Action that asks the controller to refresh each time it runs, then returns true. Its toString
 * label is decoded once when the class loads, through toChars and then decode.
 */
package unnamed;

/**
 * A <code>RefreshAction2</code> always returns true after asking the
 * controller to refresh.
 *
 */
class RefreshAction2 implements ActionCallback {
    final DebugController outer;
    /**
     * Built during static initialization and interned, so every instance returns the same label.
     */
    private static final String LABEL = decode(56, toChars(""));

    RefreshAction2(DebugController outer) {
        this.outer = outer;
    }

    @Override
    public String toString() {
        return LABEL;
    }

    @Override
    public boolean run() {
        // The result is true whatever refresh does, as long as refresh returns normally.
        outer.refresh();
        return true;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            // Only a one-character input is flipped with 4 before decoding.
            chars[0] ^= 4;
        }
        return chars;
    }

    // XOR-decodes the stored text with the key and a position-dependent mask
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask depends on the index modulo 7. For example, index 13 uses the default mask
            // because 13 % 7 is 6.
            switch (i % 7) {
                case 0:
                    mask = 50;
                    break;
                case 1:
                    mask = 77;
                    break;
                case 2:
                    mask = 29;
                    break;
                case 3:
                    mask = 106;
                    break;
                case 4:
                    mask = 59;
                    break;
                case 5:
                    mask = 64;
                    break;
                default:
                    mask = 4;
                    break;
            }
            // Each character becomes itself XOR (key ^ mask), written back into the same array.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
