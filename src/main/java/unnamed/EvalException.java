package unnamed;

/** A statement that cannot be executed. */
public class EvalException extends Exception {
   public EvalException(EvaluationContext context, String message) {
      super(message);
   }
}
