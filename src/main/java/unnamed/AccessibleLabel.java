/*
 * Exposes a MessageLabel to assistive technologies as a label whose accessible name is the owner's
 * text field, read fresh on each request.
 */
package unnamed;

import javax.accessibility.AccessibleRole;
import javax.swing.JComponent;

public class AccessibleLabel extends JComponent.AccessibleJComponent {
   final MessageLabel owner;

   protected AccessibleLabel(MessageLabel owner) {
      owner.super();
      this.owner = owner;
   }

   public String getAccessibleName() {
      return this.owner.text;
   }

   public AccessibleRole getAccessibleRole() {
      return AccessibleRole.LABEL;
   }
}
