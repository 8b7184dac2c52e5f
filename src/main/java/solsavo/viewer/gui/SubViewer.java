package solsavo.viewer.gui;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import solsavo.viewer.ViewerInitData;
import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.Value;
import solsavo.viewer.presentation.PresentationView;

/** The viewer of the element a presentation view has selected: the element's value as text, or the error. */
public final class SubViewer {
   private final JTextArea text = new JTextArea(4, 30);
   private final JPanel panel = new JPanel(new BorderLayout());

   private SubViewer() {
      text.setEditable(false);
      panel.add(new JScrollPane(text), BorderLayout.CENTER);
   }

   public static SubViewer createSubViewer(PresentationView<?> view, ViewerInitData initData) {
      return new SubViewer();
   }

   /** Shows the value's text (the script that gave it first, when there is one), or the error when there is one. */
   public void setValue(Value value, DebugContext context, String script, String error, boolean refresh) {
      if (error != null) {
         text.setText(error);
      } else {
         text.setText((script == null ? "" : script + " = ") + (value == null ? "" : value.toString()));
      }
      if (refresh) {
         panel.revalidate();
         panel.repaint();
      }
   }

   public JComponent getComponent() {
      return panel;
   }
}
