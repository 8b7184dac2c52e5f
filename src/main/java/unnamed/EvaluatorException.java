package unnamed;

/** An expression that cannot be evaluated. */
public class EvaluatorException extends Exception {
   public EvaluatorException(Evaluator evaluator, String message) {
      super(message);
   }
}
