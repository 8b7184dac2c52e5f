/*
 * Applies one named setting to the current session when fired. The setting's name is decoded once,
 * at class initialization, from a literal by toChars and then decrypt, and its value wraps the
 * most recent editor state at the moment of firing.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
class ShowDialogAction extends AbstractAction {
    final MainWindow mainWindow;
    /**
     * Key 50 combines with each position's mask; at index 0 the effective XOR is 50 ^ 58 = 8.
     */
    private static final String SETTING_KEY = decrypt(50, toChars(""));

    ShowDialogAction(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public void actionPerformed(ActionEvent e) {
        // The state is read at the moment of firing, not when the action is built, so each firing
        // applies whatever state is most recent then.
        AppContext.getSession().applySetting(SETTING_KEY, false,
                new Setting(SubtitleEditorBase.getMostRecentState()));
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // Only a single-character input is pre-XORed with 0x5b; longer inputs go to decrypt
        // unchanged.
        if (chars.length < 2) {
            chars[0] ^= 0x5b;
        }
        return chars;
    }

    // XORs each char with the key and a position-dependent mask.
    private static String decrypt(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 58;
                    break;
                case 1:
                    mask = 21;
                    break;
                case 2:
                    mask = 33;
                    break;
                case 3:
                    mask = 104;
                    break;
                case 4:
                    mask = 116;
                    break;
                case 5:
                    mask = 99;
                    break;
                default:
                    mask = 91;
                    break;
            }
            // Because the mask is chosen by i % 7, it repeats every seven characters.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
