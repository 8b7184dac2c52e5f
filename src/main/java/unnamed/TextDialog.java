/*
 * Shows a fixed block of text in a read-only text area with a single button that disposes the
 * dialog. showTextDialog finds the owning window, builds the dialog, centers it on the owner and
 * shows it. buildUi lays out the text area and button, packs the window and fixes its size. Labels
 * come from a small static string table decoded once through toXorChars and xorString.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import solsavo.tool.SolsaVoDialog;

public class TextDialog extends SolsaVoDialog {
    private static final String[] texts;

    // Decodes the string table from its packed chunks.
    static {
        String packed = "";
        String[] decodedTexts = new String[3];
        int index = 0;
        int packedLength = "".length();
        char chunkLength = 5;
        int pos = -1;
        // Each chunk is read at pos, and the character just after it gives the next chunk's
        // length; the loop stops at the end of the packed string.
        do {
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            String decoded = xorString(101, toXorChars(chunk));

            decodedTexts[index++] = decoded;
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
            } else {
                break;
            }
        } while (true);

        texts = decodedTexts;
    }

    public TextDialog(Window window, String title, String content) {
        super(window);
        buildUi(title, content);
    }

    public static void showTextDialog(Component owner, String title, String content) {
        // A Window owner is used as the parent as it is; any other component is replaced by the
        // window that contains it.
        Window window = owner instanceof Window ? (Window)owner : SwingUtilities.getWindowAncestor(owner);
        TextDialog dialog = new TextDialog(window, title, content);
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }

    private void buildUi(String title, String content) {
        setTitle(title);
        // Mode 2 is DISPOSE_ON_CLOSE, so closing the window frees it just as the button does.
        setDefaultCloseOperation(2);
        Container container = getContentPane();
        FormPanel formPanel = new FormPanel();
        container.add(formPanel);
        JTextArea textArea = new LabeledTextArea(content, texts[1]);
        textArea.setEditable(false);
        // Using the container's colors makes the read-only area look like part of the dialog
        // rather than an input field.
        textArea.setBackground(container.getBackground());
        textArea.setForeground(container.getForeground());
        formPanel.add(textArea, 583);
        formPanel.addButtons(texts[2], texts[0], 515, ev -> {
            dispose();
        });

        formPanel.finishLayout();
        // The window is packed to fit the text and then made non-resizable, so it keeps that
        // packed size.
        pack();
        setResizable(false);
    }

    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        // A one-character chunk gets an extra XOR here before xorString runs; longer chunks pass
        // through unchanged.
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 'b');
        }
        return chars;
    }

    private static String xorString(int k, char[] chars) {
        int length = chars.length;
        // Each character is XORed with k combined with one of seven fixed characters picked by
        // index modulo 7; the result is interned.
        for(int index = 0; length > index; ++index) {
            chars[index] = (char)(chars[index] ^ (k ^ (index % 7 == 0 ? 'q' : ((index % 7 == 1 ? '#' : (index % 7 == 2 ? 'L' : (index % 7 == 3 ? 'V' : (index % 7 == 4 ? 'S' : (index % 7 == 5 ? '\033' : 'b')))))))));
        }
        return (new String(chars)).intern();
    }
}
