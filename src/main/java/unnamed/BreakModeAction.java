package unnamed;

/**
 * A <code>BreakModeAction</code> passes a y/n setting built from its break
 * flag.
 *
 */
class BreakModeAction implements ActionCallback {
    final boolean sBreak;
    final DebugController outer;
    private static final String[] TEXTS;

    static {
        String[] texts = new String[2];
        int count = 0;
        String packed = "";
        int length = "".length();
        char partLength = '\u000e';
        int pos = -1;
        while (true) {
            pos++;
            String text = decode(73, toChars(packed.substring(pos, pos + partLength)));
            texts[count++] = text;
            if ((pos += partLength) >= length) {
                break;
            }
            partLength = packed.charAt(pos);
        }
        TEXTS = texts;
    }

    BreakModeAction(DebugController outer, boolean sBreak) {
        this.outer = outer;
        this.sBreak = sBreak;
    }

    @Override
    public String toString() {
        return TEXTS[0];
    }

    @Override
    public boolean run() {
        char tf = sBreak ? 'y' : 'n';
        outer.applySetting(TEXTS[1] + tf);
        return true;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7a;
        }
        return chars;
    }

    // XOR-decodes the stored text with the key and a position-dependent mask
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 1;
                    break;
                case 1:
                    mask = 100;
                    break;
                case 2:
                    mask = 3;
                    break;
                case 3:
                    mask = 3;
                    break;
                case 4:
                    mask = 51;
                    break;
                case 5:
                    mask = 36;
                    break;
                default:
                    mask = 122;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
