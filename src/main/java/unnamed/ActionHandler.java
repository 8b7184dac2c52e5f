package unnamed;

/** A project. */
public class ActionHandler {
   String name;

   /** The project's name as it is shown. */
   public String getText() {
      return name;
   }
}
