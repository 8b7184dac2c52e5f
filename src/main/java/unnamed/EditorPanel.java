package unnamed;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/** An editor without a file that shows the text given to it, as an editor of the context's indent would. */
public class EditorPanel extends Editor {
   private final JTextArea area = new JTextArea(8, 40);

   public EditorPanel(ParserContext context, EditorHostAdapter host, boolean editable, boolean wrap, String title) {
      setLayout(new BorderLayout());
      area.setEditable(editable);
      area.setLineWrap(wrap);
      area.setTabSize(context.indentWidth);
      area.getAccessibleContext().setAccessibleName(title);
      add(new JScrollPane(area), BorderLayout.CENTER);
   }

   @Override
   void load(String text) {
      super.load(text);
      area.setText(text);
   }

   /** Shows the text again in the current look and feel. */
   @Override
   public void refresh() {
      SwingUtilities.updateComponentTreeUI(this);
      area.setText(text);
   }
}
