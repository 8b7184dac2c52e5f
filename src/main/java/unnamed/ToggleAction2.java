/*
 * Toggles the console's auto-scroll: each action flips the stored selected state and passes the
 * new value to the console buffer.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/** The console's auto-scroll toggle; the flag is its first state. */
class ToggleAction2 extends BooleanAction {
   final ConsolePanel owner;

   ToggleAction2(ConsolePanel owner, boolean selected) {
      super(true);
      this.owner = owner;
      putValue(Action.NAME, "Scroll");
      putValue(Action.SELECTED_KEY, selected);
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      // A missing or non-Boolean state counts as off, so flipping it turns scrolling on.
      boolean selected = !Boolean.TRUE.equals(getValue(Action.SELECTED_KEY));
      putValue(Action.SELECTED_KEY, selected);
      owner.buffer.setAutoScroll(selected);
   }
}
