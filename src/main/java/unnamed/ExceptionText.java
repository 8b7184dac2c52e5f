/*
 * Picks a displayable message for an exception: its own message, else its direct cause's message,
 * else a fixed default text.
 */
package unnamed;

public class ExceptionText
{
    /**
     * Fallback text, decoded once when the class loads, using key 88.
     */
    private static final String defaultMessage = decodeString(88, xorChars(""));

    public static String getMessageOrCause(Throwable ex)
    {
        String message = ex.getMessage();
        if (message != null)
        {
            return message;
        }

        // Only one level of cause is checked: if the direct cause has no message but a deeper
        // cause does, the default is still returned.
        Throwable cause = ex.getCause();

        if (cause != null)
        {
            message = cause.getMessage();
            if (message != null)
            {
                return message;
            }
        }

        return defaultMessage;
    }

    // Prepares the characters of a packed string constant.
    private static char[] xorChars(String s)
    {
        char[] chars = s.toCharArray();
        // A one-character input has its single char XORed with an extra constant; longer input is
        // returned unchanged.
        if (chars.length < 2)
        {
            chars[0] ^= 0x4C;
        }
        return chars;
    }

    // Decodes a packed string constant with the given key.
    private static String decodeString(int key, char[] chars)
    {
        // Each char is XORed with the key and then with one of seven constants picked by its
        // position modulo 7; the result is interned.
        for (int i = 0, n = chars.length; i < n; i++)
        {
            var v = chars[i];
            v ^= key;
            switch (i % 7)
            {
                case 1:
                    v ^= 0x71;
                    break;
                case 2:
                    v ^= 0x2E;
                    break;
                case 3:
                    v ^= 0x11;
                    break;
                case 4:
                    v ^= 0x09;
                    break;
                case 5:
                    v ^= 0x0D;
                    break;
                case 6:
                    v ^= 0x4C;
                    break;
                default:
                    v ^= 0x35;
                    break;
            }
            chars[i] = v;
        }
        return new String(chars).intern();
    }
}
