/*
 * Attaches a document filter that drops any insertion or replacement whose text contains chars
 * other than digits, '.', 'e', 'E', '+' and '-'.
 */
package unnamed;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/** A text setting's field that takes a number only: digits, sign, point and exponent. */
public class MaskedTextField extends TextField {
   public MaskedTextField(int columns, String label) {
      super(columns, label);
      ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
         @Override
         public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
               throws BadLocationException {
            // Inserts are routed through replace with length 0, so a single check covers typing
            // and pasting.
            replace(fb, offset, 0, text, attr);
         }

         @Override
         public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
               throws BadLocationException {
            // The whole inserted text must pass, and a rejected edit is dropped entirely. A null
            // text, a pure removal, is allowed. Chars are checked one by one, not the number's
            // form, so "1-e." passes.
            if (text == null || text.matches("[0-9.eE+-]*")) {
               super.replace(fb, offset, length, text, attrs);
            }
         }
      });
   }
}
