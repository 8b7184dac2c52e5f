/*
 * Sets up a language that fills only its display name, key chars and color, and answers
 * formatOutput and formatHeader with fixed strings. Those strings come from a three-slot table
 * that the static block builds once, when the class loads, by splitting a character block into
 * length-prefixed pieces run through prepare and decode. The constructor reads slot 1,
 * formatOutput reads slot 0 and formatHeader reads slot 2. No scanner methods are overridden here.
 */
package unnamed;

import java.awt.Color;
import java.nio.charset.Charset;

class HelpLanguage extends AbstractLanguage
{
    private static final String[] decodedStrings;

    static
    {
        // Pieces are read as in the other languages: skip the length char, take encodedChr chars,
        // then read the next length at the new encodedOp. Here the first piece is 58 chars long.
        final String[] result = new String[ 3 ];
        int outerIo = 0;
        String encodedBlock = "";
        int encodedIo = encodedBlock.length();
        char encodedChr = 58;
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

    HelpLanguage()
    {
        super( 11 );
        displayName = decodedStrings[ 1 ];
        altKeyChar = keyChar = '?';
        color = new Color( 235, 175, 175 );
    }

    @Override protected String formatOutput
        ( final CharsetDefaults data,
          char[] inBuffer,
          final int offs,
          Charset charset,
          final String text )
    {
        // The same string is returned for any input; data, buffer, offset, charset and text are
        // not read.
        return decodedStrings[ 0 ];
    }

    @Override protected String formatHeader
        ( final CharsetDefaults data,
          char[] inBuffer,
          final int offs,
          final String text )
    {
        // Like formatOutput, this ignores every argument and returns one table slot.
        return decodedStrings[ 2 ];
    }

    /**
     * Pieces shorter than two chars get an extra XOR with 0x60; an empty piece would throw at
     * chars[0].
     */
    private static char[] prepare( final String encodedString )
    {
        final char[] chars = encodedString.toCharArray();
        if( chars.length < 2 ) {
            chars[ 0 ] ^= 0x60;
        }
        return chars;
    }

    // xors each char with the key and a mask chosen by its position
    private static String decode( final int key, final char[] chars )
    {
        // With key 10, index 0 uses 10 ^ 71 = 77, and index 7 uses the same mask again because of
        // the modulo-7 cycle.
        for( int index = 0; index < chars.length; index++ ) {
            int mask;
            switch( index % 7 ) {
                case 0:
                    mask = 71;
                    break;
                case 1:
                    mask = 80;
                    break;
                case 2:
                    mask = 114;
                    break;
                case 3:
                    mask = 81;
                    break;
                case 4:
                    mask = 68;
                    break;
                case 5:
                    mask = 3;
                    break;
                default:
                    mask = 96;
                    break;
            }
            chars[ index ] = (char) ( chars[ index ] ^ ( key ^ mask ) );
        }
        return new String( chars ).intern();
    }

}
