/*
 * Shows a list of strings as rows of two labels in a scrollable dialog, with one button that
 * closes it and one that copies every item to the system clipboard. The constructor lays out the
 * items in pairs, wraps them in a scroll pane, adds the buttons, packs the window and limits its
 * width. The static initializer fills a shared string table once through toXorChars and xorString.
 * That table supplies the button labels, the action commands the button handler compares against,
 * and the separator used when copying.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JScrollPane;

import solsavo.tool.SolsaVoDialog;

public class ListDialog extends SolsaVoDialog {
    /**
     * Filled only by the static initializer and indexed 0 to 4 below: 0 and 1 label the buttons, 3
     * and 4 are the action commands the handler tests, and 2 separates the two items of a pair in
     * copied text.
     */
    private static final String[] texts;

    // Decodes the string table: all chunks of the first packed string, then all chunks of the second.
    static {
        String packed = "";
        String[] decodedTexts = new String[5];
        int index = 0;
        int packedLength = "".length();
        char chunkLength = 5;
        int pos = -1;
        // Each chunk is read at pos, and the character just after it gives the next chunk's
        // length; the first length is the starting value of chunkLength. The loop ends once pos
        // reaches the end of the packed string.
        do {
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            String decoded = xorString(97, toXorChars(chunk));

            decodedTexts[index++] = decoded;
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
            } else {
                break;
            }
        } while (true);

        packed = "";
        packedLength = "".length();
        chunkLength = 5;
        pos = -1;
        // Second pass over another packed string with its own key, appending after the first
        // pass's entries because index is not reset.
        do {
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            String decoded = xorString(99, toXorChars(chunk));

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

    public ListDialog(Window window, final List<String> items, String title) {
        super(window);
        addWindowListener(new WindowCloser(this));
        setTitle(title);
        FormPanel topPanel = new FormPanel();
        // Only the first row built gets the 512 flag, because labelMode turns false after one
        // pass.
        boolean labelMode = true;

        // Items are read as (left, right) pairs, so with an odd count the last item is never laid
        // out. With 5 items, t takes 0 and 2, and item 4 is skipped here but still copied below.
        for(int t = 0; t < items.size() - 1; t += 2) {
            topPanel.addLabel(items.get(t), 512 * (labelMode ? 1 : 0) | 32768);
            topPanel.addLabel(items.get(t + 1), 512 * (labelMode ? 1 : 0) | 1 | 32768 | 128);
            labelMode = false;
        }

        FormPanel scrollArea = new FormPanel();
        scrollArea.add(new JScrollPane(topPanel), 543);
        getContentPane().add(scrollArea);
        // Buttons are told apart by action command, so the strings at texts[3] and texts[4] must
        // match the commands that addButtons gives its buttons.
        ActionListener buttonHandler = ev -> {
            if (ev.getActionCommand().equals(texts[3])) {
                dispose();
            } else if (ev.getActionCommand().equals(texts[4])) {
                StringBuilder content = new StringBuilder();

                // Odd indices get the pair separator before them and even indices from 2 on get a
                // newline. For [a, b, c, d] this gives "a", separator, "b", newline, "c",
                // separator, "d".
                for(int i = 0; i < items.size(); ++i) {
                    if (i > 0) {
                        content.append(i % 2 == 0 ? "\n" : texts[2]);
                    }
                    content.append(items.get(i));
                }

                StringSelection selection = new StringSelection(content.toString());
                ClipboardUtil.setContents(getToolkit().getSystemClipboard(), selection, selection, true, this);
            }

        };
        scrollArea.addButtons(texts[1], texts[0], 515, buttonHandler);
        // Layout has to be finished before pack() so that pack measures the final rows.
        topPanel.finishLayout();
        pack();
        Dimension dim = getSize();
        Dimension screen = getToolkit().getScreenSize();
        // Only the width is limited, to half the screen, and the height stays as packed. On a
        // 1920-pixel-wide screen a packed width of 1200 becomes 960; a width of 900 is left as it
        // is.
        if (dim.width > screen.width / 2) {
            dim.width = screen.width / 2;
            setSize(dim);
        }

        // Placed after pack and the width limit so it is centered using its final size.
        setLocationRelativeTo(window);
    }

    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        // A one-character chunk gets an extra XOR here before xorString runs; longer chunks pass
        // through unchanged.
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 'y');
        }
        return chars;
    }

    private static String xorString(int k, char[] chars) {
        int length = chars.length;
        // Each character is XORed with k combined with one of seven fixed characters picked by
        // index modulo 7, so the pattern repeats every seven positions. The result is interned so
        // equal strings share one instance.
        for(int index = 0; length > index; ++index) {
            chars[index] = (char)(chars[index] ^ (k ^ (index % 7 == 0 ? '`' : ((index % 7 == 1 ? 'H' : (index % 7 == 2 ? 'v' : (index % 7 == 3 ? '=' : (index % 7 == 4 ? '5' : (index % 7 == 5 ? '\035' : 'y')))))))));
        }
        return (new String(chars)).intern();
    }
}
