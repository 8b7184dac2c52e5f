package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;

import solsavo.tool.SolsaVoDialog;

public class MethodListDialog {
    private final SignatureTable table;
    final RowModel model;

    final DocumentHost host;
    final SolsaVoDialog dialog;

    private final ActionButtons buttonBar;

    private EditDialog addDialog, editDialog;
    private RecordListDialog helpDialog;

    public MethodListDialog(Frame parent, DocumentHost host) {
        this.host = host;
        this.dialog = new SolsaVoDialog(parent);

        final FormPanel form = new FormPanel();
        this.dialog.setContentPane(form);

        this.table = new MethodTable(this, 2, null);
        table.setShowGrid(false);
        table.setTransferHandler(null);
        model = (RowModel) table.getModel();
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setColumnSelectionAllowed(false);

        table.getSelectionModel().addListSelectionListener(e -> {
            if (e.getValueIsAdjusting()) return;
            updateButtons(table.getSelectedRowCount());
        });

        final ScrollPane tableHost = new ScrollPane(this, table, 15, 1);

        form.addLabel(strings[7], 34305);
        form.addComponent(tableHost, 542, 3);
        final ActionListener actions = e -> handleAction(e);
        buttonBar = form.addButtons(strings[56], 1, actions, 16913);

        final ActionListener footActions = e -> {
            final String command = e.getActionCommand();
            if (command.equals(strings[33])) {
                this.dialog.setVisible(false);
            } else if (command.equals(strings[17])) {
                this.host.setEntries(rowsAsText());
            } else if (command.equals(strings[18])) {
                this.host.setEntries(rowsAsText());
                dialog.setVisible(false);
            }
        };
        form.addButtons(strings[21], strings[44], 515, footActions);
        form.finishLayout();

        // Copy and paste shortcuts are routed to the button bar actions.
        KeyBindingAction.bind(this.dialog.getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW), KeyEvent.VK_C, SwingUtil.shortcutMask,
                this.dialog.getRootPane().getActionMap(), strings[41], actions);
        KeyBindingAction.bind(this.dialog.getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW), KeyEvent.VK_V, SwingUtil.shortcutMask,
                this.dialog.getRootPane().getActionMap(), strings[51], actions);
        this.dialog.pack();
        updateButtons(0);
    }

    private static final Pattern methodPattern;

    private static String parseSignature(String sig)
            throws RecordParseException {
        sig = sig.trim();

        if (sig.isEmpty()) throw new RecordParseException(strings[5]);

        sig = sig.replaceAll(strings[8], "").replaceAll(strings[61], "")
                .replaceAll(strings[38], "").replaceAll(strings[40], "");
        if (sig.equals(strings[49])) return strings[45];
        if (sig.equals(strings[48])) return strings[12];
        if (sig.equals(strings[14])) return strings[43];

        final Matcher methodMatcher = methodPattern.matcher(sig);

        if (!methodMatcher.find(0)) {
            final String message = SignatureParser.firstValidName(sig, false);
            if (message != null) throw new RecordParseException(message);

            return sig;
        }

        String firstPart = sig.substring(0, methodMatcher.start());
        if (!(firstPart.equals(""))) {
            final String message = SignatureParser.firstValidName(
                    firstPart, false);
            if (message != null) throw new RecordParseException(message);
        }

        String secondPart = sig.substring(methodMatcher.end());

        final Matcher secondPartMethodMatcher = methodPattern
                .matcher(secondPart);
        if (secondPartMethodMatcher.find(0)
                || secondPart.startsWith((firstPart + ""))) {

            if (secondPartMethodMatcher.find(0)) {
                try {
                    final String[] parts = SignatureParser
                            .parseMethod(secondPart);

                    return firstPart
                            + "" + parts[1] + parts[0];
                } catch (DescriptorException e) {
                    throw new RecordParseException(
                            ExceptionText.getMessageOrCause(e));
                }
            }
            String methodSignature = secondPart.substring(firstPart.length());
            final String sig2 = strings[29] + methodSignature;
            try {
                final String[] parts = SignatureParser.parseMethod(sig2);
                return firstPart
                        + "" + parts[1] + parts[0];
            } catch (DescriptorException e) {
                throw new RecordParseException(ExceptionText.getMessageOrCause(e));
            }
        }

        if (!(secondPart.equals(strings[55]))
                && !(secondPart.equals(strings[3]))
                && !(secondPart.equals(strings[35]))) {
            final String message = SignatureParser.firstValidName(
                    secondPart, false);
            if (message != null) throw new RecordParseException(message);
        }
        if (secondPart.equals(firstPart)) {
            secondPart = strings[55];
        }
        return firstPart
                + "" + secondPart;
    }

    static String[] splitSignature(String sig)
            throws RecordParseException {
        final String[] parts = new String[2];

        final String trimmed = sig.trim();
        if (trimmed.indexOf('#') < 0) {
            final String message = SignatureParser.firstValidName(trimmed, false);
            if (message != null) throw new RecordParseException(message);
            else parts[0] = trimmed;
            parts[1] = strings[46];
            return parts;
        }

        final String[] split = sig.split("");
        if (split.length != 2) throw new RecordParseException(
                strings[36]);

        if (!(split[0].equals(""))) {
            final String message = SignatureParser.firstValidName(
                    split[0], false);
            if (message != null) throw new RecordParseException(message);
        }

        final String signature = split[1];

        final int leftParen = signature.indexOf('(');
        if (leftParen < 0) {
            if (!signature.equals(strings[4])
                    && !signature.equals(strings[57])
                    && !signature.equals(strings[22])) {
                final String message = SignatureParser.firstValidName(
                        signature, false);
                if (message != null) throw new RecordParseException(message);
            }
            if (signature.equals(strings[55])
                    && !(split[0].equals(""))) {
                parts[0] = split[0]
                        + " " + split[0];
                parts[1] = strings[9];
                return parts;
            }
            if (signature.equals(strings[3])) {
                parts[0] = strings[25];
                parts[1] = strings[32];
            } else if (signature.equals(strings[55])) {
                parts[0] = strings[31];
                parts[1] = strings[28];
            } else if (signature.equals(strings[35])) {
                parts[0] = strings[34];
                parts[1] = strings[13];
            } else {
                parts[0] = split[0]
                        + " " + split[1];
                parts[1] = strings[10];
            }
            return parts;
        } else {
            final String methodName = signature.substring(0, leftParen);
            String mSig = signature.substring(leftParen);

            if (methodName.equals(strings[55])) {
                String methodSignature = SignatureParser.formatMethodSignature(
                        mSig, split[0], null);
                final String classPrefix = strings[59];
                if (methodSignature.startsWith(classPrefix)) {
                    methodSignature = methodSignature
                            .substring(classPrefix.length());
                }
                parts[0] = split[0]
                        + " " + methodSignature;
                parts[1] = strings[0];
                return parts;
            } else if (methodName.equals(strings[3])
                    && mSig.equals(strings[6])) {
                parts[0] = split[0]
                        + " " + SignatureParser.formatMethodSignature(
                                mSig, methodName, null);
                parts[1] = strings[50];
                return parts;
            }
            parts[0] = split[0]
                    + " " + SignatureParser.formatMethodSignature(
                            mSig, methodName, null);
            parts[1] = strings[60];
        }
        return parts;
    }

    public void showDialog(Component owner, String variableName) {
        dialog.setTitle(strings[58] + variableName + strings[37]);

        if (dialog.isVisible()) {
            dialog.toFront();
            return;
        }
        loadRows(host.getEntries());

        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }

    public void handleAction(ActionEvent e) {
        final String command = e.getActionCommand();
        if (command.equals(strings[23])) {
            if (addDialog == null) {
                addDialog = new EditDialog(this, true);
            }
            addDialog.reset();
            addDialog.setLocationRelativeTo(dialog);
            addDialog.setVisible(true);
        } else if (command.equals(strings[54])) {
            if (helpDialog == null) {
                helpDialog = new RecordListDialog(this);
            }
            helpDialog.reloadRecords();
            helpDialog.setLocationRelativeTo(dialog, SolsaVoDialog.Location.RIGHT);
            helpDialog.setVisible(true);
        } else if (command.equals(strings[53])) {
            final int select = table.getSelectedRow();
            if (select < 0) return;

            if (editDialog == null) editDialog = new EditDialog(this, false);
            editDialog.loadRow(select);
            editDialog.setLocationRelativeTo(dialog);
            editDialog.setVisible(true);
        } else if (command.equals(strings[39])) {
            final int[] selected = table.getSelectedRows();
            if (selected.length == 0) return;

            String prompt;
            if (selected.length > 1) {
                prompt = strings[26]
                        + selected.length + strings[11];
            } else {
                final Object item = model
                        .getItem(selected[0]);
                prompt = strings[27] + item + strings[19];
            }
            if (MessageDialog.askDialog(dialog,
                    prompt, strings[20], strings[30], strings[18])
                    .getButtonIndex() != 0) {
                return;
            }
            for (int i = selected.length - 1; i >= 0; i--) {
                model.removeItem(selected[i]);
            }
        } else if (command.equals(strings[2])) {
            final int[] selected = table.getSelectedRows();
            if (selected.length == 0) return;

            final StringBuilder selectedAsText = new StringBuilder();
            for (int i = 0; i < selected.length; i++) {
                if (i > 0) selectedAsText.append('\n');

                final Record rec = (Record) model
                        .getItem(selected[i]);
                // Disabled entries are marked with a leading '-'.
                if (!rec.enabled) {
                    selectedAsText.append('-');
                }
                selectedAsText.append(rec.displayText);
            }
            final StringSelection text = new StringSelection(
                    selectedAsText.toString());
            final Clipboard clip = dialog.getToolkit().getSystemClipboard();
            ClipboardUtil.setContents(clip, text, text, true, dialog);
        } else if (command.equals(strings[47])) {
            final Clipboard clip = dialog.getToolkit().getSystemClipboard();
            final Transferable trans = ClipboardUtil.getContents(
                    clip, this, true, dialog);
            if (trans == null) return;

            Object transData = ClipboardUtil.getTransferData(trans,
                    DataFlavor.stringFlavor);
            if (transData instanceof String) pasteLines((String) transData);
        } else if (command.equals(strings[24])) {
            final Object[] sorted = model.getItems();
            Arrays.sort(sorted);
            for (int i = 0; i < sorted.length; i++) {
                model.setItem((RowItem) sorted[i], i);
            }
        }
    }

    private void pasteLines(String text) {
        if (text == null) return;

        for (String rawLine : text.split("\n")) {
            boolean enabled = true;

            if (rawLine.startsWith("")) {
                enabled = false;
                rawLine = rawLine.substring(1);
            }
            try {
                final Record record = new Record(
                        parseSignature(rawLine));

                if (!enabled) record.enabled = false;

                if (!model.containsItem(record)) {
                    model.addItem(record);
                }
            } catch (RecordParseException ignored) {
            }
        }
    }

    private String rowsAsText() {
        if (model.getRowCount() == 0) return null;

        final StringBuilder buf = new StringBuilder();
        for (int i = 0; i < model.getRowCount(); i++) {
            final Record rec = (Record) model.getItem(i);
            if (i > 0) buf.append('\n');

            if (!rec.enabled) buf.append('-');

            buf.append(rec.signature);
        }
        return buf.toString();
    }

    private void updateButtons(int selectionCount) {
        buttonBar.setSelectionEnabled(selectionCount > 0);
        buttonBar.getButton(strings[42]).setEnabled(true);
        buttonBar.getButton(strings[16]).setEnabled(true);
        buttonBar.getButton(strings[52])
                .setEnabled(selectionCount == 1);
        buttonBar.getButton(strings[47]).setEnabled(true);
        buttonBar.getButton(strings[1]).setEnabled(true);
    }

    private void loadRows(String text) {
        model.clear();
        if (text == null) return;

        for (String line : text.split("\n")) {
            boolean enabled = true;

            if (line.startsWith("")) {
                enabled = false;
                line = line.substring(1);
            }
            try {
                final Record record = new Record(line);

                if (!enabled) record.enabled = false;

                if (!model.containsItem(record)) {
                    model.addItem(record);
                }
            } catch (RecordParseException ignored) {
            }
        }
    }

    private static final String[] strings;

    // Decodes the string table used throughout this class.
    static {
        String[] strings2 = new String[62];
        int n = 0;
        String string = "";
        int defaultValue2 = "".length();
        char c = '\u000b';
        int n2 = -1;
        block4: while (true) {
            int n3 = 81;
            n2++;
            String string2 = string.substring(n2, n2 + c);
            int n4 = -1;
            while (true) {
                String string3 = xorString(n3, prepareChars(string2));
                switch (n4) {
                    case 0:
                        strings2[n++] = string3;
                        if ((n2 += c) < defaultValue2) {
                            c = string.charAt(n2);
                            break;
                        }
                        break block4;
                    default:
                        strings2[n++] = string3;
                        if ((n2 += c) < defaultValue2) {
                            c = string.charAt(n2);
                            continue block4;
                        }
                        string = "";
                        defaultValue2 = "".length();
                        c = '\u0006';
                        n2 = -1;
                        break;
                }
                n3 = 110;
                n2++;
                string2 = string.substring(n2, n2 + c);
                n4 = 0;
            }
        }
        strings = strings2;
        methodPattern = Pattern.compile(strings[15]);
    }

    private static char[] prepareChars(String s) {
        char[] cArray;
        char[] ca = cArray = s.toCharArray();
        if (cArray.length < 2) {
            int n = 0;
            ca[n] = (char)(ca[n] ^ 0x6F);
        }
        return ca;
    }

    private static String xorString(int xorValue, char[] chars) {
        char[] cArray = chars;
        int b = cArray.length;
        int c = xorValue;
        int n = 0;
        while (n < b) {
            int key;
            switch (n % 7) {
                case 0: {
                    key = 62;
                    break;
                }
                case 1: {
                    key = 120;
                    break;
                }
                case 2: {
                    key = 13;
                    break;
                }
                case 3: {
                    key = 64;
                    break;
                }
                case 4: {
                    key = 22;
                    break;
                }
                case 5: {
                    key = 47;
                    break;
                }
                default: {
                    key = 111;
                }
            }
            int n2 = c;
            cArray[n] = (char)(cArray[n] ^ (n2 ^ key));
            ++n;
        }
        return new String(chars).intern();
    }

}
