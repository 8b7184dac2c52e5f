package unnamed;

/** What a statement hands back when it ends the script: a name to look up or a path to follow. */
public abstract class StepResult {
   final String text;

   protected StepResult(String text) {
      this.text = text;
   }
}
