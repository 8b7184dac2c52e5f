/*
 * Checks whether a debugger location's name matches one of two strings that are built once at
 * class load from a packed table. hasPrefix tests whether the name starts with the first string,
 * and isNamed tests whether it equals the second. Both return false for a null location and get
 * the name through JdiHelper2.nameOf.
 */
package unnamed;

import com.sun.jdi.Locatable;

/**
 * Checks locations against known names.
 */
public class LocationFilter {

    private static final String[] names = getStrNames();

    /**
     * Reads the packed string as segments, each preceded by its length. The first length is
     * preset, and each later length is the character right after the previous segment. Decoded
     * segments are stored in order until the input runs out.
     */
    private static String[] getStrNames() {
        String[] result = new String[2];
        int i = 0;

        String encoded0 = "";
        int java_abi_version0 = encoded0.length();
        char encoded0_java_abi_version0 = 20;
        int encoded0_java_abi_version1 = -1;

        while (true) {
            result[i++] = decodeString(9, decodeChars(encoded0.substring(++encoded0_java_abi_version1, encoded0_java_abi_version1 + encoded0_java_abi_version0)));
            encoded0_java_abi_version1 += encoded0_java_abi_version0;

            if (java_abi_version0 <= encoded0_java_abi_version1) {
                break;
            }

            encoded0_java_abi_version0 = encoded0.charAt(encoded0_java_abi_version1);
        }

        return result;
    }
    /**
     * A one-character segment gets an extra XOR before the shared decoding pass.
     */
    private static char[] decodeChars(final String encodedChars) {
        final char[] result = encodedChars.toCharArray();

        if (result.length < 2) {
            result[0] ^= 0xf;
        }

        return result;
    }
    /**
     * XORs each character with the key and with a value from a seven-step cycle picked by the
     * character's position. The result is interned.
     */
    private static String decodeString(final int key, final char[] encodedChars) {
        for (int _i = 0, _l = encodedChars.length; _i < _l; _i++) {
            int _encodedKey;

            switch (_i % 7) {
                case 0: _encodedKey = 118; break;
                case 1: _encodedKey = 121; break;
                case 2: _encodedKey = 25; break;
                case 3: _encodedKey = 83; break;
                case 4: _encodedKey = 94; break;
                case 5: _encodedKey = 41; break;
                default: _encodedKey = 15;
            }

            encodedChars[_i] ^= key ^ _encodedKey;
        }

        return new String(encodedChars).intern();
    }

    /**
    * Checks whether the name of a location starts with a known prefix.
    */
    static boolean hasPrefix(Locatable locatable)
    {
        return (locatable != null) && JdiHelper2.nameOf(locatable).startsWith(names[0]);
    }

    /**
    * Checks whether the name of a location equals a known name.
    */
    static boolean isNamed(Locatable locatable)
    {
        return (locatable != null) && JdiHelper2.nameOf(locatable).equals(names[1]);
    }
}
