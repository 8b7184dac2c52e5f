package unnamed;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** The console's document: lines of process output, written as they come; F7 walks the lines that link to files. */
public class TextDocument extends DocumentView {
   final JTextArea text = new JTextArea();
   private final List<String> pending = new ArrayList<>();
   private boolean closed;

   public TextDocument() {
      setLayout(new BorderLayout());
      text.setEditable(false);
      add(new JScrollPane(text), BorderLayout.CENTER);
      new EditorKeyHandler(this, true);
   }

   @Override
   public int getLineCount() {
      return text.getLineCount();
   }

   /** Copies the selected text, or the selected line. */
   public void copySelection() {
      String selected = text.getSelectedText();
      if (selected == null && getSelectedLine() >= 0) {
         selected = text.getText().split("\n", -1)[getSelectedLine()];
      }
      if (selected != null) {
         StringSelection selection = new StringSelection(selected);
         Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
      }
   }

   /** Goes to the next (back: previous) line that links to a file. */
   public void handleF7(boolean back) {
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

   public void clear() {
      text.setText("");
      links.clear();
      clearSelection();
   }

   /** Shows the lines written so far. */
   public void flush() {
      for (String line : pending) {
         text.append(line);
      }
      pending.clear();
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
