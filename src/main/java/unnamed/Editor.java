package unnamed;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The source editor of an open file: its text, the line kind it marks, and its commands. As a component it is the
 * view of an editor without a file (see EditorPanel).
 */
public class Editor extends JPanel {
   final OpenFile file;
   String text;
   /** The language slot the text is highlighted in (-1: none), each char's style and each line's end state. */
   int language = -1;
   char[] attributes;
   ParseResult[] lineStates;
   /** The selected part of the text; all of it after the text is read. */
   int selectionStart;
   int selectionEnd;
   LineKind lineKind = LineKind.NONE;
   private boolean changed;

   /** The screen the editor is shown on. */
   GraphicsConfiguration screen;
   /** Hear the editor's changes; the file's ViewEventRelay hands them to its matrix window. */
   final List<EditorEventListener> listeners = new ArrayList<>();
   /** When a View step action last ran; on legacy platforms a second press within 300 ms is dropped. */
   static long lastClickTime;

   public Editor(OpenFile file) {
      this.file = file;
      reset();
      Command.bind(this, WHEN_FOCUSED, 0, new ViewZeroAction(this), new ViewUpAction(this),
            new ViewDownAction(this));
   }

   /** An editor without a file; its text is what transform gives it. */
   protected Editor() {
      file = null;
      text = "";
   }

   /** The path of the file the user works on, or null. */
   public static String getActiveFileName() {
      OpenFile current = MainWindow.getInstance().currentFile;
      return current == null ? null : current.getPath();
   }

   /** Closes the file in the main window. */
   public void close() {
      MainWindow.getInstance().closeFile(file);
   }

   /** Reads the file again, dropping changes. */
   public void reset() {
      try {
         load(new String(Files.readAllBytes(file.file.toPath()), CharsetDefaults.getDefaultCharset()));
      } catch (IOException e) {
         load("");
         JOptionPane.showMessageDialog(this, "Cannot read " + file.getPath() + ": " + e.getMessage(), "Error",
               JOptionPane.ERROR_MESSAGE);
      }
   }

   /** Takes the text as the file's unchanged text, all of it selected. */
   void load(String text) {
      this.text = text;
      selectionStart = 0;
      selectionEnd = text.length();
      changed = false;
      lineStates = null;
      highlight(0);
      for (EditorEventListener listener : listeners) {
         listener.onModeChanged(0);
      }
      updateLayout();
   }

   /** Selects the line above or below the selection's first line, or the first line, and tells the listeners. */
   void move(Command command) {
      String[] lines = text.split("\n", -1);
      int line = command == Command.ZERO ? 0 : lineOf(selectionStart) + (command == Command.UP ? -1 : 1);
      line = Math.max(0, Math.min(lines.length - 1, line));
      setSelection(new int[] { offsetOf(line, 0), offsetOf(line, lines[line].length()) });
      for (EditorEventListener listener : listeners) {
         listener.onModeChanged(4);
         listener.onRangeChanged(line, 0, line, lines[line].length());
      }
   }

   /** Selects from the first to the second offset; null leaves nothing selected. */
   void setSelection(int[] range) {
      if (range == null) {
         selectionEnd = selectionStart;
      } else {
         selectionStart = range[0];
         selectionEnd = range[1];
      }
      repaint();
   }

   /** Draws the file's lines, one a row in the editor's font, the selected part on the selection's background. */
   @Override
   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      if (file == null) {
         return;
      }
      g.setFont(getFont());
      FontMetrics metrics = g.getFontMetrics();
      String[] lines = text.split("\n", -1);
      for (int line = 0, start = 0; line < lines.length; start += lines[line++].length() + 1) {
         int y = line * metrics.getHeight();
         int from = Math.max(selectionStart, start) - start;
         int to = Math.min(selectionEnd, start + lines[line].length()) - start;
         if (from < to) {
            g.setColor(UIManager.getColor("TextArea.selectionBackground"));
            g.fillRect(metrics.stringWidth(lines[line].substring(0, from)), y,
                  metrics.stringWidth(lines[line].substring(from, to)), metrics.getHeight());
         }
         g.setColor(getForeground());
         g.drawString(lines[line], 0, y + metrics.getAscent());
      }
   }

   /** Room for the file's lines, so that the scroll pane it is shown in scrolls. */
   @Override
   public Dimension getPreferredSize() {
      if (file == null) {
         return super.getPreferredSize();
      }
      FontMetrics metrics = getFontMetrics(getFont());
      String[] lines = text.split("\n", -1);
      int width = 0;
      for (String line : lines) {
         width = Math.max(width, metrics.stringWidth(line));
      }
      return new Dimension(width, lines.length * metrics.getHeight());
   }

   /** The table of the numbers the text's lines hold, or null. */
   IndexTable getContent() {
      return IndexTable.parse(text);
   }

   /** For each line, whether it lies in the selection. */
   boolean[] getHistory() {
      String[] lines = text.split("\n", -1);
      boolean[] marks = new boolean[lines.length];
      for (int line = 0, start = 0; line < lines.length; start += lines[line++].length() + 1) {
         marks[line] = selectionEnd > selectionStart && start <= selectionEnd
               && start + lines[line].length() >= selectionStart;
      }
      return marks;
   }

   /** The line the offset lies in. */
   int lineOf(int offset) {
      return text.substring(0, Math.min(offset, text.length())).split("\n", -1).length - 1;
   }

   /** The offset of a line's column, within the text. */
   int offsetOf(int line, int column) {
      String[] lines = text.split("\n", -1);
      int offset = 0;
      for (int i = 0; i < line && i < lines.length - 1; i++) {
         offset += lines[i].length() + 1;
      }
      return Math.min(offset + column, text.length());
   }

   /** Reads the file again, dropping changes. */
   public void reload() {
      if (file != null) {
         reset();
      }
   }

   /** Goes back to no line kind and the whole text selected. */
   public void resetState() {
      lineKind = LineKind.NONE;
      selectionStart = 0;
      selectionEnd = text.length();
   }

   /** Brings the highlighting in line with the text. */
   public void sync() {
      lineStates = null;
      highlight(0);
   }

   public boolean hasChanges() {
      return changed;
   }

   public void setGraphicsConfiguration(GraphicsConfiguration screen) {
      this.screen = screen;
   }

   /** Copies the length chars of source into target and takes them as the text. */
   public void transform(char[] source, char[] target, int length, Object options, boolean select, boolean keep) {
      System.arraycopy(source, 0, target, 0, length);
      load(new String(target, 0, length));
   }

   /** Lays out and draws the editor again. */
   public void updateLayout() {
      revalidate();
      repaint();
   }

   /** Reads the file again when it changed on disk. */
   public void refresh() {
      if (file != null && !changed) {
         reset();
         file.events.onFileEvent(new FileEvent());
      }
   }

   /**
    * Puts open before and close after the selection (on lines of their own when asked) and selects the whole; the
    * style tells which kind of enclosure it is.
    */
   public void encloseSelection(String open, String close, boolean ownLines, CommentStyle style) {
      String lineBreak = ownLines ? "\n" : "";
      String enclosed = open + lineBreak + text.substring(selectionStart, selectionEnd) + lineBreak + close;
      text = text.substring(0, selectionStart) + enclosed + text.substring(selectionEnd);
      selectionEnd = selectionStart + enclosed.length();
      changed = true;
      highlight(text.substring(0, selectionStart).split("\n", -1).length - 1);
   }

   /** Highlights the text in the language of that slot. */
   public void setLanguage(int language) {
      this.language = language;
      highlight(0);
   }

   /**
    * Scans the text's lines from the line on with the language's scanner, and goes on while a line ends in another
    * state than it did before; when the number of lines changed, all lines are scanned again.
    */
   void highlight(int firstLine) {
      if (language < 0) {
         return;
      }
      char[] chars = text.toCharArray();
      String[] lines = text.split("\n", -1);
      if (lineStates == null || lineStates.length != lines.length || attributes.length != chars.length) {
         attributes = new char[chars.length];
         lineStates = new ParseResult[lines.length];
         firstLine = 0;
      }
      ScannerSupport scanner = LanguageRegistry.languages[language].getInstance();
      ParserContext context = new ParserContext();
      context.language = language;
      int start = 0;
      for (int line = 0; line < firstLine; line++) {
         start += lines[line].length() + 1;
      }
      ParseResult state = firstLine == 0 ? ParseResult.of(0) : lineStates[firstLine - 1];
      for (int line = firstLine; line < lines.length; line++) {
         int end = start + lines[line].length();
         ParseResult old = lineStates[line];
         state = scanner.scanTokens(context, chars, attributes, start, end, state, old, changedAt -> { });
         lineStates[line] = state;
         if (line > firstLine && state.equals(old)) {
            break;
         }
         start = end + 1;
      }
   }

   /** Runs the file's default action: its run configuration. */
   public void performAction() {
      MainWindow.getInstance().showRunDialog();
   }

   /** Marks lines of that kind from now on. */
   public void applyLineKind(LineKind kind) {
      lineKind = kind;
   }

   /** A menu of the line kinds; its commands are made when it is first opened. */
   JMenu createLineKindMenu() {
      JMenu menu = new JMenu("Mark Lines");
      menu.addMenuListener(new MenuListener() {
         @Override
         public void menuSelected(MenuEvent e) {
            if (menu.getMenuComponentCount() == 0) {
               for (LineKind kind : LineKind.values()) {
                  menu.add(new StateCommandAction(Editor.this, kind.name(), IconKind.NORMAL, 0, 0, kind.name(),
                        kind.name(), kind == lineKind, true, kind));
               }
            }
         }

         @Override
         public void menuDeselected(MenuEvent e) {
         }

         @Override
         public void menuCanceled(MenuEvent e) {
         }
      });
      return menu;
   }
}
