package unnamed;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import solsavo.tool.SolsaVoDialog;

public class CharsetDialog
{
    public static Charset chooseCharset(String text, Component parent)
    {
        final SolsaVoDialog dialog = SolsaVoDialog.createDialog(parent,
                EnumSet.of(SolsaVoDialog.Flags.MODAL, SolsaVoDialog.Flags.DOUBLE_PACK));
        dialog.setTitle(strings[7]);

        FormPanel p = new FormPanel();
        dialog.setContentPane(p);
        p.add(new MessageLabel(text + strings[3]), 103);
        final JCheckBox useLatin1 = p.addCheckBox(strings[4], 24, false);
        p.addLabel(strings[0], 16);
        final JComboBox<CharsetItem> selector = new LabeledComboBox<>(strings[8]);
        p.add(selector, 32921);
        for (CharsetItem entry : CharsetRegistry.getCharsets())
        {
            selector.addItem(entry);
        }
        useLatin1.addActionListener(e -> selector.setEnabled(!useLatin1.isSelected()));

        final Charset[] chode = new Charset[1]; // only used to set result from listener
        ActionListener closureListener = ev -> {
            String actionCommand = ev.getActionCommand();
            if (actionCommand.equals(strings[6]))
            {
                chode[0] = useLatin1.isSelected() ? StandardCharsets.ISO_8859_1
                        : SwingUtil.getSelectedItem(selector).resolve(null);
                dialog.setVisible(false);
            }
            else if (actionCommand.equals(strings[1]))
            {
                dialog.setVisible(false);
            }
        };
        // create the button bar
        p.addButtons(strings[2], strings[5], 515, closureListener);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);

        return chode[0];
    }

    private static final String[] strings;

    // Unpacks the string table from the packed constants.
    //@formatter:off
    static {
        String[] table = new String[9];
        int count = 0;
        String packed = "";
        int length = "".length();
        char chunkLength = '\u0007';
        int pos = -1;
        outer:
        while (true) {
            int key = 114;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int state = -1;
            while (true) {
                String decoded = decodeString(key, xorChars(chunk));
                switch (state) {
                    case 0:
                        table[count++] = decoded;
                        if ((pos += chunkLength) < length) {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        strings = table;
                        break outer;
                    default:
                        table[count++] = decoded;
                        if ((pos += chunkLength) < length) {
                            chunkLength = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "";
                        length = "".length();
                        chunkLength = '\u000f';
                        pos = -1;
                        break;
                }
                key = 50;
                pos++;
                chunk = packed.substring(pos, pos + chunkLength);
                state = 0;
            }
        }
    }
    //@formatter:on

    // Prepares the characters of a packed string constant.
    private static char[] xorChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length < 2)
        {
            chars[0] ^= 0x1D;
        }
        return chars;
    }

    // Decodes a packed string constant with the given key.
    private static String decodeString(int key, char[] chars)
    {
        for (int i = 0, n = chars.length; i < n; i++)
        {
            var v = chars[i];
            v ^= key;
            switch (i % 7)
            {
                case 1:
                    v ^= 0x65;
                    break;
                case 2:
                    v ^= 0x4E;
                    break;
                case 3:
                    v ^= 0x32;
                    break;
                case 4:
                    v ^= 0x25;
                    break;
                case 5:
                    v ^= 0x09;
                    break;
                case 6:
                    v ^= 0x1D;
                    break;
                default:
                    v ^= 0x60;
                    break;
            }
            chars[i] = v;
        }
        return new String(chars).intern();
    }

}
