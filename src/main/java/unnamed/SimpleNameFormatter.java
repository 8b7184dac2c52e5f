/*
 * Builds an item's simple name followed by a fixed suffix computed once in the static initializer.
 * Package name, file and flag are all ignored, so items with the same name in different packages
 * give the same result.
 */
package unnamed;

import java.io.File;

class SimpleNameFormatter extends QualifiedNameTemplate {
    private static final String suffix;

    static {
        suffix = decryptString(38, toKeyChars(""));
    }

    SimpleNameFormatter(String text) {
        super(text);
    }

    @Override
    public String formatName(ProjectItem item, File file, boolean flag) {
        return item.getName() +
               suffix;
    }

    /**
     * Used only by the static initializer: a one-character input has that character XORed with
     * 0x2a, and longer input is returned unchanged.
     */
    private static char[] toKeyChars(String s) {
        final char[] v = s.toCharArray();
        if (v.length < 2) {
            v[0] ^= 0x2a;
        }
        return v;
    }

    /**
     * Rewrites value in place, XORing each char with seed XOR a constant chosen by its index mod
     * 7, then returns the interned string.
     */
    private static String decryptString(int seed, char[] value) {

        for (int i = 0, n = value.length; i < n; i += 1) {
            int s = value[i];
            char ch;
            switch (i % 7) {
                case 0:
                    ch = (char)(4); break;
                case 1:
                    ch = (char)(40); break;
                case 2:
                    ch = (char)(87); break;
                case 3:
                    ch = (char)(117); break;
                case 4:
                    ch = (char)(92); break;
                case 5:
                    ch = (char)(76); break;
                default:
                    ch = (char)(42); break;
            }
            s = s ^ (seed ^ ch);
            value[i] = (char)s;
        }
        return new String(value).intern();
    }
}
