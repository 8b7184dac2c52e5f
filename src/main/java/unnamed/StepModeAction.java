package unnamed;

/**
 * A <code>StepModeAction</code> passes a setting built from the controller's
 * step mode flag.
 *
 */
class StepModeAction implements ActionCallback {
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
            String text = decode(48, toChars(packed.substring(pos, pos + partLength)));
            texts[count++] = text;
            if ((pos += partLength) >= length) {
                break;
            }
            partLength = packed.charAt(pos);
        }
        TEXTS = texts;
    }

    StepModeAction(DebugController outer) {
        this.outer = outer;
    }

    @Override
    public String toString() {
        return TEXTS[0];
    }

    @Override
    public boolean run() {
        String flag = outer.stepMode ? "" : "";
        outer.applySetting(TEXTS[1] + flag);
        return true;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0xf;
        }
        return chars;
    }

    // XOR-decodes the stored text with the key and a position-dependent mask
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 11;
                    break;
                case 1:
                    mask = 47;
                    break;
                case 2:
                    mask = 116;
                    break;
                case 3:
                    mask = 35;
                    break;
                case 4:
                    mask = 96;
                    break;
                case 5:
                    mask = 112;
                    break;
                default:
                    mask = 15;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
