/*
 * Computes a display label and a description for a member once, in the constructor, and exposes
 * them through getLabel, getDescription and toString. The label starts from the package name and
 * the description from the given base description. When replaceSuffix is set, each of them has a
 * matching ending from the string table swapped for a replacement by cutting off its last two
 * characters. The label then gets the formatted type name, preceded by the extra text when there
 * is one, and the description gets the extra text appended after a space.
 */
package unnamed;

import com.sun.jdi.Type;

// Display text of a member: a label and a description
class MemberLabel implements Describable
{
        MemberLabel(String pkg, String baseDescription, String name, String extra, Type type, boolean replaceSuffix)
        {
            this.packageName = pkg;
            this.typeName = name;
            // When replaceSuffix is true and packageName ends with strings[0], exactly two
            // characters are removed before strings[2] is appended, so a 10-character name keeps
            // its first 8. Otherwise the package name is used unchanged.
            label = replaceSuffix ? (packageName.endsWith(strings[0]) ? packageName.substring(0, packageName.length() - 2) + strings[2] : packageName)
            : packageName;
            // formatTypeName receives packageName, typeName and true. When extra is non-null, a
            // space and extra come before the formatted name, so in the label extra sits in front
            // of the type name, not at the end.
            label += extra == null ? JdiUtils.formatTypeName(packageName, typeName, true) : ' ' + extra + JdiUtils.formatTypeName(packageName, typeName, true);
            // Applies the label rule to the description: it tests for strings[3] and, after
            // removing two characters, appends strings[1].
            description = replaceSuffix ? (baseDescription.endsWith(strings[3]) ? baseDescription.substring(0, baseDescription.length() - 2) + strings[1] : baseDescription)
            : baseDescription;
            // Only the description gets extra at its end; the label already carries it in front of
            // the type name.
            if(extra != null)
                description += ' ' + extra;
        }
        @Override
        public String getLabel()
        {
            return label;
        }
        public String getDescription()
        {
            return description;
        }
        @Override
        public String toString()
        {
            return label;
        }
        final String packageName;
        final String typeName;
        /**
         * label and description are assigned only in the constructor, so the getters and toString
         * return the same strings for the whole life of the object.
         */
        private String label;
        private String description;
        private static char[] toXorChars(String s)
        {
            char chars[] = s.toCharArray();
            if(chars.length < 2)
                chars[0] ^= 63;
            return chars;
        }
        private static String decryptString(int key, char chars[])
        {
            int i = 0;
            for (int len = chars.length; len > i; i++) {
                char c = chars[i];
                switch(i%7) {
                    case 0:
                        c ^= 17;
                        break;
                    case 1:
                        c ^= 15;
                        break;
                    case 2:
                        c ^= 69;
                        break;
                    case 3:
                        c ^= 119;
                        break;
                    case 4:
                        c ^= 50;
                        break;
                    case 5:
                        c ^= 5;
                        break;
                    default:
                        c ^= 63;
                        break;
                }
                chars[i] = (char)(key ^ (int) c);
            }
            return new String(chars).intern();
        }
     
        /**
         * Four text fragments filled once by the static initializer from two packed sources. The
         * constructor reads entries 0 and 3 as endings to test, and entries 2 and 1 as their
         * replacements.
         */
        static private final String[] strings;
        static {
            String[] ret = new String[4];
            int j = 0;
            int offset = -1;
            String s = "";
            int len = s.length();
            int count = 2;
            boolean second = false;
            for(;;) {
                offset++;
                char[] cs = toXorChars(s.substring(offset, offset+count));
                int check1 = second ? ']' : 'j';
                String s1 = decryptString(check1, cs);
                ret[j++] = s1;
                offset+=count;
                if (offset < len)
                {
                    count = s.charAt(offset);
                    continue;
                }
                if (second)
                    break;
                // switch to the second packed string
                s = "";
                len = s.length();
                count = 3;
                offset = -1;
                second = true;
            }
            strings = ret;
        }
}
