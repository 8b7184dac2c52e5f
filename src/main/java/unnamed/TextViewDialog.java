/*
 * Shows a text in a scrollable area inside a dialog with two buttons, one copying the text to the
 * system clipboard and one closing the dialog. The constructor builds the form, wires a single
 * listener that dispatches on the action command, packs, then caps the width at half the screen
 * before centring on the parent. open turns any component into its enclosing window, so callers
 * need not hold a Window.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import solsavo.tool.SolsaVoDialog;

public class TextViewDialog extends SolsaVoDialog {
  public TextViewDialog(Window parent, String text, String title) {
    super(parent);
    addWindowListener(new WindowCloser(this));
    setTitle(title);
    FormPanel fp = new FormPanel();
    fp.add(new JScrollPane(new JTextArea(text)), 543);
    getContentPane().add(fp);
    ActionListener listener = (ActionEvent e) -> {
      // Commands are compared with strings[3] to close and strings[0] to copy, while addButtons
      // receives the labels strings[2] and strings[1].
      if (e.getActionCommand().equals(strings[3]))
        dispose();
      else if (e.getActionCommand().equals(strings[0])) {
        // The copied text is the constructor argument, not the area's current contents, so edits
        // typed into the editable area are not copied.
        StringSelection ss = new StringSelection(text);
        ClipboardUtil.setContents(getToolkit().getSystemClipboard(), ss, ss, true, this);
      }
    };
    fp.addButtons(strings[2], strings[1], 515, listener);
    pack();
    Dimension d = getSize();
    Dimension sd = getToolkit().getScreenSize();
    // On a 1920-pixel-wide screen a packed width above 960 is cut to 960 with the height
    // unchanged; narrower dialogs keep their packed size.
    if (d.width > sd.width / 2) {
      d.width = sd.width / 2;
      setSize(d);
    }
    setLocationRelativeTo(parent);
  }

  public static TextViewDialog open(Component parent, String text, String title) {
    Window pw = null;
    if (parent != null) {
      // A null parent gives an unowned dialog; a Window is used directly, any other component is
      // replaced by its window ancestor, which is null if it has none.
      pw = parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
    }
    return new TextViewDialog(pw, text, title);
  }

  private static final String[] strings;
  // Decodes the string table from two encoded sources.
  static {
    String[] __strings = new String[4];
    int __i = 0;
    int __decoderState = -1;
    // The first source uses key 49 and part length 17; once it ends, decoding switches to the
    // second source with key 58 and length 23, and the end of that one ends the loop.
    int __decoderKey = 49;
    int __offset = -1;
    String __str = "";
    int __len = __str.length();
    char __partLen = 17;
    for (;;) {
      __offset++;
      String __part = __str.substring(__offset, __offset + __partLen);
      char[] __encoded = __part.toCharArray();
      if (__encoded.length < 2)
        __encoded[0] ^= 29;
      for (int __decoderCtr0 = 0; __encoded.length > __decoderCtr0; __decoderCtr0++) {
        int __mask;
        switch (__decoderCtr0 % 7) {
        case 0:
          __mask = 67;
          break;
        case 1:
          __mask = 66;
          break;
        case 2:
          __mask = 94;
          break;
        case 3:
          __mask = 87;
          break;
        case 4:
          __mask = 104;
          break;
        case 5:
          __mask = 57;
          break;
        default:
          __mask = 29;
        }
        // Each character is XORed with the current key combined with one of seven masks picked by
        // position modulo 7, so positions 0 and 7 share mask 67.
        __encoded[__decoderCtr0] ^= __decoderKey ^ __mask;
      }
      __part = new String(__encoded).intern();
      __strings[__i++] = __part;
      __offset += __partLen;
      if (__offset < __len) {
        __partLen = __str.charAt(__offset);
        continue;
      }
      if (__decoderState == 0)
        break;
      __str = "";
      __len = __str.length();
      __partLen = 23;
      __offset = -1;
      __decoderState = 0;
      __decoderKey = 58;
    }
    strings = __strings;
  }
}
