package unnamed;

import solsavo.tool.ActionContext;

/** Hands out the context that actions on a file run in. */
public interface ActionContextSource {
   ActionContext getPrimaryContext();

   ActionContext getSecondaryContext();
}
