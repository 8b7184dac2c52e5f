/*
 * Provides a text editor panel that wraps a TextEditor and gives it a header, a zoom button, key
 * bindings, a popup menu with undo and redo entries, and a command dispatcher. Every key, command
 * string and menu text comes from a label table that the static initializer builds once by
 * XOR-decoding packed chunks. initialize must run before any other instance method, because it
 * creates the editor that almost every method delegates to. Text written through writeChars or
 * writeText is also echoed to the SourceListener handed to open. Subclasses supply the header
 * panel and can add menu items through the leading and trailing hooks.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public abstract class DocumentEditor extends DocumentEditorPanel {
  public static final int FLAG_ONE = 1;
  public static final int FLAG_FOUR = 4;

  /**
   * Lines shorter than this are previewed whole; longer ones are cut to fit and then get the
   * marker appended.
   */
  private static final int MAX_PREVIEW_LINE = 100;
  /**
   * Set from entry 38 of the label table at the end of the static initializer and appended to each
   * cut preview line.
   */
  private static final String marker;

  /**
   * Created in initialize, so it is null until then; the zoom button's lambda reads it lazily.
   */
  protected TextEditor editor;

  private String title;
  /**
   * Kept as fields so the undo listener added in initialize can update their enabled state and
   * text after each edit.
   */
  private ActionMenuItem undoItem;
  private ActionMenuItem redoItem;

  final String name;
  final String label;

  protected JButton button;
  protected Action toggleAction;
  protected Action toolbarToggleAction;
  /**
   * Set by open; while it is null, writes go only to the editor and are not echoed.
   */
  protected SourceListener sourceListener;

  /**
   * Filled once by the static initializer and indexed by position throughout for action keys,
   * command strings and menu texts.
   */
  private static final String[] labels;

  // Unpacks the encoded string table in chunks.
  static {
    // Sized for the whole table; count advances by one for each decoded chunk.
    String[] decoded = new String[70];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Only the first chunk's length is preset; each later length is read from the char that
    // follows the previous chunk.
    char chunkLength = '\n';
    int pos = -1;
    outer:
    while (true) {
      // Chunks from the first packed source are decoded with key 47 and those from the second
      // source with key 38.
      int key = 47;
      pos++;
      String chunk = packed.substring(pos, pos + chunkLength);
      int stage = -1;
      while (true) {
        String value = decode(key, prepare(chunk));
        switch (stage) {
          case 0:
            decoded[count++] = value;
            // After a second-source chunk, more input means reading the next length and looping
            // again with key 38; otherwise the table is published and both loops end.
            if ((pos += chunkLength) < packedLength) {
              chunkLength = packed.charAt(pos);
              break;
            }
            labels = decoded;
            marker = labels[38];
            break outer;
          default:
            decoded[count++] = value;
            // After a first-source chunk, more input restarts the outer loop with key 47; once it
            // runs out, the state is reset to the second source with its own preset length.
            if ((pos += chunkLength) < packedLength) {
              chunkLength = packed.charAt(pos);
              continue outer;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\b';
            pos = -1;
            break;
        }
        key = 38;
        pos++;
        chunk = packed.substring(pos, pos + chunkLength);
        stage = 0;
      }
    }
  }

  public DocumentEditor(String name, String label) {
    this.name = name;
    this.label = label;
  }

  public void applyStyle(Style style) {
    editor.setStyle(style);
  }

  /**
   * Only the first length chars are echoed to the listener, matching what was written to the
   * editor.
   */
  public void writeChars(char[] chars, int length, int position) {
    editor.write(chars, length, position);
    if (sourceListener != null) {
      emitOutput(sourceListener, new String(chars, 0, length), position);
    }
  }

  public void writeText(String text, int position) {
    char[] chars = text.toCharArray();
    editor.write(chars, chars.length, position);
    if (sourceListener != null) {
      emitOutput(sourceListener, text, position);
    }
  }

  /**
   * Sends the text to the sourceListener field as an OUTPUT stream message.
   */
  protected void emitOutput(SourceListener target, String text, int position) {
    sourceListener.onMessageWith(text, StreamType.OUTPUT);
  }

  public void initialize(String title, boolean wordWrap, boolean showLineNumbers, boolean drawLineBreaks, boolean highlightLine) {
    this.title = title;
    ActionListener actionListener = e -> onAction(e);
    this.setLayout(new BorderLayout());
    // The lambda reads editor when it fires, so creating the button before the editor is fine.
    button = ButtonFactory.create(action -> editor.setZoom(action.getValue()), false);
    toggleAction = new ToggleAction(this, false);
    toolbarToggleAction = new ToolbarToggleAction(this, true);
    JPanel header = createHeaderPanel();
    // The header is added before the editor, so it is component 0, which setToggled relies on.
    this.add(header, labels[42]);
    editor = new TextEditor(new EditorListener(this), wordWrap, showLineNumbers, drawLineBreaks, highlightLine, this.title);
    OpenFile.register(editor);
    this.add(editor, labels[28]);
    // Needs the editor created just above, since the tooltip shows its current zoom.
    button.setToolTipText(labels[1] + editor.getZoom() + "");
    CharsetDefaults.getInstance().addListener(new ViewListener(this));

    InputMap input = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    ActionMap action = getActionMap();
    // Each default action goes into the action map under a key read from one of its own
    // properties, and its keystroke property is mapped to a name read from another property.
    for (Action defaultAction : editor.getDefaultActions()) {
      action.put(defaultAction.getValue(labels[12]), defaultAction);
      input.put((KeyStroke)defaultAction.getValue(labels[34]), defaultAction.getValue(labels[51]));
    }
    // The first number matches a KeyEvent virtual key code (67 is VK_C, 114 is VK_F3), and 64,
    // written 0x40 on the next line, matches InputEvent.SHIFT_DOWN_MASK, which is combined here
    // with the platform shortcut mask.
    KeyBindingAction.bind(input, 67, SwingUtil.shortcutMask, action, labels[30], actionListener);
    KeyBindingAction.bind(input, 67, SwingUtil.shortcutMask | 0x40, action, labels[15], actionListener);
    KeyBindingAction.bind(input, 88, SwingUtil.shortcutMask, action, labels[37], actionListener);
    KeyBindingAction.bind(input, 86, SwingUtil.shortcutMask, action, labels[39], actionListener);
    KeyBindingAction.bind(input, 90, SwingUtil.shortcutMask, action, labels[2], actionListener);
    KeyBindingAction.bind(input, 89, SwingUtil.shortcutMask, action, labels[48], actionListener);
    KeyBindingAction.bind(input, 114, 0, action, labels[10], actionListener);
    KeyBindingAction.bind(input, 114, 64, action, labels[47], actionListener);
    KeyBindingAction.bind(input, 115, 0, action, labels[61], actionListener);
    KeyBindingAction.bind(input, 115, 64, action, labels[64], actionListener);
    KeyBindingAction.bind(input, 115, 64, action, labels[5], actionListener);
    KeyBindingAction.bind(input, 80, SwingUtil.shortcutMask, action, labels[60], actionListener);
    KeyBindingAction.bind(input, 120, 0, action, labels[44], actionListener);
    KeyBindingAction.bind(input, 120, 64, action, labels[29], actionListener);
    KeyBindingAction.bind(input, 69, SwingUtil.shortcutMask, action, labels[40], actionListener);
    KeyBindingAction.bind(input, 73, SwingUtil.shortcutMask, action, labels[69], actionListener);
    KeyBindingAction.bind(input, 65, SwingUtil.shortcutMask, action, labels[46], actionListener);
    KeyBindingAction.bind(input, 113, 0, action, labels[55], actionListener);
    KeyBindingAction.bind(input, 113, 64, action, labels[13], actionListener);
    MenuItemAction printMenu = new MenuItemAction(labels[19]);
    // The extra print entry is added only on Windows, ahead of the entry every platform gets.
    if (OsUtil.isWindows()) {
      printMenu.addItem(labels[18], actionListener);
    }
    printMenu.addItem(labels[20], actionListener);
    undoItem = new ActionMenuItem(labels[2]);
    redoItem = new ActionMenuItem(labels[48]);
    MenuItemAction defaultInput = new MenuItemAction(65535, labels[59], 'l', null, false, labels[6], actionListener);
    ToolbarModel model = new ToolbarModel(new Object[]{"", labels[58], labels[11], null, labels[8], defaultInput, labels[56], undoItem, redoItem}, actionListener);
    // Both items start disabled until the undo listener reports something to undo or redo.
    undoItem.setEnabled(false);
    redoItem.setEnabled(false);
    undoItem.setActionCommand(labels[2]);
    redoItem.setActionCommand(labels[48]);
    // Leading items from the subclass hook go in after the undo and redo items; a null or empty
    // list adds nothing.
    List<JMenuItem> leadingMenuItems = getLeadingMenuItems();
    if (leadingMenuItems != null && !leadingMenuItems.isEmpty()) {
      for (JMenuItem menuItem : leadingMenuItems) {
        model.add(menuItem);
      }
    }

    MenuItemAction.addAll(model, new Object[]{labels[68], new MenuItemAction(65535, labels[47], '\0', null, false, labels[21], actionListener), editor.getOptionsMenu(), null, new MenuItemAction(65535, labels[17], '\0', null, false, labels[3], actionListener), printMenu, null, new MenuItemAction(65535, labels[57], '\0', null, false, labels[49], actionListener), toggleAction, toolbarToggleAction}, actionListener);

    List<JMenuItem> trailingMenuItems = getTrailingMenuItems();
    if (trailingMenuItems != null && !trailingMenuItems.isEmpty()) {
      // A separator precedes the trailing items, and each null entry in the list becomes another
      // separator.
      model.addSeparator();
      for (JMenuItem menuItem : trailingMenuItems) {
        if (menuItem == null) {
          model.addSeparator();
        } else {
          model.add(menuItem);
        }
      }
    }
    editor.setPopupMenu(model);
    // After each undo state change the two items are enabled from canUndo and canRedo, and their
    // text is a fixed prefix plus the name of the step.
    editor.addUndoListener((UndoStateListener) e -> {
      undoItem.setEnabled(e.canUndo());
      undoItem.setText(labels[41] + e.getUndoName());
      redoItem.setEnabled(e.canRedo());
      redoItem.setText(labels[23] + e.getRedoName());
    });
    editor.setOwner(this);
  }

  public abstract JPanel createHeaderPanel();

  public void reselectCurrent() {
    selectIndex(editor.getCurrentLine());
  }

  @Override
  public void undo() {
    editor.undo();
  }

  @Override
  public void paste() {
    editor.paste();
  }

  @Override
  public void cut() {
    // Cut copies the selection and then clears it; reversing the order would lose the text before
    // it is copied.
    editor.copySelection();
    editor.clear();
  }

  public void applyOptions(EnumSet<ViewFlag> flags) {
    editor.applyOptions(flags);
  }

  public void applyFlags(int flag, boolean wordWrap, boolean showLineNumbers, boolean drawLineBreaks) {
    editor.setFlags(flag, wordWrap, showLineNumbers, drawLineBreaks);
  }

  /**
   * Highlights runs of consecutive lines, from the current line to the end, that fully match the
   * regex filter, passed as start and end index pairs, both inclusive.
   */
  public void selectMatching(String filter) {
    int itemCount = editor.getLineCount();
    int index = editor.getCurrentLine();
    int rangeStart = -1;
    List<Integer> matches = new ArrayList<>();

    for (int i = index; i <= itemCount; i++) {
      boolean isMatch = false;
      if (i < itemCount) {
        String line = editor.getLine(i);
        try {
          // String.matches needs the whole line to match, and an invalid pattern throws
          // PatternSyntaxException out of this method.
          isMatch = line.matches(filter);
        } catch (StackOverflowError sex) {
          // a pattern too deep to evaluate counts as no match
        }
      }

      if (isMatch) {
        if (rangeStart == -1) {
          rangeStart = i;
        }
      } else {
        if (rangeStart != -1 && i - 1 >= rangeStart) {
          matches.add(rangeStart);
          matches.add(i - 1);
        }
        rangeStart = -1;
      }
    }

    editor.highlightRanges(matches);
  }

  /**
   * Returns null by default, which adds no leading items to the popup menu.
   */
  public List<JMenuItem> getLeadingMenuItems() {
    return null;
  }

  @Override
  public String getTitle() {
    return title;
  }

  public TextEditor getEditor() {
    return editor;
  }

  public List<JMenuItem> getTrailingMenuItems() {
    return null;
  }

  public void resetView() {
    editor.resetView();
  }

  public void reloadView() {
    editor.reloadView();
  }

  @Override
  public void requestFocus() {
    editor.focus();
  }

  /**
   * Appends the text plus a newline; when shouldRunAsync is true, revealing the line is queued to
   * run later on the Swing event thread.
   */
  public void appendLine(String text) {
    editor.append(text + "\n");
    if (shouldRunAsync()) {
      SwingUtilities.invokeLater(() -> editor.revealLine(text));
    }
  }

  public void setEditable(boolean status) {
    editor.setEditable(status);
  }

  public void saveTo(OutputStream file, Charset charset) {
    editor.saveTo(file, charset);
  }

  public void save() {
    editor.save();
  }

  public void setLineWrap(boolean wordWrap) {
    editor.setLineWrap(wordWrap);
  }

  public void setHighlighter(Highlighter highlighter) {
    editor.setHighlighter(highlighter);
  }

  public void setReadOnly(boolean readOnly) {
    editor.setWritable(!readOnly);
  }

  public void onZoomChanged(int newZoom) {
  }

  /** With true, shows the header if it is hidden and hides it if it is shown. */
  public void setToggled(boolean toggle) {
    if (toggle && getComponentCount() > 0) {
      getComponent(0).setVisible(!getComponent(0).isVisible());
      revalidate();
    }
  }

  public void open(File f, String encoding, int offset, ActionHandler errorHandler, File lineIndex, SourceListener changeHandler) {
    sourceListener = changeHandler;
    editor.open(f, encoding, offset, errorHandler, lineIndex, changeHandler);
  }

  /**
   * Maps a command string to an editor, print or settings operation by comparing it with label
   * table entries; returns true when an entry matched and false otherwise.
   */
  protected boolean onAction(ActionEvent e) {
    String ac = e.getActionCommand();
    if (ac.equals(labels[24])) {
      paste();
    } else if (ac.equals(labels[25])) {
      applyOptions(EnumSet.of(ViewFlag.CSD_TO_SPACE, ViewFlag.STRIP_INDENT));
    } else if (ac.equals(labels[31])) {
      applyOptions(EnumSet.of(ViewFlag.BLACK_TEXT));
    } else if (ac.equals(labels[9])) {
      applyOptions(EnumSet.of(ViewFlag.CSD_TO_SPACE, ViewFlag.STRIP_INDENT, ViewFlag.BLACK_TEXT));
    } else if (ac.equals(labels[7])) {
      editor.copySelection();
    } else if (ac.equals(labels[66])) {
      editor.typeChar('\004', false);
    } else if (ac.equals(labels[16])) {
      editor.selectAll();
    } else if (ac.equals(labels[52])) {
      editor.findNext();
    } else if (ac.equals(labels[54])) {
      editor.findPrevious();
    } else if (ac.equals(labels[36])) {
      editor.gotoLine();
    } else if (ac.equals(labels[35])) {
      editor.jumpToMark(true);
    } else if (ac.equals(labels[14])) {
      editor.jumpToMark(false);
    } else if (ac.equals(labels[26])) {
      editor.moveToError(false);
    } else if (ac.equals(labels[65])) {
      editor.moveToError(true);
    } else if (ac.equals(labels[0])) {
      editor.clearMarks();
    } else if (ac.equals(labels[53])) {
      undo();
    } else if (ac.equals(labels[67])) {
      MainWindow.getInstance().openSettings();
    } else if (ac.equals(labels[45])) {
      cut();
    } else if (ac.equals(labels[4])) {
      MainWindow.getInstance().print(this, PrintType.PRINT_PS_FILE);
    } else if (ac.equals(labels[50])) {
      MainWindow.getInstance().print(this, PrintType.PRINT_POSTSCRIPT);
    } else if (ac.equals(labels[43])) {
      MainWindow.getInstance().print(this, PrintType.PRINT_RTF);
    } else if (ac.startsWith(labels[63]) || ac.equals(labels[33])) {
      MainWindow.getInstance().print(this, PrintType.PRINT_NATIVE);
    } else if (ac.equals(labels[62])) {
      MainWindow.getInstance().print(this, PrintType.PRINT_JAVA);
    } else if (ac.equals(labels[27])) {
      editor.changeFontSize(false);
    } else if (ac.equals(labels[32])) {
      editor.changeFontSize(true);
    } else {
      return false;
    }
    return true;
  }

  /**
   * Returns true by default, so appendLine always queues the reveal unless a subclass overrides
   * this.
   */
  public boolean shouldRunAsync() {
    return true;
  }

  /**
   * Builds a preview of at most 10 lines, starting at the current line, each followed by a
   * newline; returns an empty string if the result is only whitespace.
   */
  public String getPreviewText() {
    int itemCount = editor.getLineCount();
    int currentIndex = editor.getCurrentLine();
    StringBuilder sb = new StringBuilder();

    for (int i = currentIndex; i < itemCount && i < currentIndex + 10; i++) {
      String line = editor.getLine(i);
      if (line.length() < MAX_PREVIEW_LINE) {
        sb.append(line);
      } else {
        // Keeps a prefix shorter than MAX_PREVIEW_LINE by the length of label 22, then adds the
        // marker.
        sb.append(line, 0, MAX_PREVIEW_LINE - labels[22].length());
        sb.append(marker);
      }
      sb.append('\n');
    }

    String previewText = sb.toString();
    if (previewText.trim().isEmpty()) {
      return "";
    }
    return previewText;
  }

  @Override
  public DocumentView getModel() {
    return getEditor();
  }

  /**
   * A chunk of one char gets an extra XOR with 0x4b before decoding; longer chunks are passed
   * through unchanged.
   */
  private static char[] prepare(String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x4b;
    }
    return chars;
  }

  /**
   * XORs each char with key XOR a mask that cycles through seven values by index modulo 7; for
   * example, index 8 gives 8 % 7 = 1, mask 42, and with key 47 a factor of 47 ^ 42 = 5. The result
   * is interned.
   */
  private static String decode(int key, char[] chars) {
    for (int index = 0; index < chars.length; index++) {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 78;
          break;
        case 1:
          mask = 42;
          break;
        case 2:
          mask = 53;
          break;
        case 3:
          mask = 31;
          break;
        case 4:
          mask = 17;
          break;
        case 5:
          mask = 102;
          break;
        default:
          mask = 75;
          break;
      }
      chars[index] = (char) (chars[index] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
