/*
 * Editable combo box whose editor accepts file drops and whose paste goes through
 * PasteClearAction. The constructor attaches a DropTarget that forwards to a FileDropListener
 * wrapping a ComboBoxDropHandler. updateUI puts the paste handler back into the editor component's
 * action map after each UI rebuild, keyed by the standard paste action's property named by
 * pasteKey.
 */
package unnamed;

import java.awt.dnd.DropTarget;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

import solsavo.UndoComboBox;

public class PasteComboBox extends UndoComboBox<String> {
	
  static final Action pasteAction;
  /**
   * Shared by all instances and created lazily, bound to whichever combo box first runs updateUI.
   */
  private static Action pasteHandler;
  
  private static final String pasteKey = decodeString(33, toXorChars(""));
  static {
    pasteAction = TransferHandler.getPasteAction();
  }

  public PasteComboBox(boolean direct, String name) {
    super(name);
    setEditable( true );
    new DropTarget(getEditor().getEditorComponent(),
      new FileDropListener(new ComboBoxDropHandler( this ), direct));
  }

  @Override
  public void updateUI() {
    super.updateUI();

    if (pasteAction != null) {
			if (pasteHandler == null)
				pasteHandler =  new PasteClearAction(this);
			// register it again in case of look and feel change
			((JComponent) getEditor().getEditorComponent()).getActionMap().put(
			    pasteAction.getValue(pasteKey), pasteHandler);
    }
  }
  private static char[] toXorChars(String namestr) {
    char[] name = namestr.toCharArray();
    if (name.length < 2) {
      name[0] ^= 67; // a single character gets an extra mask
    }
    return name;
  }
  
  // Reverses the XOR masking of an encoded constant.
  static private String decodeString(int i, char[] cs) {
    // Each character is XORed with i combined with a mask chosen by its position modulo 7;
    // position 6 of each cycle uses the default mask.
    for (int length = cs.length, m, j = 0; length > j; j++) {
      switch (j % 7) {
      default:
        m = 67; 
        break;
      case 0:
        m = 20; 
        break;
      case 1:
        m = 17; 
        break;
      case 2:
        m = 115; 
        break;
      case 3:
        m = 76; 
        break;
      case 4:
        m = 18; 
        break;
      case 5:
        m = 32; 
        break;
      }
      cs[j] = (char) (cs[j] ^ (i ^ m));
    }
    return (new String(cs)).intern();
  }

}
