package unnamed;

/** A statement's result: the name to look up. */
public class LookupResult extends StepResult {
   public LookupResult(String name) {
      super(name);
   }
}
