package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JTextField;

import solsavo.tool.SolsaVoDialog;

class IndexExpressionDialog {
    private final DebugController expression;
    private JDialog dialog;
    JTextField textField;
    private String currentText;
    final DebugSession debugSession;
    private static final String[] labels;

    static {
        // Decodes the dialog's texts from two packed blocks of length-prefixed segments
        String[] collected = new String[8];
        int count = 0;
        String encodedValue = "";
        int len = "".length();
        char segmentLength = '\u0002';
        int keyIndex = -1;
        decoding:
        while (true) {
            int seed = 63;
            keyIndex++;
            String keySpec = encodedValue.substring(keyIndex, keyIndex + segmentLength);
            boolean secondBlock = false;
            while (true) {
                String decoded = decrypt(seed, toXorChars(keySpec));
                if (secondBlock) {
                    collected[count++] = decoded;
                    if ((keyIndex += segmentLength) < len) {
                        segmentLength = encodedValue.charAt(keyIndex);
                    } else {
                        break decoding;
                    }
                } else {
                    collected[count++] = decoded;
                    if ((keyIndex += segmentLength) < len) {
                        segmentLength = encodedValue.charAt(keyIndex);
                        continue decoding;
                    }
                    encodedValue = "";
                    len = "".length();
                    segmentLength = '\u0005';
                    keyIndex = -1;
                }
                seed = 18;
                keyIndex++;
                keySpec = encodedValue.substring(keyIndex, keyIndex + segmentLength);
                secondBlock = true;
            }
        }

        labels = collected;
    }

    IndexExpressionDialog(DebugSession debugSession, DebugController expression) {
        this.debugSession = debugSession;
        this.expression = expression;
    }

    public void close() {
        if (dialog != null) {
            dialog.dispose();
        }
        dialog = null;
    }

    public void updateTitle() {
        if (dialog == null) {
            return;
        }

        dialog.setTitle(labels[4] + DebugSession.formatForDisplay(expression.getIndexText()));
    }

    public void show(Component parent) {
        currentText = expression.getCurrentText();
        if (currentText == null) {
            currentText = "";
        }

        if (dialog != null && textField != null) {
            textField.setText(currentText);
            updateTitle();

            dialog.setVisible(true);
            textField.requestFocusInWindow();
            return;
        }

        dialog = SolsaVoDialog.createDialog(parent);
        dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        updateTitle();
        Container contentPane = dialog.getContentPane();


        FormPanel formPanel = new FormPanel();

        String expressionLabel = labels[3];
        formPanel.addLabel(expressionLabel, 1539);

        textField = new ExpressionTextField(this, true, expressionLabel);
        textField.setText(currentText);

        formPanel.add(textField, 3);

        contentPane.add(formPanel);

        ActionListener listener = e -> {
            String command = e.getActionCommand();
            if (command.equals(labels[1])) {
                dialog.setVisible(false);
            } else if (command.equals(labels[5])) {
                textField.setText(currentText == null ? "" : currentText);
            } else if (command.equals(labels[7]) || command.equals(labels[6])) {
                String text = textField.getText().trim();

                if (text.isEmpty()) {
                    text = null;
                }

                expression.setIndexText(text);
                debugSession.refreshView();

                if (command.equals(labels[0])) {
                    dialog.setVisible(false);
                }
            }
        };

        formPanel.addButton(labels[2], labels[0],
                515, listener);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        textField.requestFocusInWindow();
    }

    private static char[] toXorChars(String keySpec) {
        char[] xorChars = keySpec.toCharArray();
        if (xorChars.length < 2) {
            xorChars[0] ^= '[';
        }

        return xorChars;
    }

    private static String decrypt(int seed, char[] xorChars) {
        for (int i = 0, len = xorChars.length, index; i < len; ++i) {
            switch (i % 7) {
                case 0 -> index = 57;
                case 1 -> index = 53;
                case 2 -> index = 110;
                case 3 -> index = 46;
                case 4 -> index = 81;
                case 5 -> index = 119;
                default -> index = 91;
            }
            xorChars[i] = (char) (xorChars[i] ^ (seed ^ index));
        }

        return new String(xorChars).intern();
    }
}
