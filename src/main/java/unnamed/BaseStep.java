package unnamed;

/** A statement of the debugger's script, with its source span. */
public abstract class BaseStep {
   final ModelPart part;

   protected BaseStep() {
      this(null);
   }

   protected BaseStep(ModelPart part) {
      this.part = part;
   }
}
