/*
 * Resolves a value by running UpdateChecker.check(), but only when flag is true; with flag false
 * it returns null at once, the reverse of the other resolvers here. On an IOException it writes a
 * message into the member's signature field and returns null. The message is the exception text
 * wrapped in two fixed strings, so callers get null and can read the reason from MemberInfo.
 */
package unnamed;

import java.io.IOException;

class UpdateCheckResolver extends ValueResolverBase {
    private static final String[] messages;

    static {
        // Fills two messages from a length-prefixed layout. The first block length is 2, every
        // block is decoded with seed 119, and the char just past each block gives the next length,
        // until pos reaches the end.
        String[] result = new String [2];
        int index = 0;
        String encoded = "";
        int length = encoded.length();
        char keyLen = 2;
        int pos = -1;

        for (;;) {
            int seed = 119;
            // Steps from -1 to 0 at the start, and afterwards over the length char that precedes
            // each block.
            pos++;
            String block = encoded.substring(pos, pos + keyLen);
            char[] sub = toKeyChars(block);
            String decoded = decryptString(seed, sub);
            result[index++] = decoded;
            if ((pos += keyLen) >= length)
                break;
            keyLen = encoded.charAt(pos);
        }
        messages = result;
    }

    UpdateCheckResolver(String text) {
        super(text);
    }

    @Override
    public String resolveValue(boolean flag, MemberInfo MemberInfo, ProjectConfig projectConfig) {
        String result;
        if (!flag)
            return null;
        // Any non-IO exception from the check is not caught here and reaches the caller.
        try {
            result = UpdateChecker.check();
        }
        catch (IOException ex) {
            String str = ExceptionText.getMessageOrCause(ex);
            // messages[1] goes before the exception text and messages[0] after it.
            MemberInfo.signature = messages[1] + str +
                                   messages[0];
            return null;
        }

        return result;
    }

    /**
     * Used only by the static initializer: a one-character input has that character XORed with
     * 0x0a, and longer input is returned unchanged.
     */
    private static char[] toKeyChars(String s){
        final char[] v = s.toCharArray();
        if (v.length < 2) {
            v[0] ^= 0x0a;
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
                    ch = (char)(41); break;
                case 1:
                    ch = (char)(16); break;
                case 2:
                    ch = (char)(58); break;
                case 3:
                    ch = (char)(51); break;
                case 4:
                    ch = (char)(75); break;
                case 5:
                    ch = (char)(35); break;
                default:
                    ch = (char)(10); break;
            }
            s = s ^ (seed ^ ch);
            value[i] = (char)s;
        }
        return new String(value).intern();
    }
}
