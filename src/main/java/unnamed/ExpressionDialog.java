package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import solsavo.tool.SolsaVoDialog;
import solsavo.viewer.jgrdi.Scope;

class ExpressionDialog {
    private final DebugController expression;
    private JDialog dialog;
    private JTextField textField;
    private JTextField[] keyFields;
    JButton useScopeButton;
    final DebugSession debugSession;
    private static final String[] labels;

    static {
        // Decodes the dialog's texts from two packed blocks of length-prefixed segments
        String[] collected = new String[18];
        int count = 0;
        String encodedValue = "";
        int len = "".length();
        char segmentLength = '\u0018';
        int keyIndex = -1;
        decoding:
        while (true) {
            int seed = 58;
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
                    segmentLength = '\u0002';
                    keyIndex = -1;
                }
                seed = 39;
                keyIndex++;
                keySpec = encodedValue.substring(keyIndex, keyIndex + segmentLength);
                secondBlock = true;
            }
        }

        labels = collected;
    }

    ExpressionDialog(DebugSession debugSession, DebugController expression) {
        this.debugSession = debugSession;
        this.expression = expression;
    }

    public void close() {
        if (dialog != null) {
            dialog.dispose();
        }
        dialog = null;
    }

    public void applyExpression(String location, Scope scope) {
        debugSession.evaluate(debugSession.session, null, null, null, location, null, scope, null,
                debugSession.getCurrentFilter(), null);
    }

    public void show(Component parent) {
        if (dialog != null && textField != null) {
            // Reuse the existing dialog, refreshed from the current expression
            if (expression != null) {
                textField.setText(expression.getExpressionText());

                Scope scope = expression.getScope();
                fillFields(scope);
            }

            dialog.setVisible(true);
            textField.requestFocusInWindow();
            return;
        }

        dialog = SolsaVoDialog.createDialog(parent);
        dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        dialog.setTitle(expression == null ? labels[10] : labels[5]);
        Container contentPane = dialog.getContentPane();

        FormPanel formPanel = new FormPanel();

        IconToggleButton pinButton = new IconToggleButton(labels[11], labels[3],
                IconFactory2.smallIcon(IconKind.PIN), IconFactory2.smallIcon(IconKind.PIN_OFF), labels[17], false);
        pinButton.setMargin(new Insets(0, 0, 0, 0));
        formPanel.add(pinButton, 33281);

        String expressionLabel = labels[4];
        formPanel.addLabel(expressionLabel, 1027);

        textField = new LabeledTextField2(true, expressionLabel);
        if (expression != null) {
            String text = expression.getExpressionText();
            textField.setText(text);
        }

        formPanel.add(textField, 3);

        formPanel.addLabel(expression == null ? labels[15] : labels[7], 1035);
        FormPanel keysPanel = new FormPanel();
        keysPanel.setBorder(BorderFactory.createEtchedBorder());
        formPanel.add(keysPanel, 3);

        if (expression == null) {
            useScopeButton = keysPanel.addButton(labels[1], 513,
                    e -> useCurrentScope());
            useScopeButton.setEnabled(debugSession.session != null);
        }

        ScopeBuilder scopeBuilder = LanguageRegistry.forProject(debugSession.project);
        List<String> keyNames = scopeBuilder.getDefaults();
        keyFields = new ArgsTextField[keyNames.size()];

        for (int i = 0; i < keyFields.length; i++) {
            int fillX = expression != null && i == 0 ? 512 : 0;

            String tooltip;
            if (keyFields.length > 1) {
                String name = keyNames.get(i);
                tooltip = name;
                keysPanel.addLabel(name, 0x4000 | fillX);
            } else {
                tooltip = labels[9];
            }

            keyFields[i] = new ArgsTextField(30, tooltip);
            keysPanel.add(keyFields[i], 0xb | fillX);
        }
        keysPanel.finishLayout();

        if (expression != null) {
            Scope scope = expression.getScope();
            fillFields(scope);
        }

        contentPane.add(formPanel);

        ActionListener listener = e -> {
            String command = e.getActionCommand();
            if (command.equals(labels[8])) {
                dialog.setVisible(false);
            } else if (command.equals(labels[13])) {
                String expr = textField.getText();

                if (expr == null) {
                    return;
                }

                boolean hasKey = false;
                List<String> keys = new ArrayList<>();
                for (JTextField keyField : keyFields) {
                    String key = keyField.getText().trim();
                    hasKey |= !key.isEmpty();
                    keys.add(key);
                }

                // No scope when every key field is empty
                Scope newScope = null;

                if (hasKey) {
                    try {
                        newScope = scopeBuilder.fromList(keys);
                    } catch (ArgumentException error) {
                        String message = ExceptionText.getMessageOrCause(error);
                        MessageDialog.showError(debugSession, labels[2] + message);
                        return;
                    }
                }

                if (expression == null) {
                    applyExpression(expr, newScope);
                } else {
                    expression.setExpression(expr, newScope);
                    debugSession.refreshView();
                }

                if (!pinButton.isPinned()) {
                    dialog.setVisible(false);
                } else {
                    fillFields(newScope);
                }
            } else if (command.equals(labels[14])) {
                if (expression != null) {
                    textField.setText(expression.getExpressionText());

                    Scope scope = expression.getScope();
                    fillFields(scope);
                }
            }
        };

        formPanel.addButton(expression == null ? labels[6] : labels[12],
                labels[16], 515, listener);


        dialog.pack();
        dialog.setLocationRelativeTo(parent);

        dialog.setVisible(true);
        textField.requestFocusInWindow();
    }

    private void fillFields(Scope scope) {
        if (keyFields == null) {
            return;
        }

        if (scope == null) {
            for (JTextField keyField : keyFields) {
                keyField.setText("");
            }
        } else {
            List<String> textDescription = scope.getTextDescription();
            for (int i = 0; i < keyFields.length; ++i) {
                keyFields[i].setText(textDescription.get(i));
            }
        }
    }

    /**
     * Fill in all the key fields with the scope
     * of the current location in the Session.
     *
     * When no current scope is available,
     * an error message is shown instead.
     */
    private void useCurrentScope() {
        Session session = debugSession.session;
        if (session == null) {
            return;
        }

        session.whenReady(() -> {
            final Scope scope = session.getCurrentScope();
            SwingUtilities.invokeLater(() -> {
                if (scope == null) {
                    MessageDialog.showError(debugSession, labels[0]);
                } else {
                    fillFields(scope);
                }
            });
        });
    }

    private static char[] toXorChars(String keySpec) {
        char[] xorChars = keySpec.toCharArray();
        if (xorChars.length < 2) {
            xorChars[0] ^= '-';
        }

        return xorChars;
    }

    private static String decrypt(int seed, char[] xorChars) {
        for (int i = 0, len = xorChars.length, index; i < len; ++i) {
            switch (i % 7) {
                case 0 -> index = 121;
                case 1 -> index = 19;
                case 2 -> index = 72;
                case 3 -> index = 21;
                case 4 -> index = 65;
                case 5 -> index = 47;
                default -> index = 45;
            }
            xorChars[i] = (char) (xorChars[i] ^ (seed ^ index));
        }

        return new String(xorChars).intern();
    }
}
