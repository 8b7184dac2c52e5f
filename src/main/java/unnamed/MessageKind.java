package unnamed;

import javax.swing.Icon;
import javax.swing.UIManager;

/** The kind of a message, which chooses its icon. */
public enum MessageKind {
   ERROR("OptionPane.errorIcon"),
   INFORMATION("OptionPane.informationIcon"),
   WARNING("OptionPane.warningIcon"),
   QUESTION("OptionPane.questionIcon");

   private final String iconKey;

   MessageKind(String iconKey) {
      this.iconKey = iconKey;
   }

   /** The look and feel's icon for this kind, or null. */
   public Icon getIcon() {
      return UIManager.getIcon(iconKey);
   }
}
