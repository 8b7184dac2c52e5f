package unnamed;

import java.awt.event.ActionEvent;

/** Shows or hides the header of a document editor. */
class ToolbarToggleAction extends BooleanAction {
   final DocumentEditor owner;

   ToolbarToggleAction(DocumentEditor owner, boolean enabled) {
      super(enabled);
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      owner.setToggled(true);
   }
}
