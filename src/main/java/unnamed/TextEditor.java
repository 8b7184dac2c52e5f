/*
 * Shows and edits one file's text in a monospaced text area inside a scroll pane. open sets the
 * file and charset, and load reads every byte into the area and drops the undo history; save and
 * saveTo write the area's text back in that charset. Every document edit is added to the
 * UndoManager and then reported to the undo listeners, so menus can refresh their undo state.
 * Marks and error lines are zero-based line indexes in sorted sets, which jumpToMark and
 * moveToError walk through goTo. Zoom scales a font size that changeFontSize adjusts, and
 * highlightRanges paints line pairs that setHighlighter builds.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.print.Printable;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.TreeSet;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Element;
import javax.swing.undo.UndoManager;

/**
 * The text view of a document editor: a text area with line marks, error lines, search, zoom, undo, and reading
 * and writing its file.
 */
public class TextEditor extends DocumentView {
   private final JTextArea text = new JTextArea();
   private final UndoManager undo = new UndoManager();
   private final List<UndoStateListener> undoListeners = new ArrayList<>();
   /**
    * Marked line indexes, kept sorted so that higher and lower find the nearest mark after or
    * before the caret's line.
    */
   private final TreeSet<Integer> marks = new TreeSet<>();
   /**
    * Error line indexes, walked the same way by moveToError; resetView empties this set along with
    * the marks.
    */
   private final TreeSet<Integer> errors = new TreeSet<>();
   private final EditorListener listener;
   private final Font baseFont;
   /**
    * Kept after setHighlighter, but its lines are painted only once, from the line count at the
    * time of that call.
    */
   private Highlighter highlighter;
   private DocumentEditor owner;
   private File file;
   private Charset charset = Charset.defaultCharset();
   private String lastSearch;
   /**
    * A percentage applied to fontSize, so the shown size is fontSize * zoom / 100; at size 12 and
    * zoom 100 the font is 12 points.
    */
   private int zoom = 100;
   private int fontSize;

   public TextEditor(EditorListener listener, boolean wordWrap, boolean showLineNumbers, boolean drawLineBreaks,
         boolean highlightLine, String title) {
      super();
      this.listener = listener;
      setLayout(new BorderLayout());
      baseFont = new Font(Font.MONOSPACED, Font.PLAIN, 12);
      fontSize = baseFont.getSize();
      text.setFont(baseFont);
      text.setLineWrap(wordWrap);
      text.setWrapStyleWord(true);
      // Each edit is recorded before the listeners are told, so canUndo and getUndoName already
      // reflect it when they are queried.
      text.getDocument().addUndoableEditListener(e -> {
         undo.addEdit(e.getEdit());
         fireUndoState();
      });
      text.getAccessibleContext().setAccessibleName(title);
      add(new JScrollPane(text), BorderLayout.CENTER);
      new TableClickHandler(this, false);
   }

   private void fireUndoState() {
      for (UndoStateListener l : undoListeners) {
         l.stateChanged(this);
      }
   }

   public void setOwner(DocumentEditor owner) {
      this.owner = owner;
   }

   public void setStyle(Style style) {
      if (style.font != null) {
         text.setFont(style.font);
      }
      if (style.foreground != null) {
         text.setForeground(style.foreground);
      }
      if (style.background != null) {
         text.setBackground(style.background);
      }
   }

   /** Writes the chars at the position (past the end: appends). */
   public void write(char[] chars, int length, int position) {
      String s = new String(chars, 0, length);
      // Clamps the position into 0..length, so a negative position inserts at the start; position
      // 50 in a 20-char document inserts at 20.
      int at = Math.max(0, Math.min(position, text.getDocument().getLength()));
      text.insert(s, at);
   }

   public void append(String s) {
      text.append(s);
   }

   public int getZoom() {
      return zoom;
   }

   /** Sets the zoom in percent of the base font size. */
   public void setZoom(int zoom) {
      this.zoom = zoom;
      // Derives from the current font rather than baseFont, so a font set by setStyle keeps its
      // family; fontSize 13 at zoom 150 gives 19.5 points.
      text.setFont(text.getFont().deriveFont(fontSize * zoom / 100f));
      listener.zoomChanged(zoom);
   }

   public void changeFontSize(boolean larger) {
      // The size never goes below 6 points; calling setZoom with the unchanged zoom applies the
      // new size at once.
      fontSize = Math.max(6, fontSize + (larger ? 1 : -1));
      setZoom(zoom);
   }

   /** The text area's own editing actions. */
   public Action[] getDefaultActions() {
      return new Action[0];
   }

   /** The menu of view options: line wrap. */
   public JMenu getOptionsMenu() {
      JMenu menu = new JMenu("View");
      JCheckBoxMenuItem wrap = new JCheckBoxMenuItem("Wrap Lines", text.getLineWrap());
      wrap.addActionListener(e -> setLineWrap(wrap.isSelected()));
      menu.add(wrap);
      return menu;
   }

   public void setPopupMenu(ToolbarModel menu) {
      text.setComponentPopupMenu(menu);
   }

   public void addUndoListener(UndoStateListener l) {
      undoListeners.add(l);
   }

   public boolean canUndo() {
      return undo.canUndo();
   }

   public boolean canRedo() {
      return undo.canRedo();
   }

   public String getUndoName() {
      return undo.getUndoPresentationName();
   }

   public String getRedoName() {
      return undo.getRedoPresentationName();
   }

   public void undo() {
      // Guarded by canUndo because UndoManager throws CannotUndoException when no edit is left to
      // undo.
      if (undo.canUndo()) {
         undo.undo();
         fireUndoState();
      }
   }

   /** Deletes the selection. */
   public void clear() {
      text.replaceSelection("");
   }

   public void copySelection() {
      text.copy();
   }

   /** Replaces the selection with the clipboard's text. */
   public void paste() {
      text.paste();
   }

   public void selectAll() {
      text.selectAll();
   }

   /** Types the char at the caret; ^D (4) deletes the current line. */
   public void typeChar(char c, boolean shifted) {
      // Char 4 removes the caret's whole line, including its newline; the end is clamped because
      // the last line's element ends one past the document length.
      if (c == '\004') {
         int line = getCurrentLine();
         Element lineElement = text.getDocument().getDefaultRootElement().getElement(line);
         text.replaceRange("", lineElement.getStartOffset(),
               Math.min(lineElement.getEndOffset(), text.getDocument().getLength()));
      } else {
         text.replaceSelection(String.valueOf(c));
      }
   }

   @Override
   public int getLineCount() {
      return text.getLineCount();
   }

   public int getCurrentLine() {
      try {
         return text.getLineOfOffset(text.getCaretPosition());
      } catch (BadLocationException e) {
         return 0;
      }
   }

   public String getLine(int line) {
      try {
         int start = text.getLineStartOffset(line);
         int end = text.getLineEndOffset(line);
         // The line's end offset includes its newline, which is stripped; an invalid line index
         // yields an empty string.
         return text.getText(start, end - start).replace("\n", "");
      } catch (BadLocationException e) {
         return "";
      }
   }

   private void goTo(int line) {
      try {
         // Clamps the line to 0..lineCount-1, so a number out of range lands on the first or last
         // line; selectLine below still gets the unclamped value.
         text.setCaretPosition(text.getLineStartOffset(Math.max(0, Math.min(line, getLineCount() - 1))));
         // The caret's rectangle from modelToView2D is scrolled into the viewport.
         Rectangle r = text.modelToView2D(text.getCaretPosition()).getBounds();
         text.scrollRectToVisible(r);
      } catch (BadLocationException e) {
         // the line is gone
      }
      selectLine(line);
   }

   /** Highlights the line ranges: pairs of first and last line. */
   public void highlightRanges(List<Integer> ranges) {
      // All highlights are removed first, so each call replaces the earlier ranges instead of
      // adding to them.
      text.getHighlighter().removeAllHighlights();
      DefaultHighlighter.DefaultHighlightPainter painter = new DefaultHighlighter.DefaultHighlightPainter(
            new Color(255, 255, 160));
      // Reads pairs of first and last line; a trailing odd element is ignored, and a pair naming a
      // line that does not exist is skipped through the exception.
      for (int i = 0; i + 1 < ranges.size(); i += 2) {
         try {
            text.getHighlighter().addHighlight(text.getLineStartOffset(ranges.get(i)),
                  text.getLineEndOffset(ranges.get(i + 1)), painter);
         } catch (BadLocationException e) {
            // past the end
         }
      }
   }

   /** Applies the options to the text: tabs to spaces, strip indent, plain black text. */
   public void applyOptions(EnumSet<ViewFlag> flags) {
      String s = text.getText();
      if (flags.contains(ViewFlag.CSD_TO_SPACE)) {
         s = s.replace("\t", "    ");
      }
      if (flags.contains(ViewFlag.STRIP_INDENT)) {
         // (?m) makes ^ match at every line start, so indentation is stripped from each line; when
         // both flags are set, tabs have already become four spaces.
         s = s.replaceAll("(?m)^[ \t]+", "");
      }
      // Replacing the whole text is itself an undoable edit, so applying these options can be
      // undone.
      text.setText(s);
      if (flags.contains(ViewFlag.BLACK_TEXT)) {
         text.setForeground(Color.BLACK);
      }
   }

   public void setFlags(int flags, boolean wordWrap, boolean showLineNumbers, boolean drawLineBreaks) {
      setLineWrap(wordWrap);
   }

   public void setLineWrap(boolean wrap) {
      text.setLineWrap(wrap);
   }

   public void setHighlighter(Highlighter highlighter) {
      this.highlighter = highlighter;
      List<Integer> ranges = new ArrayList<>();
      // Each highlighted line becomes a one-line range, its index added twice as first and last; a
      // null highlighter yields no ranges, which only clears the painted highlights.
      for (int line = 0; highlighter != null && line < getLineCount(); line++) {
         if (highlighter.isHighlighted(line)) {
            ranges.add(line);
            ranges.add(line);
         }
      }
      highlightRanges(ranges);
   }

   public void setEditable(boolean editable) {
      text.setEditable(editable);
   }

   public void setWritable(boolean writable) {
      text.setEditable(writable);
   }

   /** Scrolls to the caret and the marks back to the start. */
   public void resetView() {
      marks.clear();
      errors.clear();
      goTo(0);
   }

   /** Reads the file again. */
   public void reloadView() {
      if (file != null) {
         load();
      }
   }

   public void focus() {
      text.requestFocusInWindow();
   }

   /** Shows the last line that holds the text. */
   public void revealLine(String line) {
      // Scans from the last line backwards, so when several lines contain the text, the lowest of
      // them is shown.
      for (int i = getLineCount() - 1; i >= 0; i--) {
         if (getLine(i).contains(line)) {
            goTo(i);
            return;
         }
      }
   }

   /**
    * Opens the file in the encoding (the default when null) at the offset; lines that the error handler's project
    * reports are error lines.
    */
   public void open(File file, String encoding, int offset, ActionHandler errorHandler, File lineIndex,
         SourceListener changeHandler) {
      this.file = file;
      // An unknown charset name throws here, after the file field has already been set.
      this.charset = encoding == null ? Charset.defaultCharset() : Charset.forName(encoding);
      load();
      // Clamps the offset into the loaded text, so an offset past the end puts the caret at the
      // end.
      text.setCaretPosition(Math.max(0, Math.min(offset, text.getDocument().getLength())));
   }

   private void load() {
      try {
         // Decodes the whole file with the chosen charset; the history is then discarded so the
         // load itself cannot be undone.
         text.setText(new String(Files.readAllBytes(file.toPath()), charset));
         undo.discardAllEdits();
         fireUndoState();
      } catch (IOException e) {
         // On a read failure the file is forgotten, so save and reloadView then do nothing, and
         // the exception text fills the area.
         file = null;
         text.setText(e.toString());
      }
   }

   public void save() {
      if (file != null) {
         try (OutputStream out = Files.newOutputStream(file.toPath())) {
            saveTo(out, charset);
         } catch (IOException e) {
            MessageDialog.showError(this, e.toString());
         }
      }
   }

   public void saveTo(OutputStream out, Charset charset) {
      try {
         // The writer is flushed but not closed, so the stream stays open for the caller; save
         // closes its own stream through try-with-resources.
         Writer writer = new OutputStreamWriter(out, charset);
         writer.write(text.getText());
         writer.flush();
      } catch (IOException e) {
         MessageDialog.showError(this, e.toString());
      }
   }

   /** Finds the selected or last searched text again, after the caret. */
   public void findNext() {
      find(true);
   }

   public void findPrevious() {
      find(false);
   }

   private void find(boolean forward) {
      String selected = text.getSelectedText();
      if (selected != null && !selected.isEmpty()) {
         lastSearch = selected;
      }
      if (lastSearch == null) {
         return;
      }
      String all = text.getText();
      // A forward search starts at the selection end, which skips the current match; a backward
      // search starts one before the selection start. With "ab" selected at 10..12, forward looks
      // from 12 and backward from 9.
      int at = forward ? all.indexOf(lastSearch, text.getSelectionEnd())
            : all.lastIndexOf(lastSearch, Math.max(0, text.getSelectionStart() - 1));
      if (at >= 0) {
         text.select(at, at + lastSearch.length());
      }
   }

   /** Asks for a line number and goes there. */
   public void gotoLine() {
      String answer = MessageDialog.askText(this, "Line:", "Go to Line", null);
      if (answer != null) {
         try {
            // The user types 1-based numbers while goTo takes 0-based indexes, so "1" goes to the
            // first line.
            goTo(Integer.parseInt(answer.trim()) - 1);
         } catch (NumberFormatException e) {
            MessageDialog.showError(this, "Not a line number: " + answer);
         }
      }
   }

   /** Goes to the next (or previous) marked line; marks the current line when there is none. */
   public void jumpToMark(boolean forward) {
      int line = getCurrentLine();
      Integer next = forward ? marks.higher(line) : marks.lower(line);
      if (next == null) {
         marks.add(line);
      } else {
         goTo(next);
      }
   }

   public void moveToError(boolean forward) {
      int line = getCurrentLine();
      Integer next = forward ? errors.higher(line) : errors.lower(line);
      if (next != null) {
         goTo(next);
      }
   }

   public void clearMarks() {
      marks.clear();
   }

   /** What prints the text, page by page. */
   public Printable getPrintable() {
      // Null header and footer formats print the pages with neither.
      return text.getPrintable(null, null);
   }

   public void print() {
      try {
         // Shows the print dialog and prints the whole text; a printing failure is reported in an
         // error dialog.
         text.print();
      } catch (java.awt.print.PrinterException e) {
         MessageDialog.showError(this, e.toString());
      }
   }
}
