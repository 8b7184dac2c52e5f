/*
 * An ItemTable whose string form is one fixed label, computed once at class load by running a
 * literal through prepare and then decode with key 18.
 */
package unnamed;

class DefaultLabel extends ItemTable {
    private static final String label = decode(18, prepare(""));

    @Override
    public String toString() {
        return label;
    }

    /**
     * Only a value shorter than two chars gets its first char XORed with 0x18; longer values are
     * returned unchanged.
     */
    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x18;
        }

        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; ++index) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 95;
                    break;
                case 1:
                    mask = 91;
                    break;
                case 2:
                    mask = 71;
                    break;
                case 3:
                    mask = 33;
                    break;
                case 4:
                    mask = 105;
                    break;
                case 5:
                    mask = 110;
                    break;
                default:
                    mask = 24;
                    break;
            }

            // Each char is XORed with the key combined with its position's mask, so index 8 uses
            // mask 91 and flips bits 18 ^ 91 = 73.
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }

        return new String(chars).intern();
    }
}
