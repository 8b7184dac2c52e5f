/*
 * Sets up a language whose constructor turns on auto indent, word wrap and visibility, and takes
 * its name, extension and display name from a three-slot table built once by the static block.
 * Formatting goes to TextFormatter, which also receives the charset. Scanning uses MarkupParser
 * constructed with null, either shared through getInstance or new from createInstance. getLabelFor
 * exposes the extension only when the supplied data carries a certain flag.
 */
package unnamed;

import java.awt.Color;
import java.nio.charset.Charset;

class MarkupLanguage extends
                           AbstractLanguage
{
    /**
     * Filled lazily by getInstance and then shared by every MarkupLanguage.
     */
    private static ScannerSupport cachedInstance;

    private static final String[] decodedStrings;

    static
    {
        final String[] result = new String[ 3 ];
        int outerIo = 0;
        String encodedBlock = "";
        int encodedIo = encodedBlock.length();
        char encodedChr = 3;
        int encodedOp = -1;
        while( true ) {
            encodedOp++;
            // This file decodes with key 104, and its first piece is 3 chars long.
            final String decodedString = decode( 104, prepare(
                encodedBlock.substring( encodedOp, encodedOp + encodedChr ) ) );
            result[ outerIo++ ] = decodedString;
            if( ( encodedOp += encodedChr ) >= encodedIo ) {
                break;
            }
            encodedChr = encodedBlock.charAt( encodedOp );
        }
        decodedStrings = result;
    }

    MarkupLanguage()
    {
        super( 8 );
        displayName = decodedStrings[ 2 ];
        keyChar = 'O';
        altKeyChar = 'o';
        color = new Color( 140, 140, 225 );
        indentSize =3;

        // The chained assignment is evaluated right to left, so visible, wordWrap and autoIndent
        // all end up true.
        autoIndent = wordWrap = visible = true;
        extension = decodedStrings[ 1 ];
        name = decodedStrings[ 0 ];
    }

    @Override public ScannerSupport getInstance()
    {
        if( cachedInstance == null )
            cachedInstance = new
                MarkupParser( null );
        return cachedInstance;
    }

    @Override public Lexer createInstance() {
        return new
            MarkupParser( null );
    }

    @Override protected String formatOutput
        ( final CharsetDefaults data,
          char[] inBuffer,
          final int offs,
          Charset charset,
          final String text ) {
        return
            TextFormatter.format( data, inBuffer, offs, charset, text );
    }

    /**
     * Returns the extension read from the table when data.hasFlag(54) is true, and null otherwise,
     * so a caller can receive null.
     */
    @Override public String getLabelFor
        ( final CharsetDefaults data ) {
        return
              data.hasFlag( 54 )
                 ? extension : null;
    }

    /**
     * Only one-char or empty pieces are touched; an empty one would throw at chars[0].
     */
    private static char[] prepare( final String encodedString )
    {
        final char[] chars = encodedString.toCharArray();
        if( chars.length < 2 ) {
            chars[ 0 ] ^= 0x20;
        }
        return chars;
    }

    // xors each char with the key and a mask chosen by its position
    private static String decode( final int key, final char[] chars )
    {
        // With key 104, index 0 uses 104 ^ 68 = 44 and index 6 uses 104 ^ 32 = 72; positions 7 and
        // up reuse the same cycle.
        for( int index = 0; index < chars.length; index++ ) {
            int mask;
            switch( index % 7 ) {
                case 0:
                    mask = 68;
                    break;
                case 1:
                    mask = 7;
                    break;
                case 2:
                    mask = 21;
                    break;
                case 3:
                    mask = 34;
                    break;
                case 4:
                    mask = 125;
                    break;
                case 5:
                    mask = 33;
                    break;
                default:
                    mask = 32;
                    break;
            }
            chars[ index ] = (char) ( chars[ index ] ^ ( key ^ mask ) );
        }
        return new String( chars ).intern();
    }

}
