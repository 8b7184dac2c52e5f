/*
 * Text areas named for assistive technology by their label, created empty, with initial text, or
 * with a row and column size.
 */
package unnamed;

import javax.swing.JTextArea;

/** A text area with an accessible name. */
public class LabeledTextArea extends JTextArea {
   public LabeledTextArea(int rows, int columns, String label) {
      super(rows, columns);
      getAccessibleContext().setAccessibleName(label);
   }

   public LabeledTextArea(String label) {
      getAccessibleContext().setAccessibleName(label);
   }

   public LabeledTextArea(String text, String label) {
      super(text);
      getAccessibleContext().setAccessibleName(label);
   }
}
