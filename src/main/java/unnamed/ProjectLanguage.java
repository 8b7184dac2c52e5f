/*
 * Sets up a language that is not visible, keeps tabs, indents by 6 and supports folding. The
 * constructor takes its display name and name from a two-slot table that the static block builds
 * once with key 115. Formatting goes to CommentFormatter, and getInstance shares one
 * PythonTokenizer. Folding is reported through supportsFolding and foldable, and createLexer
 * returns the object from ScopeFactory2.getInstance.
 */
package unnamed;

import java.awt.Color;
import java.nio.charset.Charset;

class ProjectLanguage extends AbstractLanguage {
    private static ScannerSupport cachedInstance;

    private static final String[] decodedStrings;

    static {
        // Only two slots are filled here, so the block must yield exactly two pieces or result
        // overflows.
        final String[] result = new String[ 2 ];
        int outerIo = 0;
        String encodedBlock = "";
        int encodedIo = encodedBlock.length();
        char encodedChr = 6;
        int encodedOp = -1;
        while( true ) {
            encodedOp++;
            final String decodedString = decode( 115, prepare(
                encodedBlock.substring( encodedOp, encodedOp + encodedChr ) ) );
            result[ outerIo++ ] = decodedString;
            if( ( encodedOp += encodedChr ) >= encodedIo ) {
                break;
            }
            encodedChr = encodedBlock.charAt( encodedOp );
        }
        decodedStrings = result;
    }

    ProjectLanguage() {
        super( 9 );
        displayName = decodedStrings[ 0 ];
        altKeyChar = 'P';
        keyChar = 'y';
        color = new Color( 170, 140, 255 );
        indentSize = 6;

        // Clears both tabsAsSpaces and visible in one chained assignment.
        tabsAsSpaces = visible = false;
        // Set to an empty string, whereas ShellLanguage uses null.
        extension = "";
        foldable =
             true;
        name = decodedStrings[ 1 ];
    }

    @Override protected String formatOutput
        ( final CharsetDefaults data,
          char[] inBuffer,
          final int offs,
          Charset charset,
          final String text ) {
        return CommentFormatter.format( data, inBuffer, offs,
                                        text );
    }

    @Override public ScannerSupport getInstance() {
        if( cachedInstance == null )
            cachedInstance = new
                PythonTokenizer();
        return cachedInstance;
    }

    /**
     * Returns true unconditionally, matching foldable in the constructor.
     */
    @Override protected boolean supportsFolding() { return true; }
    /**
     * Passes back the ScopeFactory2 singleton instead of building a new builder per call.
     */
    @Override protected ScopeBuilder createLexer() {
        return
            ScopeFactory2.getInstance();
    }

    /**
     * Pieces shorter than two chars get an extra XOR with 5 before decode; an empty piece would
     * throw at chars[0].
     */
    private static char[] prepare( final String encodedString ) {
        final char[] chars = encodedString.toCharArray();
        if( chars.length < 2 ) {
            chars[ 0 ] ^= 5;
        }
        return chars;
    }

    // xors each char with the key and a mask chosen by its position
    private static String decode( final int key, final char[] chars ) {
        // With key 115, index 0 uses 115 ^ 22 = 101 and index 4 uses 115 ^ 115 = 0, so chars in
        // slot 4 of each 7-char cycle pass through unchanged.
        for( int index = 0; index < chars.length; index++ ) {
            int mask;
            switch( index % 7 ) {
                case 0:
                    mask = 22;
                    break;
                case 1:
                    mask = 11;
                    break;
                case 2:
                    mask = 22;
                    break;
                case 3:
                    mask = 48;
                    break;
                case 4:
                    mask = 115;
                    break;
                case 5:
                    mask = 15;
                    break;
                default:
                    mask = 5;
                    break;
            }
            chars[ index ] = (char) ( chars[ index ] ^ ( key ^ mask ) );
        }
        return new String( chars ).intern();
    }

}
