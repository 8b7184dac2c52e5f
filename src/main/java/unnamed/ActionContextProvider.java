/*
 * Supplies action contexts for an owning OpenFile. The primary and the secondary context are both
 * built fresh on each request by the same owner.createActionContext() call.
 */
package unnamed;

import solsavo.tool.ActionContext;

/**
 * Context provider implementation for the owning file.
 *
 */
class ActionContextProvider implements ActionContextSource {
   final OpenFile owner;

   ActionContextProvider(OpenFile owner) {
      this.owner = owner;
   }

   @Override
   public ActionContext getPrimaryContext() {
      return owner.createActionContext();
   }

   @Override
   public ActionContext getSecondaryContext() {
      return owner.createActionContext();
   }
}
