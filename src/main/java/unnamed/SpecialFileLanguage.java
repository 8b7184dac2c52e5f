/*
 * Recognizes files by their exact name instead of by extension. isSpecialFile matches a path only
 * when its last name component equals table slot 4, and getFallbackLanguage points to entry 4 of
 * LanguageRegistry. The six-slot table is built once at class load from two character blocks,
 * decoded with key 83 and then key 42. When the table is finished, defaultName is copied from slot
 * 4. getDisplayName and formatOutput return fixed values, and scanning uses ScriptTokenizer,
 * shared or new.
 */
package unnamed;

import java.awt.Color;
import java.io.File;
import java.nio.charset.Charset;

/**
 * support for languages that can be detected by a special file name.
 *
 */
class SpecialFileLanguage extends AbstractLanguage
{
    private static final String[] decodedStrings;

    static {
        final String[] result = new String[ 6 ];
        int outerIo = 0;
        String encodedBlock = "";
        int encodedIo = encodedBlock.length();
        char encodedChr = 2;
        int encodedOp = -1;
        outer:
        while( true ) {
            // key is reset to 83 each time continue outer restarts the loop for a first-block
            // piece.
            int key = 83;
            encodedOp++;
            String encodedString = encodedBlock.substring( encodedOp, encodedOp + encodedChr );
            int state = -1;
            while( true ) {
                final String decodedString = decode( key, prepare( encodedString ) );
                switch( state ) {
                    case 0:
                        result[ outerIo++ ] = decodedString;
                        if( ( encodedOp += encodedChr ) < encodedIo ) {
                            encodedChr = encodedBlock.charAt( encodedOp );
                            // This break leaves only the switch, so the lines after it decode the
                            // next second-block piece with key 42.
                            break;
                        }
                        decodedStrings = result;
                        // Set here because this is the single point where the whole table is
                        // ready.
                        defaultName = decodedStrings[ 4 ];
                        break outer;
                    default:
                        result[ outerIo++ ] = decodedString;
                        if( ( encodedOp += encodedChr ) < encodedIo ) {
                            encodedChr = encodedBlock.charAt( encodedOp );
                            continue outer;
                        }
                        encodedBlock = "";
                        encodedIo = encodedBlock.length();
                        // The first piece of the second block is 16 chars long.
                        encodedChr = 16;
                        encodedOp = -1;
                        break;
                }
                // the second block is decoded with another key
                key = 42;
                encodedOp++;
                encodedString = encodedBlock.substring( encodedOp, encodedOp +
                                                        encodedChr );
                state = 0;
            }
        }
    }

    /**
     * Assigned in the static block above, which Java permits before the declaration because that
     * use is only the left side of an assignment.
     */
    private static final String defaultName;
    private static ScannerSupport cachedInstance;

    SpecialFileLanguage() {
        super( 4 );
        displayName = decodedStrings[ 5 ];
        extension = decodedStrings[ 1 ];
        name = decodedStrings[ 0 ];
        altKeyChar = keyChar = 'j';
        color = new Color( 100, 235, 100 );

        indentSize =3;
        commentsNested = false;
        visible = true;
        caseInsensitive = false;
        shortName = decodedStrings[ 2 ];
    }

    /**
     * Returns whatever LanguageRegistry.languages holds at index 4 at the time of the call.
     */
    @Override protected AbstractLanguage getFallbackLanguage()
    { return LanguageRegistry.languages[ 4 ]; }

    /**
     * endsWith is a quick test before a File is built, and getName makes the match exact. If slot
     * 4 is N, the path dir/N passes both tests, while dir/xN passes endsWith but fails because
     * getName gives xN. A null path throws NullPointerException.
     */
    @Override protected boolean isSpecialFile( final String path )
    { return path.endsWith( decodedStrings[ 4 ] ) &&
             new File( path ).getName().equals( decodedStrings[ 4 ] ); }

    /**
     * Neither openFile nor caseSensitive is read; the answer is always slot 3.
     */
    @Override protected String getDisplayName( final OpenFile openFile,
                                               final boolean caseSensitive )
    { return decodedStrings[ 3 ]; }


    @Override public ScannerSupport getInstance() {
        if( cachedInstance == null )
            cachedInstance = new ScriptTokenizer();
        return cachedInstance;
    }
    @Override public Lexer createInstance()
    { return new ScriptTokenizer(); }



    /**
     * Returns null for every input, so callers receive no formatted text from this language.
     */
    @Override protected String formatOutput( final CharsetDefaults data,
                                             char[] inBuffer,
                                             final int offs,
                                             Charset charset,
                                             final String text )
    {
        return null;
    }

    /**
     * Pieces shorter than two chars get an extra XOR with 2; an empty piece would throw at
     * chars[0].
     */
    private static char[] prepare( final String encodedString ) {
        final char[] chars = encodedString.toCharArray();
        if( chars.length < 2 ) {
            chars[ 0 ] ^= 2;
        }
        return chars;
    }

    // xors each char with the key and a mask chosen by its position
    private static String decode( final int key, final char[] chars ) {
        // At index 0, key 83 gives 83 ^ 40 = 123 and key 42 gives 42 ^ 40 = 2. Indexes 4 and 5
        // share mask 59.
        for( int index = 0; index < chars.length; index++ ) {
            int mask;
            switch( index % 7 ) {
                case 0:
                    mask = 40;
                    break;
                case 1:
                    mask = 75;
                    break;
                case 2:
                    mask = 57;
                    break;
                case 3:
                    mask = 76;
                    break;
                case 4:
                    mask = 59;
                    break;
                case 5:
                    mask = 59;
                    break;
                default:
                    mask = 2;
                    break;
            }
            chars[ index ] = (char) ( chars[ index ] ^ ( key ^ mask ) );
        }
        return new String( chars ).intern();
    }
}
