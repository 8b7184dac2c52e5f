/*
 * Binds a keystroke to an ActionListener through a component's InputMap and ActionMap and re-sends
 * each firing to that listener under a fixed command name. The static bind method stores the
 * keystroke in the InputMap under a key built from a decoded prefix plus the command name, and
 * stores a new instance of this class in the ActionMap under that same key. This lets Swing find
 * the action from the keystroke. The prefix is decoded once, at class initialization, by toChars
 * and then decrypt.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class KeyBindingAction extends AbstractAction {

    private final String commandName;
    private final ActionListener listener;
    /**
     * Decoded when the class loads. Binding the same command name again replaces the earlier
     * action in the ActionMap under this key.
     */
    private static final String KEY_PREFIX = decrypt(99, toChars(""));

    public KeyBindingAction(String commandName, ActionListener listener) {
        this.commandName = commandName;
        this.listener = listener;
    }

    public static void bind(
        InputMap inputMap, int virtualKeyCode, int func,
        ActionMap actionMap, String commandName, ActionListener listener) {
        String key = KEY_PREFIX + commandName;
        // func is passed as the modifiers argument of KeyStroke.getKeyStroke(int, int).
        inputMap.put(KeyStroke.getKeyStroke(virtualKeyCode, func), key);
        actionMap.put(key, new KeyBindingAction(commandName, listener));
    }

    public void actionPerformed(ActionEvent e) {
        // The new event keeps the original source but carries commandName as its action command,
        // so one listener can serve several bindings by switching on the command.
        listener.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, commandName));
    }

    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        // Only a single-character input is pre-XORed with 0x4d; longer inputs go to decrypt
        // unchanged.
        if (chars.length < 2)
            chars[0] ^= 0x4d;
        return chars;
    }

    // XORs each char with the key and a position-dependent mask.
    private static String decrypt(int key, char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int mask;

            switch (i % 7)
            {
                case 0:
                    mask = 58;
                    break;
                case 1:
                    mask = 97;
                    break;
                case 2:
                    mask = 115;
                    break;
                case 3:
                    mask = 80;
                    break;
                case 4:
                    mask = 121;
                    break;
                case 5:
                    mask = 57;
                    break;
                default:
                    mask = 77;
            }

            // The effective XOR value is key ^ mask; for key 99 at index 0 that is 99 ^ 58 = 89.
            // Because i % 7 is used, index 7 uses the same mask as index 0.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }

        return new String(chars).intern();
    }
}
