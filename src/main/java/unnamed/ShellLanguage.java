/*
 * Sets up a language with no extension and tabs kept, whose name and display name come from a
 * three-slot table built once at class load with key 89. formatOutput returns the third slot for
 * any input instead of formatting anything. getInstance shares one LiteralParser, and
 * createInstance is not overridden here.
 */
package unnamed;

import java.awt.Color;
import java.nio.charset.Charset;

class ShellLanguage extends AbstractLanguage {
    /**
     * Shared LiteralParser, created by the first getInstance call.
     */
    private static ScannerSupport cachedInstance;

    private static final String[] decodedStrings;

    static {
        final String[] result = new String[3];
        int outerIo = 0;
        String encodedBlock = "";
        int encodedIo = encodedBlock.length();
        char encodedChr = 3;
        int encodedOp = -1;
        while (true) {
            encodedOp++;
            final String decodedString = decode(89, prepare(
                    encodedBlock.substring(encodedOp, encodedOp + encodedChr)));
            result[outerIo++] = decodedString;
            if ((encodedOp += encodedChr) >= encodedIo) {
                break;
            }
            encodedChr = encodedBlock.charAt(encodedOp);
        }
        decodedStrings = result;
    }

    ShellLanguage() {
        super(7);
        displayName = decodedStrings[1];
        // Left null, unlike the empty string in ProjectLanguage, so code that reads extension sees
        // null for this language.
        extension = null;
        name = decodedStrings[0];
        altKeyChar = keyChar = 'X';
        color = new Color(160, 130, 255);
        tabsAsSpaces = false;
        indentSize = 3;

        visible = true;
    }

    @Override
    protected String formatOutput
            (final CharsetDefaults data,
             char[] inBuffer,
             final int offs,
             Charset charset,
             final String text) {
        // All arguments are ignored; the result is the same table string every time.
        return decodedStrings[2];
    }

    @Override
    public ScannerSupport getInstance() {
        if (cachedInstance == null)
            cachedInstance = new
                    LiteralParser();
        return cachedInstance;
    }

    /**
     * Pieces shorter than two chars get an extra XOR with 3; an empty piece would throw at
     * chars[0].
     */
    private static char[] prepare(final String encodedString) {
        final char[] chars = encodedString.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 3;
        }
        return chars;
    }

    // xors each char with the key and a mask chosen by its position
    private static String decode(final int key, final char[] chars) {
        // With key 89, index 0 uses 89 ^ 90 = 3 and index 6 uses 89 ^ 3 = 90, so those two
        // positions swap which value is applied.
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 90;
                    break;
                case 1:
                    mask = 104;
                    break;
                case 2:
                    mask = 124;
                    break;
                case 3:
                    mask = 96;
                    break;
                case 4:
                    mask = 43;
                    break;
                case 5:
                    mask = 103;
                    break;
                default:
                    mask = 3;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
