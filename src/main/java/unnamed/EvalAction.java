package unnamed;

import java.util.Collection;

/** A statement of a debugger action: it runs in an evaluation context and may yield a result. */
public abstract class EvalAction {
   final EvaluationContext context;
   final Collection<?> collection;
   final EvalListener<?> listener;

   protected EvalAction(EvaluationContext context) {
      this(context, null, null);
   }

   protected EvalAction(EvaluationContext context, Collection<?> collection, EvalListener<?> listener) {
      this.context = context;
      this.collection = collection;
      this.listener = listener;
   }

   public abstract EvalResult execute() throws EvalException, VariableNotFoundException;

   /** What the action yields for a branch's result: the result itself. */
   public EvalResult handleResult(EvalResult result) {
      return result;
   }
}
