package unnamed;

import javax.swing.Icon;
import javax.swing.UIManager;

/** The kind of a message, which chooses its icon. */
public enum MessageKind {
   ERROR, INFORMATION, WARNING, QUESTION;

   /** The look and feel's icon for this kind, or null. */
   public Icon getIcon() {
      switch (MessageTypeMap.ordinals[ordinal()]) {
         case 1:
            return UIManager.getIcon("OptionPane.errorIcon");
         case 2:
            return UIManager.getIcon("OptionPane.informationIcon");
         case 3:
            return UIManager.getIcon("OptionPane.warningIcon");
         default:
            return UIManager.getIcon("OptionPane.questionIcon");
      }
   }
}
