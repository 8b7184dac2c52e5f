package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

/**
 * The console's document: lines of process output, written as they come; a line that starts with a file's path and a
 * line number ("Name.java:12:") links to that file, and F7 walks the lines that link to files.
 */
public class TextDocument extends DocumentView {
   private static final Pattern FILE_LINE = Pattern.compile("^(.+?):(\\d+):");

   final JTextArea text = new JTextArea();
   private final ProjectDisplayHost host;
   /** The lines taken so far, and those not yet shown. */
   private final List<String> lines = new ArrayList<>();
   private final List<String> pending = new ArrayList<>();
   /** The files that lines link to, by file. */
   private final Map<File, OpenFile> linkedFiles = new HashMap<>();
   private final Font baseFont = new Font(Font.MONOSPACED, Font.PLAIN, 12);
   private boolean closed;
   private boolean autoScroll = true;
   /** The folders that relative paths in the lines are read against. */
   private File folder;
   private File alternateFolder;
   private String lastSearch;
   private ConsolePanel view;

   public TextDocument(ProjectDisplayHost host, String title) {
      this.host = host;
      setLayout(new BorderLayout());
      text.setEditable(false);
      text.setFont(baseFont);
      text.getAccessibleContext().setAccessibleName(title);
      add(new JScrollPane(text), BorderLayout.CENTER);
      new EditorKeyHandler(this, true);
   }

   @Override
   public int getLineCount() {
      return lines.size();
   }

   /** Takes a line; it shows at the next flush. No line is taken after stop() until the document is reset. */
   public void append(String line, int flags, Charset charset) {
      if (closed) {
         return;
      }
      lines.add(line);
      links.add(linkOf(line));
      pending.add(line + "\n");
      host.onMessage(line);
   }

   private OpenFile linkOf(String line) {
      Matcher matcher = FILE_LINE.matcher(line);
      if (!matcher.find()) {
         return null;
      }
      File file = new File(matcher.group(1));
      for (File base : new File[]{folder, alternateFolder}) {
         if (!file.isAbsolute() && base != null && new File(base, matcher.group(1)).isFile()) {
            file = new File(base, matcher.group(1));
         }
      }
      return file.isFile() ? linkedFiles.computeIfAbsent(file.getAbsoluteFile(), OpenFile::new) : null;
   }

   public int lineCount() {
      return lines.size();
   }

   public String lineAt(int index) {
      return lines.get(index);
   }

   /** The number of lines kept. */
   public int getEntryCount() {
      return lines.size();
   }

   /** Drops the n oldest lines. */
   public void discardLines(int n) {
      n = Math.min(n, lines.size());
      lines.subList(0, n).clear();
      links.subList(0, Math.min(n, links.size())).clear();
      refresh();
   }

   /** Marks the line ranges: pairs of first and last line. */
   public void setRanges(List<Integer> ranges) {
      flush();
      text.getHighlighter().removeAllHighlights();
      DefaultHighlighter.DefaultHighlightPainter painter = new DefaultHighlighter.DefaultHighlightPainter(
            new Color(255, 255, 160));
      for (int i = 0; i + 1 < ranges.size(); i += 2) {
         try {
            text.getHighlighter().addHighlight(text.getLineStartOffset(ranges.get(i)),
                  text.getLineEndOffset(ranges.get(i + 1)), painter);
         } catch (BadLocationException e) {
            // past the end
         }
      }
   }

   /** Zooms the text: the value is in percent of the base font size. */
   public void applyFilter(int percent) {
      text.setFont(baseFont.deriveFont(baseFont.getSize2D() * percent / 100f));
   }

   /** Whether the view stays where it is as lines come. */
   public boolean isFrozen() {
      return !autoScroll;
   }

   /** Shows the lines taken so far. */
   public void flush() {
      for (String line : pending) {
         text.append(line);
      }
      pending.clear();
   }

   /** Drops all lines and takes lines again. */
   public void reset() {
      clear();
      closed = false;
   }

   /** Takes no more output. */
   public void stop() {
      close();
   }

   /** Drops all lines and their marks. */
   public void clearContent() {
      clear();
      text.getHighlighter().removeAllHighlights();
   }

   /** Shows the kept lines again. */
   public void refresh() {
      pending.clear();
      StringBuilder all = new StringBuilder();
      for (String line : lines) {
         all.append(line).append('\n');
      }
      text.setText(all.toString());
   }

   /** Applies the options to the lines: tabs to spaces, strip indent, plain black text. */
   public void setOptions(EnumSet<ViewFlag> flags) {
      for (int i = 0; i < lines.size(); i++) {
         String line = lines.get(i);
         if (flags.contains(ViewFlag.CSD_TO_SPACE)) {
            line = line.replace("\t", "    ");
         }
         if (flags.contains(ViewFlag.STRIP_INDENT)) {
            line = line.replaceAll("^[ \t]+", "");
         }
         lines.set(i, line);
      }
      if (flags.contains(ViewFlag.BLACK_TEXT)) {
         text.setForeground(Color.BLACK);
      }
      refresh();
   }

   public void focusText() {
      if (!host.isDialogOpen()) {
         text.requestFocusInWindow();
      }
   }

   /** Shows the lines taken so far and scrolls to the last. */
   public void scrollToEnd() {
      flush();
      text.setCaretPosition(text.getDocument().getLength());
   }

   public void setAutoScroll(boolean autoScroll) {
      this.autoScroll = autoScroll;
      if (autoScroll) {
         scrollToEnd();
      }
   }

   /** Lets the user type into the text when the host takes input. */
   public void enableEditing() {
      text.setEditable(host.isReady());
   }

   public void setReadOnly(boolean readOnly) {
      text.setEditable(!readOnly);
   }

   public void setWrapping(boolean wrap) {
      text.setLineWrap(wrap);
   }

   public void configure(boolean wrap, boolean autoScroll) {
      setWrapping(wrap);
      setAutoScroll(autoScroll);
   }

   public void selectAll() {
      flush();
      text.selectAll();
   }

   /** Goes back to the first line, with no selection and no marks. */
   public void resetView() {
      text.getHighlighter().removeAllHighlights();
      text.setCaretPosition(0);
      clearSelection();
   }

   /**
    * Starts taking the output of a run in the folder (else the project's folder): the lines before go, and the
    * prompt is the first line. Relative paths in the lines are read against the folder, then the alternate folder.
    */
   public void beginCapture(File folder, String prompt, int start, ActionHandler project, File alternate) {
      reset();
      this.folder = folder == null && project != null ? project.getDirectory(start) : folder;
      alternateFolder = alternate;
      if (prompt != null && !prompt.isEmpty()) {
         append(prompt, 0, Charset.defaultCharset());
      }
      flush();
   }

   /** The document's actions, each with its name, command and keys. */
   public Action[] getActions() {
      Action copy = new AbstractAction("copy-selection") {
         @Override
         public void actionPerformed(ActionEvent e) {
            copySelection();
         }
      };
      copy.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, SwingUtil.shortcutMask));
      Action all = new AbstractAction("select-all") {
         @Override
         public void actionPerformed(ActionEvent e) {
            selectAll();
         }
      };
      all.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A, SwingUtil.shortcutMask));
      for (Action action : new Action[]{copy, all}) {
         action.putValue(Action.ACTION_COMMAND_KEY, action.getValue(Action.NAME));
      }
      return new Action[]{copy, all};
   }

   public void setPopupMenu(ToolbarModel menu) {
      text.setComponentPopupMenu(menu);
   }

   /** The menu item that finds a text in the lines. */
   public JMenuItem buildFindMenu() {
      JMenuItem item = new JMenuItem("Find...");
      item.addActionListener(e -> find());
      return item;
   }

   /** Asks for a text and selects it after the caret. */
   public void find() {
      String answer = MessageDialog.askText(this, "Find:", "Find", null);
      if (answer != null && !answer.isEmpty()) {
         lastSearch = answer;
      }
      flush();
      int at = lastSearch == null ? -1 : text.getText().indexOf(lastSearch, text.getSelectionEnd());
      if (at >= 0) {
         text.select(at, at + lastSearch.length());
      }
   }

   /** The panel that shows the document; F7 moves its selection. */
   public void attachView(ConsolePanel view) {
      this.view = view;
   }

   /** Copies the selected text, or the selected line. */
   public void copySelection() {
      String selected = text.getSelectedText();
      if (selected == null && getSelectedLine() >= 0 && getSelectedLine() < lines.size()) {
         selected = lines.get(getSelectedLine());
      }
      if (selected != null) {
         StringSelection selection = new StringSelection(selected);
         Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
      }
   }

   /** Goes to the next (back: previous) line that links to a file. */
   public void handleF7(boolean back) {
      if (view != null) {
         view.moveSelection(back);
         return;
      }
      int line = getSelectedLine();
      for (int i = line + (back ? -1 : 1); i >= 0 && i < getLineCount(); i += back ? -1 : 1) {
         if (hasLink(i)) {
            activateRow(i, 0, true);
            return;
         }
      }
   }

   /** Goes to the first line that links to a file. */
   public void handleCtrlF7() {
      clearSelection();
      handleF7(false);
   }

   /** Drops all lines. */
   public void clear() {
      lines.clear();
      pending.clear();
      text.setText("");
      links.clear();
      clearSelection();
   }

   /** Takes no more output. */
   public void close() {
      flush();
      closed = true;
   }

   public void update() {
      flush();
      repaint();
   }
}
