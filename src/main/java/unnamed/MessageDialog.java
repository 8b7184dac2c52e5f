/*
 * Builds modal message, question and text-input dialogs and returns which button was pressed,
 * together with any typed text and the state of an optional "don't show again" check box. Each
 * static helper picks a title, button labels and a MessageKind, then passes through askDialog,
 * showDialog or askInputAt to showDialogAt or createDialog. Those methods create the dialog, place
 * it, block in setVisible(true) until a button handler hides it, read getResult and then dispose
 * the dialog. Button labels and titles come from a static string table decoded once in the static
 * initializer. defaultParent, set by setDefaultParent, is the fallback owner when no window is
 * active.
 */
package unnamed;

import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.EnumSet;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import solsavo.tool.SolsaVoDialog;

public class MessageDialog extends SolsaVoDialog {
    // Button index reported when no button was pressed.
    public static final int NONE = 65535;

    /**
     * Fallback parent used by findActiveWindow when the focus manager reports no active window; it
     * stays null until setDefaultParent is called.
     */
    private static Window defaultParent;
    /**
     * The button row built by addButtons; the button handler searches its children to find which
     * index was clicked.
     */
    private GridContainer buttonBar;
    private LabelOwner messageLabel;
    private JCheckBox dontShowAgain;
    private JTextField inputField;
    private StringTransform validator;
    /**
     * Starts as NONE and changes only when a button handler runs, so a dialog closed without a
     * button reports NONE.
     */
    private int selectedIndex = 65535;
    private String selectedButton = texts[7];
    private static final String[] texts;

    // Decodes the string table: all chunks of the first packed string, then all chunks of the second.
    static {
        String packed = "";
        String[] decodedTexts = new String[24];
        int index = 0;
        int packedLength = "".length();
        char chunkLength = 7;
        int pos = -1;
        // Each chunk is read at pos, and the character just after it gives the next chunk's
        // length; the first length is the starting value of chunkLength.
        do {
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            String decoded = xorString(54, toXorChars(chunk));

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
        chunkLength = 6;
        pos = -1;
        // Second pass, with its own key and first length, appending to the same table because
        // index carries on from the first pass.
        do {
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            String decoded = xorString(15, toXorChars(chunk));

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

    public MessageDialog(Window window, String message, String buttonLabels, String noneLabel, MessageKind messageKind, GraphicsConfiguration gc, EnumSet<DialogOption> options) {
        // With no owner window the dialog is kept above other windows, so it is not lost behind
        // them.
        super(window, EnumSet.of(Flags.DOUBLE_PACK));
        buildUi(message, buttonLabels, noneLabel, messageKind, options);
        if (window == null) {
            setAlwaysOnTop(true);
        }
    }

    /**
     * Joins the configured title prefix and the title with the separator at texts[2]. When no
     * prefix is configured, the title is returned unchanged.
     */
    public static String decorate(String title) {
        String defaultTitle = AppSettings.getTitlePrefix();
        if (defaultTitle == null) {
            return title;
        }
        return defaultTitle + texts[2] + title;
    }

    /**
     * Returns true for any button index other than 0, so closing the dialog without a button
     * (NONE) also gives true.
     */
    public static boolean askYesNo(Component parent, String message, String title) {
        return askDialog(parent, message, decorate(texts[6]), title + texts[0], texts[15]).getButtonIndex() != 0;
    }

    public static boolean askWithChoice(Component parent, String message, String title, String yesLabel, String noLabel, boolean cancel) {
        DialogResult result = askDialog(parent, message, decorate(title), yesLabel + "" + noLabel, cancel ? noLabel : yesLabel);
        int choice = result.getButtonIndex();
        // Button 0 gives true and button 1 gives false. Any other index, such as NONE when the
        // window is closed, gives true only when cancel is false.
        return choice == 0 || choice != 1 && !cancel;
    }

    public static boolean askConfirm(Component parent, String message) {
        DialogResult result = askDialog(parent, message, decorate(texts[14]), texts[21], texts[15]);
        return result.getButtonIndex() == 0;
    }

    public static void showErrorAt(Component owner, Rectangle targetRect, String message) {
        showErrorIn(owner, targetRect, decorate(texts[12]), message);
    }

    /**
     * With no owner, the dialog is attached to the active window or the default parent; the error
     * is placed relative to targetRect when one is given.
     */
    public static void showErrorIn(Component owner, Rectangle targetRect, String title, String message) {
        Component parent = owner;
        if (parent == null) {
            parent = findActiveWindow();
        }
        showDialogAt(parent, message, title, texts[1], texts[1], MessageKind.ERROR, targetRect, EnumSet.noneOf(DialogOption.class));
    }

    public static void showError(Component parent, String message) {
        showErrorIn(parent, null, decorate(texts[8]), message);
    }

    /**
     * May return null when nothing has focus and setDefaultParent was never called.
     */
    public static Window findActiveWindow() {
        Window activeWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        if (activeWindow == null) {
            activeWindow = defaultParent;
        }
        return activeWindow;
    }

    public static void showWarning(Component parent, String message) {
        showInformation(parent, decorate(texts[17]), message);
    }

    public static void showInformation(Component owner, String title, String message) {
        Component parent = owner;
        if (parent == null) {
            parent = findActiveWindow();
        }
        showDialog(parent, message, title, texts[9], texts[1], MessageKind.INFORMATION, EnumSet.noneOf(DialogOption.class));
    }

    public static SaveChoice askSaveChoice(Component parent, String message, String title) {
        DialogResult result = askDialog(parent, message, decorate(texts[4]), title + texts[5], texts[15]);
        int choice = result.getButtonIndex();
        // Index 2 or closing the window (NONE) maps to CANCEL, 1 maps to DISCARD, and every other
        // index, including 0, maps to SAVE.
        if (choice == 2 || choice == 65535) {
            return SaveChoice.CANCEL;
        }
        if (choice == 1) {
            return SaveChoice.DISCARD;
        }
        return SaveChoice.SAVE;
    }

    public static boolean confirmFileAction(Component component, File file) {
        String filePath = file.getPath();
        StringBuilder sb = new StringBuilder(texts[22] + filePath + texts[10]);

        // The canonical file's name is added to the message only when it differs from the name
        // that was given, so the user sees what the path actually resolves to.
        String alt = FileUtils.canonicalFile(file).getName();
        if (!alt.equals(file.getName())) {
            sb.append(texts[16]);
            sb.append(alt);
            sb.append("");
        }

        sb.append("");
        return confirmAction(component, sb.toString());
    }

    public static boolean confirmAction(Component parent, String message) {
        // Only the first button (index 0) counts as confirmation; any other button or closing the
        // window gives false.
        DialogResult result = askDialog(parent, message, decorate(texts[18]), texts[3], texts[11]);
        return result.getButtonIndex() == 0;
    }

    public static void setDefaultParent(Window window) {
        defaultParent = window;
    }

    public static DialogResult askInput(Component component, String question, String prompt, String seedText, EnumSet<DialogOption> options, StringTransform transform) {
        return askInputAt(component, question, prompt, seedText, null, options, transform);
    }

    public static DialogResult askInputAt(Component component, String question, String prompt, String seedText, Rectangle targetRect, EnumSet<DialogOption> options, StringTransform transform) {
        // This adds WANTS_INPUT to the set the caller passed in, so that set is changed by the
        // call; askText passes a new empty set each time.
        options.add(DialogOption.WANTS_INPUT);
        GraphicsConfiguration graphicsConfig = null;
        // A GraphicsConfiguration is looked up only when there is no component but there is a
        // target rectangle, so the dialog can be placed on the screen that holds that rectangle.
        if (component == null && targetRect != null) {
            graphicsConfig = SwingUtil.getGraphicsConfiguration(targetRect);
        }

        MessageDialog dialog = createDialog(component, prompt, question, texts[20], texts[1], MessageKind.QUESTION, graphicsConfig, options);
        if (transform != null) {
            dialog.validator = transform;
        }

        // Packing before focusing and seeding the field gives it its size and place first; the
        // location is set after pack so it uses the final size.
        dialog.pack();
        dialog.inputField.requestFocusInWindow();
        if (seedText != null) {
            dialog.inputField.setText(seedText);
        }

        if (component == null && targetRect != null) {
            dialog.setLocationRelativeTo(targetRect);
        } else {
            dialog.setLocationRelativeTo(component);
        }

        // Blocks here because createDialog makes the dialog modal; control returns once a button
        // handler hides it.
        dialog.setVisible(true);
        DialogResult result = dialog.getResult();
        dialog.dispose();
        // Any button other than the first, or closing the window, gives null instead of a result,
        // so callers never see typed text from a cancelled prompt.
        if (result.getButtonIndex() != 0) {
            return null;
        }

        return result;
    }

    public static String askText(Component component, String question, String prompt, StringTransform transform) {
        DialogResult result = askInput(component, question, prompt, null, EnumSet.noneOf(DialogOption.class), transform);
        if (result == null) {
            return null;
        }
        return result.inputText;
    }

    public static DialogResult askDialog(Component component, String question, String prompt, String buttonLabels, String noneLabel) {
        return showDialog(component, question, prompt, buttonLabels, noneLabel, MessageKind.QUESTION, EnumSet.noneOf(DialogOption.class));
    }

    public static DialogResult showDialog(Component component, String message, String title, String buttonLabels, String defaultLabel, MessageKind kind, EnumSet<DialogOption> options) {
        return showDialogAt(component, message, title, buttonLabels, defaultLabel, kind, (Rectangle) null, options);
    }

    public static DialogResult showDialogAt(Component component, String message, String title, String buttonLabels, String defaultLabel, MessageKind kind, Rectangle targetRect, EnumSet<DialogOption> options) {
        GraphicsConfiguration graphicsConfig = null;
        // Same placement rule as askInputAt: a target rectangle is used only when there is no
        // component to center on.
        if (component == null && targetRect != null) {
            graphicsConfig = SwingUtil.getGraphicsConfiguration(targetRect);
        }

        MessageDialog dialog = createDialog(component, title, message, buttonLabels, defaultLabel, kind, graphicsConfig, options);
        dialog.pack();
        if (component == null && targetRect != null) {
            dialog.setLocationRelativeTo(targetRect);
        } else {
            dialog.setLocationRelativeTo(component);
        }

        dialog.setVisible(true);
        DialogResult result = dialog.getResult();
        dialog.dispose();
        return result;
    }

    public static void showMessage(Component owner, String markupMessage) {
        Component parent = owner;
        if (parent == null) {
            parent = findActiveWindow();
        }

        showDialog(parent, markupMessage, decorate(texts[13]), texts[1], texts[1], MessageKind.INFORMATION, EnumSet.noneOf(DialogOption.class));
    }

    private static MessageDialog createDialog(Component component, String title, String message, String buttonLabels, String defaultLabel, MessageKind kind, GraphicsConfiguration gc, EnumSet<DialogOption> options) {
        // A Window or null is used as the parent as it is; any other component is replaced by the
        // window that contains it.
        Window parentWindow = component instanceof Window || component == null ? (Window) component : SwingUtilities.getWindowAncestor(component);
        MessageDialog dialog = new MessageDialog(parentWindow, message, buttonLabels, defaultLabel, kind, gc, options);
        dialog.setModal(true);
        dialog.setTitle(title);
        return dialog;
    }

    public DialogResult getResult() {
        // Typed text is reported only when some button was pressed; if the dialog closed without a
        // button (NONE), the text is null.
        String inputText = selectedIndex == 65535 ? null : getInputText();
        return new DialogResult(selectedIndex, selectedButton, isDontShowAgainChecked(), inputText);
    }

    private boolean isDontShowAgainChecked() {
        return dontShowAgain != null && dontShowAgain.isSelected();
    }

    private String getInputText() {
        if (inputField == null) {
            return null;
        }
        return inputField.getText();
    }

    private void buildUi(String message, String buttonLabels, String noneLabel, MessageKind kind, EnumSet<DialogOption> options) {
        FormPanel formPanel = new FormPanel();
        getContentPane().add(formPanel);
        boolean wantsInput = options.contains(DialogOption.WANTS_INPUT);
        Icon icon = kind.getIcon();
        if (icon != null) {
            // When an input field follows, the icon spans two rows so it sits beside both the
            // message and the field; the span is set back to 1 so later cells use a single row.
            if (wantsInput) {
                formPanel.setRowSpan(2);
            }

            formPanel.add(new JLabel(icon), 4608);
            if (wantsInput) {
                formPanel.setRowSpan(1);
            }
        }

        messageLabel = new LabelOwner(message);
        formPanel.add(messageLabel, 1567);
        if (wantsInput) {
            // The input field exists only in WANTS_INPUT dialogs; the other dialogs leave
            // inputField null, which getInputText checks for.
            inputField = new ArgsTextField(20, message);
            formPanel.addField(inputField, 11, 1, 1);
        }

        if (options.contains(DialogOption.ADD_DONT_SHOW_AGAIN_CHECK)) {
            dontShowAgain = new JCheckBox(texts[23]);
            formPanel.add(dontShowAgain, 537);
        }

        buttonBar = formPanel.addButtons(buttonLabels, noneLabel, 515, ev -> {
            // The clicked button's index is its position among buttonBar's children, found by
            // comparing each child with the event source.
            JButton clickedButton = (JButton) ev.getSource();
            int btnIdx = 0;
            while (true) {
                if (btnIdx >= buttonBar.getComponentCount()) {
                    break;
                }

                if (buttonBar.getComponent(btnIdx) == clickedButton) {
                    selectedIndex = btnIdx;
                    selectedButton = clickedButton.getText();
                    // The validator runs only for the button labelled texts[1]. A non-null return
                    // is treated as an error message: a warning is shown and the dialog stays
                    // open, so selectedIndex keeps the clicked index until another button is
                    // pressed.
                    if (validator != null && selectedButton.equals(texts[1])) {
                        String inputText = getInputText();
                        String errorMsg = validator.transform(inputText);
                        if (errorMsg != null) {
                            showWarning(this, errorMsg);
                            return;
                        }
                    }

                    // Hiding the dialog ends the modal setVisible(true) call in the show methods,
                    // which then read getResult.
                    setVisible(false);
                    return;
                }

                btnIdx++;
            }
        });
        formPanel.finishLayout();
        ActionListener copyLoc = ev -> {
            StringSelection sel = new StringSelection(messageLabel.getMessageText());
            ClipboardUtil.setContents(getToolkit().getSystemClipboard(), sel, sel, true, this);
        };
        // Key code 67 (the C key) plus the platform shortcut mask copies the message text to the
        // clipboard; input map condition 2 is WHEN_IN_FOCUSED_WINDOW, so the binding works
        // wherever the focus is inside the dialog.
        KeyBindingAction.bind(getRootPane().getInputMap(2), 67, SwingUtil.shortcutMask, getRootPane().getActionMap(), texts[19], copyLoc);
        validate();
    }

    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        // A one-character chunk gets an extra XOR here before xorString runs; longer chunks pass
        // through unchanged.
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 'Y');
        }
        return chars;
    }

    private static String xorString(int k, char[] chars) {
        int length = chars.length;
        // Each character is XORed with k combined with one of seven fixed characters picked by
        // index modulo 7; the result is interned.
        for(int index = 0; length > index; ++index) {
            chars[index] = (char)(chars[index] ^ (k ^ (index % 7 == 0 ? ')' : ((index % 7 == 1 ? '{' : (index % 7 == 2 ? '$' : (index % 7 == 3 ? ')' : (index % 7 == 4 ? 'E' : (index % 7 == 5 ? 'E' : 'Y')))))))));
        }
        return (new String(chars)).intern();
    }
}
