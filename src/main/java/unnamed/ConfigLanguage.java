/*
 * Sets up one editor language by filling the settings inherited from AbstractLanguage in its
 * constructor. The display name, extension and name come from a three-slot string table that the
 * static block builds once, when the class loads. The static block splits a character block into
 * length-prefixed pieces and passes each piece through prepare and then decode. Output formatting
 * goes to LineFormatter, and scanning uses ConfigParser: getInstance returns one shared parser and
 * createInstance returns a new one.
 */
package unnamed;

import java.awt.Color;
import java.nio.charset.Charset;

class ConfigLanguage extends AbstractLanguage
{
    /**
     * Shared by every ConfigLanguage; getInstance fills it on first use and nothing here resets
     * it.
     */
    private static ScannerSupport cachedInstance;

    private static final String[] decodedStrings;

    static {
        // Each piece is followed by a char holding the next piece's length. encodedOp steps past
        // that length char, the next encodedChr chars are taken, and encodedOp then lands on the
        // following length char. With the starting length 2, the first piece covers positions 0
        // and 1, position 2 holds the next length, and the next piece starts at 3.
        final String[] result = new String[ 3 ];
        int outerIo = 0;
        String encodedBlock = "";
        int encodedIo = encodedBlock.length();
        char encodedChr = 2;
        int encodedOp = -1;
        while( true ) {
            encodedOp++;
            final String decodedString = decode( 10, prepare(
                encodedBlock.substring( encodedOp, encodedOp + encodedChr ) ) );
            result[ outerIo++ ] = decodedString;
            if( ( encodedOp += encodedChr ) >= encodedIo ) {
                break;
            }
            encodedChr = encodedBlock.charAt( encodedOp );
        }
        decodedStrings = result;
    }

    ConfigLanguage()
    {
        super( 6 );
        displayName = decodedStrings[ 2 ];
        altKeyChar = keyChar = 'V';
        color = new Color( 202, 202, 202 );
        tabsAsSpaces = true;
        indentSize = 3;

        visible = true;
        extension = decodedStrings[ 0 ];
        name = decodedStrings[ 1 ];
    }

    @Override protected String formatOutput
        ( final CharsetDefaults data,
          char[] inBuffer,
          final int offs,
          Charset charset,
          final String text )
    {
        return LineFormatter.format( data, inBuffer, offs,
                                     text );
    }

    /**
     * Builds the parser on the first call and returns that same object afterwards, while
     * createInstance below never reuses it.
     */
    @Override public ScannerSupport getInstance() {
        if( cachedInstance == null )
            cachedInstance = new
                ConfigParser();
        return cachedInstance;
    }

    @Override public Lexer createInstance()
    {
        return new
            ConfigParser();
    }

    /**
     * Only pieces shorter than two chars get this extra XOR before decode. An empty piece would
     * throw ArrayIndexOutOfBoundsException at chars[0].
     */
    private static char[] prepare( final String encodedString )
    {
        final char[] chars = encodedString.toCharArray();
        if( chars.length < 2 ) {
            chars[ 0 ] ^= 0x28;
        }
        return chars;
    }

    // xors each char with the key and a mask chosen by its position
    private static String decode( final int key, final char[] chars )
    {
        // Each char is XORed with key ^ mask, and the mask pattern repeats every 7 positions. With
        // key 10, index 0 uses 10 ^ 113 = 123 and index 8 uses 10 ^ 62 = 52. The array is changed
        // in place and the result is interned.
        for( int index = 0; index < chars.length; index++ ) {
            int mask;
            switch( index % 7 ) {
                case 0:
                    mask = 113;
                    break;
                case 1:
                    mask = 62;
                    break;
                case 2:
                    mask = 116;
                    break;
                case 3:
                    mask = 75;
                    break;
                case 4:
                    mask = 32;
                    break;
                case 5:
                    mask = 65;
                    break;
                default:
                    mask = 40;
                    break;
            }
            chars[ index ] = (char) ( chars[ index ] ^ ( key ^ mask ) );
        }
        return new String( chars ).intern();
    }

}
