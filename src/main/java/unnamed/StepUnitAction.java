/*
 * Action whose run builds a setting string from a stored prefix plus 'y' or 'n'. The flag is 'y'
 * only when the controller's step unit is INSTRUCTION, and the string is passed to applySetting.
 * The prefix and the toString label are two texts unpacked from one string when the class loads.
 */
package unnamed;

/**
 * A <code>StepUnitAction</code> passes a y/n setting telling whether the
 * controller's step unit is {@link StepUnit#INSTRUCTION}.
 *
 */
class StepUnitAction implements ActionCallback {
    final DebugController outer;
    private static final String[] TEXTS;

    static {
        // Exactly two texts are unpacked. TEXTS[0] is the setting prefix and TEXTS[1] is the
        // label.
        String[] texts = new String[2];
        int count = 0;
        String packed = "";
        int length = "".length();
        // The first part is 10 characters long. Each later part's length is read from the single
        // character that follows the part before it.
        char partLength = '\n';
        int pos = -1;
        while (true) {
            // pos starts at -1, so the first pass reads from index 0, and later passes skip past
            // the length character.
            pos++;
            String text = decode(53, toChars(packed.substring(pos, pos + partLength)));
            texts[count++] = text;
            // After part one pos is 10. If the packed string is longer, charAt(10) gives the next
            // length and the next part starts at 11.
            if ((pos += partLength) >= length) {
                break;
            }
            partLength = packed.charAt(pos);
        }
        TEXTS = texts;
    }

    StepUnitAction(DebugController outer) {
        this.outer = outer;
    }

    @Override
    public String toString() {
        return TEXTS[1];
    }

    @Override
    public boolean run() {
        // Any step unit other than INSTRUCTION yields 'n'.
        char tf = outer.stepUnit == StepUnit.INSTRUCTION ?
                                                     'y' : 'n';
        outer.applySetting(TEXTS[0] + tf);
        return true;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            // Only a one-character input is flipped with 0x2c before decoding.
            chars[0] ^= 0x2c;
        }
        return chars;
    }

    // XOR-decodes the stored text with the key and a position-dependent mask
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 72;
                    break;
                case 1:
                    mask = 116;
                    break;
                case 2:
                    mask = 106;
                    break;
                case 3:
                    mask = 114;
                    break;
                case 4:
                    mask = 64;
                    break;
                case 5:
                    mask = 3;
                    break;
                default:
                    mask = 44;
                    break;
            }
            // Each character is XORed in place with key ^ mask, where the mask repeats every seven
            // positions.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
