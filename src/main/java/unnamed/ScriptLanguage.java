/*
 * Sets up a language whose name, display name, extension and short name come from a four-slot
 * table built once at class load from two character blocks. The first block is decoded with key 10
 * and the second with key 36. The constructor reads all four slots, so the table must be complete
 * first. Scanning uses ListParser, shared through getInstance or new from createInstance.
 */
package unnamed;

import java.awt.Color;

class ScriptLanguage extends
                          AbstractLanguage
{
    private static ScannerSupport cachedInstance;

    private static final String[] decodedStrings;

    static
    {
        final String[] result = new String[ 4 ];
        int outerIo = 0;
        String encodedBlock = "";
        int encodedIo = encodedBlock.length();
        char encodedChr = 3;
        int encodedOp = -1;
        // The outer loop handles pieces of the first block; continue outer restarts it, which also
        // resets key to 10 for each such piece.
        outer:
        while( true ) {
            int key = 10;
            encodedOp++;
            String encodedString = encodedBlock.substring( encodedOp, encodedOp + encodedChr );
            int state = -1;
            while( true ) {
                final String decodedString = decode( key, prepare( encodedString ) );
                // state is -1 while the first block is being read and 0 once the second block has
                // begun.
                switch( state ) {
                    case 0:
                        // In the second block, a plain break leaves only the switch and falls
                        // through to the lines below, which fetch the next piece with key 36.
                        result[ outerIo++ ] = decodedString;
                        if( ( encodedOp += encodedChr ) < encodedIo ) {
                            encodedChr = encodedBlock.charAt( encodedOp );
                            break;
                        }
                        // decodedStrings is assigned only here, after the second block ends, so
                        // both blocks together must fill the four slots.
                        decodedStrings = result;
                        break outer;
                    default:
                        result[ outerIo++ ] = decodedString;
                        if( ( encodedOp += encodedChr ) < encodedIo ) {
                            encodedChr = encodedBlock.charAt( encodedOp );
                            continue outer;
                        }
                        // The first block is used up, so the loop switches to the second block,
                        // starting at position -1 with a first piece of length 2.
                        encodedBlock = "";
                        encodedIo = encodedBlock.length();
                        encodedChr = 2;
                        encodedOp = -1;
                        break;
                }
                // the second block is decoded with another key
                key = 36;
                encodedOp++;
                encodedString = encodedBlock.substring( encodedOp, encodedOp +
                                                        encodedChr );
                // From here on, every piece goes through case 0 and keeps key 36.
                state = 0;
            }
        }
    }

    ScriptLanguage()
    {
        super( 5 );
        displayName = decodedStrings[ 1 ];
        extension = decodedStrings[ 2 ];
        name = decodedStrings[ 0 ];
        altKeyChar = keyChar = 'K';
        color = new Color( 110, 175, 155 );

        // The short name is the fourth slot, the last one the two blocks fill.
        shortName = decodedStrings[ 3 ];

        indentSize = 3;
        visible = true;
    }

    @Override public ScannerSupport getInstance()
    {
        if( cachedInstance == null )
            cachedInstance = new
                ListParser();
        return cachedInstance;
    }

    @Override public Lexer createInstance()
    {
        return new
            ListParser();
    }

    /**
     * Only one-char or empty pieces get the extra XOR with 0x79; an empty piece would throw at
     * chars[0].
     */
    private static char[] prepare( final String encodedString )
    {
        final char[] chars = encodedString.toCharArray();
        if( chars.length < 2 ) {
            chars[ 0 ] ^= 0x79;
        }
        return chars;
    }

    // xors each char with the key and a mask chosen by its position
    private static String decode( final int key, final char[] chars )
    {
        // The same mask cycle serves both keys. At index 0, key 10 gives 10 ^ 38 = 44 and key 36
        // gives 36 ^ 38 = 2.
        for( int index = 0; index < chars.length; index++ ) {
            int mask;
            switch( index % 7 ) {
                case 0:
                    mask = 38;
                    break;
                case 1:
                    mask = 63;
                    break;
                case 2:
                    mask = 101;
                    break;
                case 3:
                    mask = 56;
                    break;
                case 4:
                    mask = 90;
                    break;
                case 5:
                    mask = 82;
                    break;
                default:
                    mask = 121;
                    break;
            }
            chars[ index ] = (char) ( chars[ index ] ^ ( key ^ mask ) );
        }
        return new String( chars ).intern();
    }

}
