/*
 * Stands for an assignment target that cannot be written. assign always throws
 * VariableNotFoundException, with the given text placed between two decoded strings. Those strings
 * are unpacked once in the static initializer from a length-prefixed encoded string and decoded by
 * xorDecode.
 */
package unnamed;

import com.sun.jdi.Value;

class UnassignableValue extends AssignTarget {
    private final String message;
    private static final String[] messages = new String[2];
    
    // unpacks the length-prefixed encoded strings
    static {
        int i = 0;
        String s = "";
        int l = s.length();
        // The first chunk is 15 chars long. After each chunk, the next char holds the length of
        // the following chunk, and o++ steps past it.
        char b = 0x000F;
        int o = -1;
        while (true) {
            o++;
            String d = xorDecode(96, toChars(s.substring(o, o + b)));
            messages[i++] = d;
            if ((o += b) >= l) {
                break;
            }
            b = s.charAt(o);
        }
    }
    
    UnassignableValue(String message) {
        this.message = message;
    }

    @Override
    public void assign(Value value) throws EvalException, VariableNotFoundException {
        throw new VariableNotFoundException(messages[0] + this.message + messages[1]);
    }
    
    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if(chars.length < 2) {
            chars[0] ^= 0x0058;
        }
        return chars;
    }

    // XOR-decodes the characters in place with a position-dependent key
    private static String xorDecode(int seed, char[] str) {
        // Position 0 uses mask 96 ^ 53 = 85, and the keys repeat every seven positions.
        for (int i = 0, l = str.length; i < l; i++) {
            char temp = str[i];
            int key;
            switch (i % 7) {
            case 0:
                key = 53;
                break;
            case 1:
                key = 85;
                break;
            case 2:
                key = 84;
                break;
            case 3:
                key = 13;
                break;
            case 4:
                key = 33;
                break;
            case 5:
                key = 54;
                break;
            default:
                key = 88;
                break;
            }
            str[i] = (char) (temp ^ (seed ^ key));
        }
        return new String(str).intern();
    }
    
}
