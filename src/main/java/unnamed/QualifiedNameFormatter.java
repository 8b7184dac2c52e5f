/*
 * Builds a qualified name for a project item. It joins the package name and a dot when the package
 * is non-empty, then the item name, then a fixed suffix computed once in the static initializer.
 * The file and flag arguments are not used.
 */
package unnamed;

import java.io.File;

class QualifiedNameFormatter extends QualifiedNameTemplate {
    private static final String suffix;

    static {
        suffix = decryptString(42, toKeyChars(""));
    }

    QualifiedNameFormatter(String text) {
        super(text);
    }

    @Override
    public String formatName(ProjectItem item, File file, boolean flag) {
        // Only an empty package name drops the leading part: an item Foo in package a.b gives
        // a.b.Foo followed by the suffix, while Foo in the default package gives Foo followed by
        // the suffix.
        return (!"".equals(item.getPackageName()) ?
                item.getPackageName() + "." :
                "") +
               item.getName() +
               suffix;
    }

    /**
     * Used only by the static initializer: a one-character input has that character XORed with
     * 0x19, and longer input is returned unchanged.
     */
    private static char[] toKeyChars(String s) {
        final char[] v = s.toCharArray();
        if (v.length < 2) {
            v[0] ^= 0x19;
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
                    ch = (char)(5); break;
                case 1:
                    ch = (char)(24); break;
                case 2:
                    ch = (char)(48); break;
                case 3:
                    ch = (char)(17); break;
                case 4:
                    ch = (char)(27); break;
                case 5:
                    ch = (char)(104); break;
                default:
                    ch = (char)(25); break;
            }
            s = s ^ (seed ^ ch);
            value[i] = (char)s;
        }
        return new String(value).intern();
    }
}
