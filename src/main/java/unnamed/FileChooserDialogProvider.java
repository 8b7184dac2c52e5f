/*
 * Shows a modal file chooser and returns the chosen file, or null when the dialog closes without
 * approval. The chooser is built on the first call and reused afterwards, so the title, filter and
 * directory mode from that first call stay in effect. A listener on the chooser sets the shared
 * approved flag when the approve command arrives, then hides the dialog. chooseFile clears the
 * flag before showing the dialog and reads it once the dialog call returns.
 */
package unnamed;

import java.awt.Component;
import java.io.File;
import java.util.EnumSet;

public class FileChooserDialogProvider implements FileChooserProvider {
    /**
     * Created by the first chooseFile call; null until then.
     */
    private ExtendedFileChooser chooser;
    /**
     * Written by the action listener and reset at the start of every chooseFile call.
     */
    private boolean approved;

    public FileChooserDialogProvider() {
    }

    @Override
    public File chooseFile(Component parent, String title, PathKind pathKind) {
        if (chooser == null) {
            ExtendedFileChooser extendedFileChooser = new ExtendedFileChooser(DialogType.CHOOSE, parent, title, EnumSet.noneOf(FileChooserFlag.class), null);
            chooser = extendedFileChooser;

            // Directories get no file filter; every other kind gets one filter, which is also made
            // the active one.
            if (pathKind != PathKind.DIRECTORY) {
                ToolInfo filter = new ToolInfo(strings[2]);
                chooser.addChoosableFileFilter(filter);
                chooser.setFileFilter(filter);
            }

            chooser.setDialogTitle( strings[0]  + title);
            chooser.getDialog().setModal(true);
            chooser.setCurrentDirectory(WorkingDirectories.getFile());
            if (pathKind == PathKind.DIRECTORY) {
                chooser.setFileSelectionMode(1);
            }

            extendedFileChooser.addActionListener(e -> {
                // Only a command equal to strings[1] counts as approval; any other command leaves
                // approved false and the dialog open.
                if (e.getActionCommand().equals(strings[1])) {
                    approved = true;
                    chooser.setDialogVisible(false);
                }
            });
        }
        
        approved = false;
        // The dialog was made modal above, so approved is read after the user has dismissed it.
        chooser.setDialogVisible(true);

        if (!approved) {
            return null;
        } else {
            return chooser.getSelectedFile();
        }
    }
    
    /**
     * Decoded table used by index: [0] prefixes the dialog title, [1] is the approve command and
     * [2] builds the filter.
     */
    private static final String[] strings = ps();
    
    // Decodes the string table used by this class.
    private static String[] ps() {

 		// Walks a length-prefixed encoded string. The first entry is r chars long, and each entry
 		// is decoded with key 0x33. The char after each entry gives the next entry's length, until
 		// the end of the input is reached.
 		char r = 7;
	   int offset = -1;
	   int counter = 0;
	   String lSTRING = "";
	   int end = lSTRING.length();
	   String[] array = new String[3];
	   
	   while (true) {
		 	int lVal = 0x33;
	     	offset++;
	        String xorResult = decodeString(lVal, decodeChars(lSTRING.substring(offset, offset + r)));
	        array[counter++] = xorResult;
	     	 if ((offset = (int)r + offset) >= end)
	     		break;	               
	              	r = lSTRING.charAt(offset);
		}
		return array;
    }
	    
	    /**
	     * An array shorter than two chars first has its first char XORed with 0x5A.
	     */
	    private static char[] decodeChars(final String arg0) {
	    	  final char[] ref = arg0.toCharArray();
	    	  if (ref.length < 2) {
	    		  ref[0] ^= 0x5A;
	    	  }
	    	  return ref;	          
	    }    
		    
	   /**
	    * XORs each char in place with rand XOR a key picked by its position modulo 7, then returns
	    * the interned result.
	    */
	   private static String decodeString(final int rand, final char[] charArray) {
	          int k;
	          int masker;
	          final char[] array = charArray;
	          final int array_size = array.length;

	          int counter = 0;

	          k = rand;
	          while (true) {                	
	            	if (array_size <= counter) {
	            		break;	  
	              }
	              
	              switch (counter % 7) {
   
	              case 0: {
	                  masker = 0x72;
	                  break;
	              }
	              case 1: {
	                  masker = 0x1E;
	                  break;
	              }
	              case 2: {
	                  masker = 0x3E;
	                  break;
	              }
	              case 3: {
	                  masker = 0x2D;
	                  break;
	              }
	              case 4: {
	                  masker = 0x15;
	                  break;
	              }
	              case 5: {
	                  masker = 0x61;
	                  break;
	              }
	              default: {
	                  masker = 0x5A;
	                  break;
	              }
	              }
	              array[counter] ^= (char)(masker ^ k);
	              counter++;
	   	}
	          return new String(array).intern();
	   }  
        
}
