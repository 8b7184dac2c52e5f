package unnamed;

import java.awt.Component;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Reader;
import java.nio.BufferOverflowException;

/**
 * Kopierung/Zwischenablage
 * 
 */
public final class ClipboardUtil {
  /**
   * Namen von Repräsentationsklassen, die von {@link #extractText(DataFlavor[], String[], Transferable, boolean) extractText}
   * ohne Inhalt als Text erkannt werden.
   */
  private static final String[] excludedClassNames;

  /**
   * Datentypen die von {@link #extractText(DataFlavor[], String[], Transferable, boolean) extractText} unterstützt werden.
   */
  private static final String[] defaultMimeTypes;

  private static final String[] messages;

  static {
    // Meldungen und Typnamen werden beim Laden der Klasse entschlüsselt
    final String[] decoded = new String[14];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = 'f';
    int pos = -1;
    int key = 55;
    for( ;; ) {
      ++pos;
      decoded[count++] = decode( key, toChars( data.substring( pos, pos + chunkLength ) ) );
      if( (pos += chunkLength) < dataLength ) {
        chunkLength = data.charAt( pos );
        continue;
      }
      if( key == 117 )
        break;
      data = "";
      dataLength = "".length();
      chunkLength = '\u000b';
      pos = -1;
      key = 117;
    } // for

    messages = decoded;
    excludedClassNames =
        new String[] { messages[7], messages[8], messages[3], messages[4], messages[6], messages[13], messages[11] };
    defaultMimeTypes =
        new String[] { messages[12] };
  }

  private ClipboardUtil() {
  }

  /**
   * liest Inhalt der Zwischenablage.
   * 
   * @param clipboard
   * @param requestor
   * @param showErrors
   * @param component
   * @return Transferable oder null
   */
  public static Transferable getContents( final Clipboard clipboard, final Object requestor, final boolean showErrors,
      final Component component ) {
    try {
      return clipboard.getContents( requestor );
    }
    catch( final IllegalStateException e ) {
      // Zwischenablage belegt: zweimal mit Pause erneut versuchen
      ThreadUtils.sleep( 10 );
      try {
        return clipboard.getContents( requestor );
      }
      catch( final IllegalStateException e1 ) {
        ThreadUtils.sleep( 100 );
        try {
          return clipboard.getContents( requestor );
        }
        catch( final IllegalStateException e2 ) {
          if( showErrors )
            MessageDialog.showError( component, messages[10] );
          return null;
        }
      }
    }
    catch( final ClassCastException ex ) {
      if( showErrors ) {
        String s = PathUtil.getText();
        MessageDialog.showError( component, messages[0] + s + messages[5] );
      } // if
    }
    catch( IllegalArgumentException e ) {
      if( showErrors ) {
        String s = PathUtil.getText();
        s = messages[2] + s + "";
        MessageDialog.showError( component, s );
      } // if
    } // catch
    return null;
  } // getContents()

  /**
   * liest Text aus einem Transferable.
   * 
   * @param dataFlavors
   * @param mimeTypes
   * @param content
   * @param onlyCheck
   * @return String oder null
   */
  public static String extractText( final DataFlavor[] dataFlavors, final String[] mimeTypes, final Transferable content, final boolean onlyCheck ) {
    String[] sTypes = mimeTypes;
    if( sTypes == null )
      sTypes = defaultMimeTypes;

    for( final DataFlavor dataFlavor : dataFlavors ) {
      String mimeType = dataFlavor.getMimeType();

      int i = 0;
      for( ;; ) {
        if( i == sTypes.length || sTypes[i].startsWith( mimeType ) )
          break;
        ++i;
      } // for

      if( i != sTypes.length )
        if( !onlyCheck || content != null ) {
          final Reader reader = getReader( dataFlavor, content );
          if( reader == null )
            return null;
          if( onlyCheck ) {
            FileUtils.closeQuietly( reader );
            return "";
          }

          final int[] derefInt = new int[1];
          final char[] buf = FileUtils.readAll( reader, derefInt );
          FileUtils.closeQuietly( reader );
          i = derefInt[0];
          return new String( buf, 0, i );
        }
        else {
          String s = ApplicationExit.getClassName( dataFlavor.getRepresentationClass() );
          for( final String dfName : excludedClassNames )
            if( dfName.equals( s ) )
              return "";
          return null;
        }
    } // for
    return null;
  } // extractText()

  /**
   * Reader zum lesen eines Textes aus einem Transferable.
   * 
   * @param df
   * @param transferable
   * @return Reader oder null
   */
  public static Reader getReader( final DataFlavor df, final Transferable transferable ) {
    try {
      return df.getReaderForText( transferable );
    }
    catch( UnsupportedFlavorException | IllegalArgumentException | IOException e ) {}
    return null;
  } // getReader()

  /**
   * liest Transferable in DataFlavor.
   * 
   * @param transferable
   * @param df
   * @return Daten oder null
   */
  public static Object getTransferData( final Transferable transferable, final DataFlavor df ) {
    try {
      return transferable.getTransferData( df );
    }
    catch( IOException | UnsupportedFlavorException e ) {}
    return null;
  } // getTransferData()

  /**
   * setzt den Inhalt der Zwischenablage.
   * 
   * @param clipboard
   * @param transferable
   * @param owner
   * @param showErrors
   * @param component
   */
  public static void setContents( final Clipboard clipboard, final Transferable transferable, final ClipboardOwner owner,
      final boolean showErrors, final Component component ) {
    try {
      clipboard.setContents( transferable, owner );
    }
    catch( final IllegalStateException e ) {
      // Zwischenablage belegt: zweimal mit Pause erneut versuchen
      ThreadUtils.sleep( 10 );
      try {
        clipboard.setContents( transferable, owner );
      }
      catch( final IllegalStateException e1 ) {
        ThreadUtils.sleep( 100 );
        try {
          clipboard.setContents( transferable, owner );
        }
        catch( final IllegalStateException e2 ) {
          if( showErrors )
            MessageDialog.showError( component, messages[9] );
        }
      }
    }
    catch( final BufferOverflowException ex ) {
      MessageDialog.showError( component, messages[1] );
    } // catch
  } // setContents()

  private static char[] toChars( final String s ) {
    final char[] chars = s.toCharArray();
    if( chars.length < 2 )
      chars[0] ^= 0x4a;
    return chars;
  }

  private static String decode( final int key, final char[] chars ) {
    for( int i = 0; i < chars.length; i++ ) {
      int mask;
      switch( i % 7 ) {
        case 0:
          mask = 39;
          break;
        case 1:
          mask = 25;
          break;
        case 2:
          mask = 41;
          break;
        case 3:
          mask = 94;
          break;
        case 4:
          mask = 12;
          break;
        case 5:
          mask = 6;
          break;
        default:
          mask = 74;
          break;
      }
      chars[i] = ( char ) (chars[i] ^ (key ^ mask));
    }
    return new String( chars ).intern();
  }

}
