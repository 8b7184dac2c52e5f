/*
 * An ItemTable whose instances start out visible and whose string form is one fixed label,
 * computed at class load by passing a literal through prepare and then decode with key 10.
 */
package unnamed;

class FlagLabel extends ItemTable {
    private static final String label = decode(10, prepare(""));

    FlagLabel() {
        // Each new instance is marked visible as soon as it is built.
        this.visible = true;
    }

    @Override
    public String toString() {
        return label;
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            // Only a one-char value is changed here, with 0x15 XORed into its first char.
            chars[0] ^= 0x15;
        }

        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; ++index) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 72;
                    break;
                case 1:
                    mask = 74;
                    break;
                case 2:
                    mask = 25;
                    break;
                case 3:
                    mask = 6;
                    break;
                case 4:
                    mask = 53;
                    break;
                case 5:
                    mask = 96;
                    break;
                default:
                    mask = 21;
                    break;
            }

            // The mask repeats every seven chars, so index 7 reuses mask 72 and flips bits 10 ^ 72
            // = 66.
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }

        return new String(chars).intern();
    }
}
