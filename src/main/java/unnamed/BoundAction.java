/*
 * A toggle action named Wrap, enabled from the start, that keeps its on/off state under
 * SELECTED_KEY and passes each new state to the console's line wrapping.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/** The console's line-wrap toggle; the flag is its first state. */
class BoundAction extends BooleanAction {
   final ConsolePanel owner;

   BoundAction(ConsolePanel owner, boolean selected) {
      super(true);
      this.owner = owner;
      putValue(Action.NAME, "Wrap");
      putValue(Action.SELECTED_KEY, selected);
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      // A missing state counts as off.
      boolean selected = !Boolean.TRUE.equals(getValue(Action.SELECTED_KEY));
      putValue(Action.SELECTED_KEY, selected);
      owner.setLineWrap(selected);
   }
}
