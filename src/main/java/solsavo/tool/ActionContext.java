package solsavo.tool;

/** The context an action on a file runs in: the file's location. */
public class ActionContext {
   public final LocData location;

   public ActionContext(LocData location) {
      this.location = location;
   }
}
