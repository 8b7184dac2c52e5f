package unnamed;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class ConsolePanel extends DocumentEditorPanel {

    public static final int FLAG_PARTIAL = 0x01;

    public static final int FLAG_END_LINE = 0x04;

    private static final int MAX_LINE_LENGTH = 100;
    private static final String TRUNCATION_MARK;

    TextDocument buffer;
    private JButton primaryButton;
    private ActionMenuItem toggleAction;
    private boolean controlsEnabled;

    // Upper limit of lines kept in the buffer
    private int maxBufferLines = 2000;

    // Limit of lines kept while older lines are still unread
    private int keepLines = 1000;

    // First line not yet shown by getVisibleText
    private int topLine;

    private SourceListener outputSink;

    private final String title;
    final String label;

    // Accumulates the current incomplete line
    private final StringBuilder pending = new StringBuilder();

    // A partial flag is pending for the next completed line
    private boolean carryOver;

    // The last chunk ended with a carriage return
    private boolean afterCarriageReturn;

    // Set by a partial line, cleared by an end-of-line flag
    private boolean sticky;

    JButton filterButton;

    final String prompt;

    private static final String[] strings;

    static {
        // Decodes the string table
        String[] decoded = new String[44];
        int count = 0;
        String encoded = "";
        int length = ""
                .length();
        char chunkLength = '\u0004';
        int index = -1;
        decode:
        while (true) {
            int key = 17;
            index++;
            String chunk = encoded.substring(index, index + chunkLength);
            int state = -1;
            while (true) {
                String value = decodeString(key, toXorChars(chunk));
                switch (state) {
                    case 0:
                        decoded[count++] = value;
                        if ((index += chunkLength) < length) {
                            chunkLength = encoded.charAt(index);
                            break;
                        }
                        strings = decoded;
                        TRUNCATION_MARK = strings[37];
                        break decode;
                    default:
                        decoded[count++] = value;
                        if ((index += chunkLength) < length) {
                            chunkLength = encoded.charAt(index);
                            continue decode;
                        }
                        encoded = "";
                        length = "".length();
                        chunkLength = '\u0004';
                        index = -1;
                        break;
                }
                key = 122;
                index++;
                chunk = encoded.substring(index, index + chunkLength);
                state = 0;
            }
        }
    }

    public ConsolePanel(int maxLines, int keepLines, String title,
                        String titleFragment, String prompt) {
        this.title = title;
        this.maxBufferLines = maxLines;
        this.keepLines = keepLines;
        label = titleFragment;
        this.prompt = prompt;
        buildUi();
    }

    public ConsolePanel(String title, String titleFragment, String prompt) {
        this.title = title;
        label = titleFragment;
        this.prompt = prompt;
        buildUi();
    }

    /**
     * Appends characters to the console, splitting them into lines.
     * Text after the last line break is kept until the line is completed.
     *
     * @param chars   Array to read
     * @param offset  Offset within the array of the first character to be read
     * @param end     Index (exclusive) of the last char to read
     * @param charset Character encoding of the text
     * @param flags   Combination of FLAG_PARTIAL, FLAG_END_LINE and 0x10
     */
    public void appendChars(char[] chars, int offset, int end, Charset charset,
                            int flags) {
        if (outputSink != null) {
            outputSink.onMessageWith(
                    new String(chars, offset, end - offset), StreamType.OUTPUT);
        }
        int start = offset;

        if (afterCarriageReturn && end > 0 && chars[start] == '\n') {
            start++;
        } else if ((flags & 0x10) != 0 && end > 0 && chars[start] == '\n' &&
                pending.length() == 0) {
            start++;
        }

        boolean isModified = false;

        if ((flags & FLAG_PARTIAL) != 0) {
            carryOver = true;
        }
        while (true) {
            int offset1 = -1;
            for (int i = start; i < end; ++i) {
                if (chars[i] < ' ' &&
                        (chars[i] == '\n' || chars[i] == '\r')) {
                    offset1 = i;
                    break;
                }
            }

            if (offset1 < 0) {
                if (isModified && !buffer.isFrozen()) {
                    scrollToBottom();
                    if ((flags & FLAG_PARTIAL) != 0) {
                        buffer.flush();
                    }
                }
                // Accumulate from 'start' to end of char array
                pending.append(chars, start, end - start);
                return;
            }
            pending.append(chars, start, offset1 - start);
            start = offset1 + 1;
            afterCarriageReturn = false;
            if (chars[offset1] == '\r') {
                if (end > start) {
                    if (chars[start] == '\n') {
                        ++start;
                    }
                } else {    // Didn't check next char
                    afterCarriageReturn = true;
                }
            }
            int flags1 = carryOver ? FLAG_PARTIAL : 0;
            if ((flags & FLAG_END_LINE) != 0) {
                boolean endLine = true;
                for (int i = start; i < end; ++i) {
                    if (chars[i] == '\n') {
                        endLine = false;
                        break;
                    }
                }
                if (endLine) {
                    flags1 += FLAG_END_LINE;
                }
            }
            appendLine(pending.toString(), charset, flags1);
            isModified = true;
            carryOver = false;
            pending.setLength(0);
        }
    }

    /**
     * Appends text to the console, splitting it into lines.
     * Text after the last line break is kept until the line is completed.
     *
     * @param text    Text to append
     * @param charset Character encoding of the text
     * @param flags   Combination of FLAG_PARTIAL, FLAG_END_LINE and 0x10
     */
    public void appendText(String text, Charset charset, int flags) {
        if (outputSink != null) {
            outputSink.onMessageWith(text, StreamType.OUTPUT);
        }
        int start = 0;
        if (afterCarriageReturn && !text.isEmpty() && text.charAt(0) == '\n') {
            ++start;
        } else if ((flags & 0x10) != 0 && !text.isEmpty() && text.charAt(0) == '\n' &&
                pending.length() == 0) {
            ++start;
        }

        boolean isModified = false;
        if ((flags & FLAG_PARTIAL) != 0) {
            carryOver = true;
        }
        while (true) {
            int offset = text.indexOf('\n', start),
                    offset1 = text.indexOf('\r', start);
            if (offset < 0 || offset1 >= 0 && offset1 < offset) {
                offset = offset1;
            }
            if (offset < 0) {
                if (isModified && !buffer.isFrozen()) {
                    scrollToBottom();
                    if ((flags & FLAG_PARTIAL) != 0) {
                        buffer.flush();
                    }
                }
                pending.append(text.substring(start));
                return;
            }
            isModified = true;
            pending.append(text, start, offset);
            start = offset + 1;
            afterCarriageReturn = false;
            if (text.charAt(offset) == '\r') {
                if (text.length() > start) {
                    if (text.charAt(start) == '\n') {
                        ++start;
                    }
                } else {    // Didn't check next character
                    afterCarriageReturn = true;
                }
            }
            int flags1 = carryOver ? FLAG_PARTIAL : 0;
            if ((flags & FLAG_END_LINE) != 0 && text.indexOf('\n', start) == -1) {
                flags1 += FLAG_END_LINE;
            }
            appendLine(pending.toString(), charset, flags1);
            carryOver = false;
            pending.setLength(0);
        }
    }

    public void refresh() {
        selectIndex(topLine);
    }

    @Override
    public void clear() {
        topLine = 0;
        buffer.reset();
    }

    @Override
    public void stopOutput() {
        buffer.stop();
    }

    @Override
    public void clearAll() {
        buffer.clearContent();
        buffer.refresh();
    }

    public void applyOptions(EnumSet<ViewFlag> options) {
        buffer.setOptions(options);
    }

    /**
     * Collects the ranges of consecutive lines, starting at topLine, that match the pattern.
     *
     * @param pattern regular expression to match whole lines against
     */
    public void filterLines(String pattern) {
        int currentLine, lineCount = buffer.lineCount();
        int firstMatchingLine = -1;
        List<Integer> flaggedRanges = new ArrayList<>();
        for (currentLine = topLine; currentLine <= lineCount; ++currentLine) {
            boolean matches = false;
            if (currentLine < lineCount) {
                String text = buffer.lineAt(currentLine);
                try {
                    matches = text.matches(pattern);
                } catch (StackOverflowError e) {
                }
            }
            try {
                if (matches) {
                    if (firstMatchingLine != -1) {
                        continue;
                    }
                    firstMatchingLine = currentLine;
                } else if (firstMatchingLine != -1) {
                    if (currentLine - 1 > firstMatchingLine) {
                        flaggedRanges.add(firstMatchingLine);
                        flaggedRanges.add(currentLine - 1);
                    }
                    firstMatchingLine = -1;
                }
            } catch (StackOverflowError e) {
                throw asError(e);
            }
        }
        buffer.setRanges(flaggedRanges);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public DocumentView getModel() {
        return buffer;
    }

    @Override
    public void requestFocus() {
        buffer.focusText();
    }

    public void scrollToBottom() {
        buffer.scrollToEnd();
    }

    public void setControlsEnabled(boolean controlsEnabled) {
        this.controlsEnabled = controlsEnabled;
        primaryButton.setEnabled(this.controlsEnabled);
        toggleAction.setEnabled(this.controlsEnabled);
        if (this.controlsEnabled) {
            buffer.enableEditing();
        }
    }

    public void setLineWrap(boolean b) {
        buffer.setWrapping(b);
    }

    public void startCapture(File folder, String prompt, int macroStart,
                             ActionHandler setCursor, File alternate, SourceListener listener) {
        buffer.beginCapture(folder, prompt, macroStart, setCursor, alternate);
        outputSink = listener;
    }

    public void resetView() {
        buffer.resetView();
    }

    private void buildUi() {
        setLayout(new BorderLayout());
        ActionListener buttonListener = e -> {
            String command2 = e.getActionCommand();
            if (command2.equals(strings[23])) {
                stopOutput();
            } else if (command2.equals(strings[20])) {
                applyOptions(EnumSet.of(ViewFlag.CSD_TO_SPACE, ViewFlag.STRIP_INDENT));
            } else if (command2.equals(strings[1])) {
                applyOptions(EnumSet.of(ViewFlag.BLACK_TEXT));
            } else if (command2.equals(strings[25])) {
                applyOptions(EnumSet.of(ViewFlag.CSD_TO_SPACE, ViewFlag.STRIP_INDENT, ViewFlag.BLACK_TEXT));
            } else if (command2.equals(strings[10])) {
                buffer.configure(false, false);
            } else if (command2.equals(strings[13])) {
                buffer.setAutoScroll(false);
            } else if (command2.equals(strings[29])) {
                buffer.selectAll();
            } else if (command2.equals(strings[12])) {
                buffer.setReadOnly(false);
            } else if (command2.equals(strings[22])) {
                buffer.setReadOnly(true);
            } else if (command2.equals(strings[19])) {
                clear();
            } else if (command2.equals(strings[6]) &&
                    controlsEnabled) {
                AppContext.getSession().setVisible(false);
            } else if (command2.equals(strings[4])) {
                MainWindow.getWorkspace().
                        showFind();
            } else if (command2.equals(strings[7])) {
                clearAll();
            } else {
                MainWindow.getWorkspace().dispatch(e);
            }
        };

        FormPanel buttonForm = new FormPanel();
        primaryButton = buttonForm.addButton(strings[42], 515, buttonListener);
        primaryButton.setDefaultCapable(false);
        primaryButton.setEnabled(false);
        buttonForm.addButton(strings[17], 3, buttonListener).setDefaultCapable(false);
        buttonForm.addButton(strings[30], 3, buttonListener).setDefaultCapable(false);

        filterButton = ButtonFactory.create(
                filter -> buffer.applyFilter(filter.getValue()), false);
        buttonForm.add(filterButton, 37120);

        BoundAction wrapAction = new BoundAction(this, false);
        JButton wrap = new ActionButton(wrapAction);
        wrap.setMargin(new Insets(0, 0, 0, 0));
        buttonForm.add(wrap, 37248);

        ToggleAction2 ta = new ToggleAction2(this, true);

        JButton scroll = new ActionButton(ta);
        scroll.setMargin(new Insets(0, 0, 0, 0));
        buttonForm.add(scroll, 37017);
        buttonForm.finishLayout();
        add(buttonForm, strings[0]);
        buffer = new TextDocument(new HostAdapter(this),
                title);
        OpenFile.register(buffer);
        add(buffer, strings[34]);

        int count = buffer.getEntryCount();
        filterButton.setToolTipText(strings[5] + count);

        CharsetDefaults.getInstance().addListener(
                new ToolTipUpdater(this));

        InputMap imap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        ActionMap amap = getActionMap();
        for (Action action : buffer.getActions()) {
            amap.put(action.getValue(strings[11]), action);
            imap.put((KeyStroke) action.getValue(strings[16]), action.getValue(strings[9]));
        }
        KeyBindingAction.bind(imap, KeyEvent.VK_C,
                SwingUtil.shortcutMask, amap, strings[23], buttonListener);
        KeyBindingAction.bind(imap, KeyEvent.VK_C,
                SwingUtil.shortcutMask | InputEvent.SHIFT_DOWN_MASK, amap, strings[41],
                buttonListener);
        KeyBindingAction.bind(imap, KeyEvent.VK_F3, 0, amap, strings[26],
                buttonListener);
        KeyBindingAction.bind(imap, KeyEvent.VK_F4, 0, amap, strings[27],
                buttonListener);
        KeyBindingAction.bind(imap, KeyEvent.VK_F4, InputEvent.SHIFT_DOWN_MASK, amap, strings[39],
                buttonListener);
        KeyBindingAction.bind(imap, KeyEvent.VK_F9, 0, amap, strings[40],
                buttonListener);
        KeyBindingAction.bind(imap, KeyEvent.VK_F9, InputEvent.SHIFT_DOWN_MASK, amap, strings[31],
                buttonListener);
        KeyBindingAction.bind(imap,
                OsUtil.isMacOs() ?
                        KeyEvent.VK_K : KeyEvent.VK_Q,
                SwingUtil.shortcutMask, amap, strings[6], buttonListener);
        KeyBindingAction.bind(imap, KeyEvent.VK_P, SwingUtil.shortcutMask,
                amap, strings[14], buttonListener);

        MenuItemAction jmi =
                new MenuItemAction(strings[38]);

        if (OsUtil.isWindows()) {
            jmi.addItem(strings[36], buttonListener);
        }
        jmi.addItem(strings[32], buttonListener);
        toggleAction = new ActionMenuItem(65535, strings[6],
                (char) 0, null,
                OsUtil.isMacOs() ? KeyEvent.VK_K : KeyEvent.VK_Q, SwingUtil.shortcutMask, null);

        buffer.setPopupMenu(new ToolbarModel(new Object[]{
                "",
                strings[19],
                strings[43],
                null,
                strings[18],
                new MenuItemAction(65535,
                        strings[24],
                        (char) 0, null, false, strings[2],
                        buttonListener),
                strings[28],
                new MenuItemAction(65535,
                        strings[10],
                        (char) 0, null, false, strings[33],
                        buttonListener),
                buffer.buildFindMenu(), null,
                new MenuItemAction(65535,
                        strings[3],
                        (char) 0, null, false, strings[15],
                        buttonListener), jmi,
                null,
                new MenuItemAction(65535,
                        strings[21],
                        (char) 0, null, false, strings[35],
                        buttonListener),
                wrapAction, ta, null, toggleAction
        }, buttonListener));

        buffer.attachView(this);
        setControlsEnabled(false);
    }

    // Drops old lines once the buffer exceeds its limits and keeps topLine in range
    private void trimBuffer() {
        int lineCount = buffer.lineCount(),
                linesToRemove = 0;
        if (lineCount > keepLines - 1) {
            linesToRemove = lineCount -
                    (keepLines / 2) + 1;

            // Do not drop lines that have not been read yet
            if (topLine >= 0 && linesToRemove > topLine) {
                linesToRemove = topLine;
            }
        }
        if (lineCount > maxBufferLines - 1) {
            linesToRemove = lineCount - (maxBufferLines / 2) + 1;
        }
        if (linesToRemove > 0) {
            buffer.discardLines(linesToRemove - 1);
        }
        topLine -= linesToRemove;
        if (topLine < 0) {
            topLine = 0;
        }
    }

    private void appendLine(String syntax, Charset charset, int flags) {
        trimBuffer();
        int index = buffer.lineCount();
        buffer.append(syntax, flags, charset);
        boolean partial = (flags & FLAG_PARTIAL) != 0;
        if (partial) {
            sticky = true;
        }
        if (partial || !sticky) {
            topLine = index;
        }
        if ((flags & FLAG_END_LINE) != 0) {
            sticky = false;
        }
        if (outputSink != null) {
            outputSink.onMessage(syntax);
        }
    }

    public String getVisibleText() {
        int lineCount = buffer.lineCount();
        StringBuilder view = new StringBuilder();
        for (int index = topLine;
             index < lineCount && index < topLine + 10;
             ++index) {
            String text = buffer.lineAt(index);
            if (text.length() < MAX_LINE_LENGTH) {
                view.append(text);
            } else {
                view.append(text, 0,
                        MAX_LINE_LENGTH - strings[8].length());
                view.append(strings[37]);
            }
            view.append('\n');
        }
        String buf = view.toString();
        if (buf.trim().isEmpty()) {
            return "";
        }
        return buf;
    }

    private static StackOverflowError asError(StackOverflowError ex) {
        return ex;
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x5A;
        }
        return chars;
    }

    private static String decodeString(int key, char[] array) {
        for (int i = 0, len = array.length; i < len; ++i) {
            int xor;
            switch (i % 7) {
                case 0:
                    xor = 68;
                    break;
                case 1:
                    xor = 97;
                    break;
                case 2:
                    xor = 20;
                    break;
                case 3:
                    xor = 124;
                    break;
                case 4:
                    xor = 22;
                    break;
                case 5:
                    xor = 85;
                    break;
                default:
                    xor = 90;
                    break;
            }
            array[i] ^= (xor ^ key);
        }
        return new String(array).intern();
    }

}
