/*
 * Builds an editor panel for player controls: a header row of buttons, four trailing menu items
 * and key bindings, all routed through one listener into onAction. The active flag, set by
 * setActive, decides which controls are enabled and which commands onAction acts on, and it adds
 * or removes the play key in the input map. onAction first lets the superclass handle an event,
 * then handles its own commands, and passes anything else to the main window. Labels and command
 * names come from a string table built by the static initializer, which also creates the play key.
 */
package unnamed;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * A panel with player buttons, menu items and key bindings.
 */
public class MediaControlPanel extends DocumentEditor {
    // Key stroke bound while the controls are active.
    private static final KeyStroke playKey;
	
	/**
	 * Holds the last setActive argument; onAction checks it before acting on the player commands.
	 */
	private boolean active;
	/**
	 * These five fields are assigned by createHeaderPanel and getTrailingMenuItems, not by the
	 * constructor body, and setActive needs all of them to be non-null.
	 */
	private JButton playButton;
	private ActionMenuItem pauseItem;
	private ActionMenuItem previousItem;
	private ActionMenuItem stopItem;
	private ActionMenuItem nextItem;
    
    // shared listener for buttons, menu items and key bindings
    private final ActionListener actionListener = (ActionEvent event) -> onAction(event); 

    public MediaControlPanel(String fileFilter, String filePrefKey)  {
        super(filePrefKey, strings[1]);

        initialize(fileFilter, false, false, false, false);
        
        // Add command bindings to simulate menu or button actions when the user
        // presses certain keys.
        InputMap im = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        ActionMap am = getActionMap();

        // The key first maps to one command name; setActive(true) remaps it to the name registered
        // in the action map below, and setActive(false) removes it.
        im.put(playKey, strings[4]);
        am.put(strings[9], new KeyBindingAction(strings[3], actionListener));

        // Alt+Z is the same stroke as the pause item's accelerator and fires the command that
        // onAction handles by disabling the pause, previous and stop items.
        KeyBindingAction.bind(im, KeyEvent.VK_Z, KeyEvent.ALT_DOWN_MASK, am, strings[11], actionListener);
        
        // Starts inactive; this dereferences the button and menu item fields, so they must already
        // exist when the constructor gets here.
        setActive(false);
    }

    @Override
    public JPanel createHeaderPanel() {
        FormPanel formPanel = new FormPanel();

        playButton = new JButton(strings[16]);
        // Not default-capable and not focus-requesting, so a click leaves keyboard focus where it
        // was and the button is never made the default button.
        playButton.setDefaultCapable(false);
        playButton.setRequestFocusEnabled(false);
        playButton.addActionListener(actionListener);
        formPanel.add(playButton, 515);

        JButton button = formPanel.addButton(strings[0], 3,
			actionListener);
        button.setDefaultCapable(false);
        button.setRequestFocusEnabled(false);

        button = formPanel.addButton(strings[7],
			4099, actionListener);
        button.setDefaultCapable(false);
        button.setRequestFocusEnabled(false);
		
        // this.button is the inherited field, not the local variable used above.
        formPanel.add(this.button, 37120);

        button = new ActionButton(toggleAction);
        // Zero margin removes the padding around the action's content.
        button.setMargin(new Insets(0, 0, 0, 0));
        formPanel.add(button, 37248);

        button = new ActionButton(toolbarToggleAction);
        button.setMargin(new Insets(0, 0, 0, 0));
        formPanel.add(button, 37017);
		
        formPanel.finishLayout();

        return formPanel;
    }
    
    @Override
    public List<JMenuItem> getTrailingMenuItems() {
        // Each call builds new items and overwrites the fields, so setActive and onAction work on
        // the items from the latest call.
        nextItem = new ActionMenuItem(65535, strings[8], '\0', null, KeyEvent.VK_E,
                SwingUtils.shortcutMask, null);
        nextItem.addActionListener(actionListener);

        previousItem = new ActionMenuItem(65535, strings[5], '\0', null, KeyEvent.VK_I,
                SwingUtils.shortcutMask, null);
        previousItem.addActionListener(actionListener);

        // Ctrl+D is also the play key stroke that sits in the input map while active.
        stopItem = new ActionMenuItem(65535, strings[13], '\0', null, KeyEvent.VK_D,
                KeyEvent.CTRL_DOWN_MASK, strings[6]);
        stopItem.addActionListener(actionListener);

        pauseItem = new ActionMenuItem(65535, strings[2], 'o', null, KeyEvent.VK_Z,
                KeyEvent.ALT_DOWN_MASK, null);
        pauseItem.addActionListener(actionListener);

        // The returned order (next, previous, pause, stop) differs from the order the items are
        // created in.
        List<JMenuItem> items = new ArrayList<>();
        items.add(nextItem);
        items.add(previousItem);
        items.add(pauseItem);
        items.add(stopItem);

        return items;
    }

    // Enables or disables the player controls and the key binding accordingly.
    public void setActive(boolean triggered) {
		// Sets all five controls together; a pause in onAction disables only three of them, and a
		// later call re-enables everything.
		active = triggered;
        playButton.setEnabled(active);
		pauseItem.setEnabled(active);
		nextItem.setEnabled(active);
		previousItem.setEnabled(active);
		stopItem.setEnabled(active);
        if (active) {
            // Rebinding on each activation restores the key after a pause or setActive(false)
            // removed it; Player.reset runs only when activating.
            getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(playKey, strings[9]);
            Player.reset();
        } else
            getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(playKey);
    }

    // Handles the commands of the buttons, menu items and key bindings.
	@Override
	protected boolean onAction(ActionEvent event) {
		// Commands the superclass consumes skip everything below; the method returns true on every
		// path.
		if (!super.onAction(event)) {
            String ac = event.getActionCommand();
			// Player commands require active; when inactive they fall through to the final else
			// and go to the main window. The window-opening branch runs regardless of active.
			if (ac.startsWith(strings[14]) && active)
				AppContext.getInstance().dispatch(EventType.NONE, this);
			else if (ac.equals(strings[15]))
				MainWindow.open(strings[10], this, true);
			else if (ac.equals(strings[11]) && active) {
                // Ignores repeats: once the pause item is disabled, further pause commands do
                // nothing until setActive re-enables it.
                if (!pauseItem.isEnabled())
                    return true;
                pauseItem.setEnabled(false);
				previousItem.setEnabled(false);
				stopItem.setEnabled(false);
				getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(playKey);
				Player.setMode(1);
				AppContext.getInstance().update();
			} else if (ac.equals(strings[12]) && active) {
                // After a pause the previous item is disabled, so this command is ignored until
                // setActive(true).
                if (!previousItem.isEnabled())
                    return true;
				Player.setMode(0);
            } else
				MainWindow.getInstance().handleAction(event);
		}
		return true;
	}
	
    private static final String[] strings;
	// Decodes the string table and sets up the key stroke.
	
    static {
        // The table has 17 slots; each decoded segment fills the next one in order.
        int fieldCount = 17;
        String[] decoded = new String[fieldCount];
        int index = 0;
        String s = "";
        int length  = s.length();
        // Length of the first segment; after that, each segment's length is read from the
        // character just past the previous segment.
        char c = 5;
        int i = -1;
        outer:
        while (true) {
            // Segments of the first source string are decoded with key 69, those of the second
            // with key 49.
            int k = 69;
            i++;
            String h = s.substring(i, i + c);
            int state = -1;
            while (true) {
                int previous = state;
                String d = decode(k, prepareKey(h));
                switch (state) {
                    case 0:
                        decoded[index++] = d;
                        i = i + c;
                        if (i < length) {
                            c = s.charAt(i);
                        } else {
                            // Last segment of the second source: publish the table and build the
                            // play key as Ctrl+D.
                            strings = decoded;
                            playKey = KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_DOWN_MASK);
                            break outer;
                        }
                        break;
                    default:
                        decoded[index++] = d;
                        i = i + c;
                        if (i < length) {
                            c = s.charAt(i);
                        } else {
                            // First source used up: switch to the second, whose first segment is 4
                            // characters long, and leave the switch into the key-49 path.
                            s = "";
                            length = s.length();
                            c = 4;
                            i = -1;
                            break;
                        }
                        continue outer;
                }
                k = 49;
                i++;
                h = s.substring(i, i + c);
                state = 0;
            }
        }
    }
    private static char[] prepareKey(String h) {
        char[] key = h.toCharArray();
        // A single-character segment gets an extra XOR with 6 before decoding.
        if (key.length < 2)
            key[0] ^= 6;
        return key;
    }
    // XORs each character with the key and a value picked by its position.
    private static String decode(int k, char[] h) {
        int m = h.length;
        char[] d = h;
        int xork = k;
        int i = 0;
        while (true) {
            int n = m;
            char[] e = d;
            int l = xork;
            m = n;
            if (n <= i) {
                h = d;
                String result = new String(h);
                // Returns the interned string, so equal results share one instance.
                return result.intern();
            }
            h = d;
            xork = k;
            i = i;
            int z;
            // Each character's mask is k XOR a constant picked by position modulo 7, so positions
            // 0 and 7 share a constant, as do 1 and 8.
            switch (i % 7) {
                case 0:
                    z = 124;
                    break;
                case 1:
                    z = 95;
                    break;
                case 2:
                    z = 61;
                    break;
                case 3:
                    z = 29;
                    break;
                case 4:
                    z = 23;
                    break;
                case 5:
                    z = 25;
                    break;
                default:
                    z = 6;
            }
            // Decodes in place: h is the array from prepareKey, and its contents are overwritten.
            h[i] = (char)(h[i] ^ (xork ^ z));
            i = i + 1;
        }
    }
}
