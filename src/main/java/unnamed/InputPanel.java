package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import solsavo.tool.SolsaVoDialog;

public class InputPanel extends FormPanel {
    private static final String[] strings;
    private static final String[] buttonLabels;

    // Decodes the string table: a first run keyed with 115, a second run keyed with 67.
    static {
        String[] decoded = new String[24];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char chunkLength = '\u0007';
        int index = -1;
        outer:
        while (true) {
            int mask = 115;
            index++;
            String chunk = encoded.substring(index, index + chunkLength);
            int stage = -1;
            while (true) {
                String decodedString = decodeChars(mask, toXorChars(chunk));
                switch (stage) {
                    case 0: {
                        decoded[count++] = decodedString;
                        if ((index += chunkLength) < length) {
                            chunkLength = encoded.charAt(index);
                            break;
                        }
                        strings = decoded;

                        buttonLabels = new String[]{
                                strings[20],
                                strings[7],
                                strings[0],
                                strings[17],
                                strings[6],
                                strings[3],
                                strings[11],
                                strings[5]
                        };
                        break outer;
                    }
                    default:
                        decoded[count++] = decodedString;
                        if ((index += chunkLength) < length) {
                            chunkLength = encoded.charAt(index);
                            continue outer;
                        }
                        encoded = "";
                        length = "".length();
                        chunkLength = '\u0005';
                        index = -1;
                        break;
                }
                mask = 67;
                index++;
                chunk = encoded.substring(index, index + chunkLength);
                stage = 0;
            }
        }
    }

    public InputPanel(Frame owner, String fileName, InputPanelListener listener) {
        if (owner == null) {
            titleLabel = (JLabel) add(new HeadingLabel(strings[20]), 33283);
        }

        addLabel(strings[20], 33793);
        mainClassBox = new MainClassComboBox(this, true, strings[21]);
        add(new ComboBoxWrapper(mainClassBox), 11);

        addLabel(strings[9], 33793);
        argsField = new HistoryComboBox(true, strings[9]);
        add(new ComboBoxWrapper(argsField), 11);

        optionBox = addCheckBox(strings[2], 33793, true);

        addLabel(strings[4], 33024);
        modeBox = new LabeledComboBox<>(strings[18]);
        for (OutputFormat mode : OutputFormat.values()) modeBox.addItem(mode);
        add(modeBox, 26);
        modeBox.addActionListener(e -> updateRunButton());

        setGap(33);

        addLabel(strings[1], 33024);
        levelBox = new LabeledComboBox<>(strings[19]);
        for (DetailLevel level : DetailLevel.values()) levelBox.addItem(level);
        add(levelBox, 26);
        setGap(33);

        // action options
        addLabel(strings[13], 33024);

        actionBox = new LabeledComboBox<>(strings[16]);
        actionBox.addItem(EntryAction.UNFOLD);
        actionBox.addItem(EntryAction.STOP);
        actionBox.addItem(EntryAction.SKIP);
        add(actionBox, 26);

        setGap(33);

        for (int i = 0; i < buttonLabels.length; i++) {
            JButton button = addButton(
                    buttonLabels[i],
                    0x13 | (i < buttonLabels.length - 1 ? 1024 : 0),
                    buttonHandler
            );
            button.setDefaultCapable(false);
            button.setMargin(new Insets(0, 0, 0, 0));
            if (buttonLabels[i].equals(strings[23])) {
                runButton = button;
            }
        }

        JButton closeButton = addButton(strings[8], 19, buttonHandler);
        closeButton.setDefaultCapable(false);
        closeButton.setMargin(new Insets(0, 0, 0, 0));

        if (owner != null) {
            addButton(strings[22], 17, buttonHandler).setMargin(new Insets(0, 0, 0, 0));
        }

        if (owner != null) {
            dialog = new SolsaVoDialog(owner);
            dialog.getContentPane().add(this);
            dialog.pack();
        } else {
            add(new JPanel( /*buffer=*/false), 71);
            AutoFocusManager.install(this);
        }

        finishLayout();
        bindEnterKey(mainClassBox);
        bindEnterKey(argsField);

        updateTitle(fileName);

        // Set initial state
        setListener(listener);
    }

    public void updateState() {
        if (listener != null) {
            modeBox.setEnabled(!listener.isPlainTextOnly());
            updateRunButton();
        }
    }

    public void close() {
        if (dialog != null) {
            dialog.dispose();
        }
    }

    /**
     * Is the option check box selected?
     */
    public boolean isOptionSelected() {
        return optionBox.isSelected();
    }

    public EntryAction getAction() {
        return SwingUtil.getSelectedItem(actionBox);
    }

    public String getArguments() {
        return argsField.getText();
    }

    public String getMainClass() {
        return mainClassBox.getText();
    }

    public OutputFormat getMode() {
        if (!modeBox.isEnabled()) {
            return OutputFormat.PLAIN_TEXT;
        }
        return SwingUtil.getSelectedItem(modeBox);
    }

    public DetailLevel getLevel() {
        return SwingUtil.getSelectedItem(levelBox);
    }

    /**
     * Puts the clipboard text, if any, into the main class box,
     * then focuses its editor and selects all of it.
     */
    public void focusInput() {
        String clipText = ClipboardHelper.getText(getToolkit());
        if (clipText != null) {
            mainClassBox.setSelectedItem(clipText);
        }
        mainClassBox.getEditor().getEditorComponent().requestFocusInWindow();
        JTextComponent comp = (JTextComponent) mainClassBox.getEditor().getEditorComponent();
        comp.selectAll();
    }

    public void hideDialog() {
        dialog.setVisible(false);
    }

    public void showDialog() {
        dialog.setVisible(true);
        focusInput();
    }

    public void showRelativeTo(Component component) {
        dialog.setLocationRelativeTo(component);
        dialog.setVisible(true);
        focusInput();
    }

    public void fileChanged(InputPanelListener listener, String fileName) {
        if (listener != this.listener) {
            return;
        }
        updateTitle(fileName);
    }

    public void updateTitle(String fileName) {
        String title = strings[12];
        if (fileName != null) {
            File file = new File(fileName);
            String folderName = FileUtils.parentPath(file);
            String fileBaseName = file.getName();
            String location =
                    (folderName == null)
                    ? ""
                    : strings[14] + folderName;
            title = strings[15] + fileBaseName + location;
        }

        if (dialog != null) {
            dialog.setTitle(title);
        } else if (titleLabel != null) {
            titleLabel.setText(title);
        }
    }

    public void setListener(InputPanelListener newListener) {
        this.listener = newListener;
        updateState();
    }

    private void bindEnterKey(final JComboBox<?> box) {

        box.getEditor().getEditorComponent().addKeyListener(new EnterKeyListener(this));

    }

    private void updateRunButton() {
        boolean canRunAnything = false;
        if (!modeBox.isEnabled()) {
            canRunAnything = true;
        } else {
            OutputFormat selectedMode = SwingUtil.getSelectedItem(modeBox);
            if (selectedMode == OutputFormat.PLAIN_TEXT) {
                canRunAnything = true;
            }
        }

        runButton.setEnabled(canRunAnything);
    }

    private void saveInputs() {
        mainClassBox.commitEditorText();
        argsField.commitEditorText();
    }

    public Component asComponent() {
        return this;
    }

    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x72;
        }
        return chars;
    }

    private static String decodeChars(int mask, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 10;
                    break;
                case 4:
                    key = 73;
                    break;
                case 5:
                    key = 74;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private final HistoryComboBox mainClassBox;
    private final HistoryComboBox argsField;
    private final JComboBox<OutputFormat> modeBox;
    private final JCheckBox optionBox;
    private final JComboBox<EntryAction> actionBox;
    private final JComboBox<DetailLevel> levelBox;

    private JDialog dialog;

    private JLabel titleLabel;

    private JButton runButton;

    private InputPanelListener listener;

    final ActionListener buttonHandler = event -> {
        String action = event.getActionCommand();
        if (action.equals(strings[10])) {
            dialog.setVisible(false);
            return;
        }
        if (listener != null) {
            listener.handleAction(InputPanel.this, action);
        }
        saveInputs();
    };
}
