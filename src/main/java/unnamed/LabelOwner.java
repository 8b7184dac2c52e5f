package unnamed;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/** The message of a message box: read-only text over several lines, which can be copied. */
public class LabelOwner extends JTextArea {
   public LabelOwner(String message) {
      super(message);
      setEditable(false);
      setOpaque(false);
      setBorder(null);
      setFont(UIManager.getFont("Label.font"));
   }

   public String getMessageText() {
      return getText();
   }
}
