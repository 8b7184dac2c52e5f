/*
 * Sets up a minimal language: the constructor sets only display name, key char and name, and
 * altKeyChar and color are left as AbstractLanguage sets them. formatHeader and formatOutput each
 * return one fixed string and ignore their arguments. All four strings come from a table built
 * once at class load from two character blocks, decoded with key 20 and then key 13. Slots 0 and 1
 * serve the format methods and slots 2 and 3 serve the constructor.
 */
package unnamed;

import java.nio.charset.Charset;

class TextLanguage extends AbstractLanguage
{
    private static final String[] decodedStrings;

    static
    {
        final String[] result = new String[ 4 ];
        int outerIo = 0;
        String encodedBlock = "";
        int encodedIo = encodedBlock.length();
        // The first piece of the first block is 22 chars long.
        char encodedChr = 22;
        int encodedOp = -1;
        outer:
        while( true ) {
            // Restored to 20 on every continue outer, so only first-block pieces use it.
            int key = 20;
            encodedOp++;
            String encodedString = encodedBlock.substring( encodedOp, encodedOp + encodedChr );
            int state = -1;
            while( true ) {
                final String decodedString = decode( key, prepare( encodedString ) );
                switch( state ) {
                    case 0:
                        result[ outerIo++ ] = decodedString;
                        if( ( encodedOp += encodedChr ) < encodedIo ) {
                            // This break ends only the switch, so the next piece is read below and
                            // decoded with key 13.
                            encodedChr = encodedBlock.charAt( encodedOp );
                            break;
                        }
                        // The table is published only when the second block ends, so the
                        // constructor and format methods depend on both blocks having been read.
                        decodedStrings = result;
                        break outer;
                    default:
                        result[ outerIo++ ] = decodedString;
                        if( ( encodedOp += encodedChr ) < encodedIo ) {
                            encodedChr = encodedBlock.charAt( encodedOp );
                            continue outer;
                        }
                        encodedBlock = "";
                        encodedIo = encodedBlock.length();
                        // Second-block pieces begin with a length of 10.
                        encodedChr = 10;
                        encodedOp = -1;
                        break;
                }
                // the second block is decoded with another key
                key = 13;
                encodedOp++;
                encodedString = encodedBlock.substring( encodedOp, encodedOp +
                                                        encodedChr );
                // state 0 keeps every later piece on the case that finishes the table.
                state = 0;
            }
        }
    }

    TextLanguage()
    {
        super( 10 );
        displayName = decodedStrings[ 2 ];
        // Only keyChar is set; altKeyChar keeps whatever value AbstractLanguage gives it.
        keyChar = 'P';
        name = decodedStrings[ 3 ];
    }

    @Override protected String formatHeader
        ( final CharsetDefaults data,
          char[] inBuffer,
          final int offs,
          final String text )
    {
        // The same header string is returned regardless of data, buffer, offset or text.
        return decodedStrings[ 0 ];
    }

    @Override protected String formatOutput
        ( final CharsetDefaults data,
          char[] inBuffer,
          final int offs,
          Charset charset,
          final String text )
    {
        // The charset and other arguments are not read; the result is always slot 1.
        return decodedStrings[ 1 ];
    }

    /**
     * Pieces shorter than two chars get an extra XOR with 7; an empty piece would throw at
     * chars[0].
     */
    private static char[] prepare( final String encodedString )
    {
        final char[] chars = encodedString.toCharArray();
        if( chars.length < 2 ) {
            chars[ 0 ] ^= 7;
        }
        return chars;
    }

    // xors each char with the key and a mask chosen by its position
    private static String decode( final int key, final char[] chars )
    {
        // At index 0, key 20 gives 20 ^ 81 = 69 and key 13 gives 13 ^ 81 = 92. Index 7 starts the
        // mask cycle again.
        for( int index = 0; index < chars.length; index++ ) {
            int mask;
            switch( index % 7 ) {
                case 0:
                    mask = 81;
                    break;
                case 1:
                    mask = 103;
                    break;
                case 2:
                    mask = 63;
                    break;
                case 3:
                    mask = 10;
                    break;
                case 4:
                    mask = 61;
                    break;
                case 5:
                    mask = 122;
                    break;
                default:
                    mask = 7;
                    break;
            }
            chars[ index ] = (char) ( chars[ index ] ^ ( key ^ mask ) );
        }
        return new String( chars ).intern();
    }

}
