package unnamed;

import com.sun.jdi.VirtualMachine;

/** The evaluator of expressions and statements: resolves values and can be cancelled through its monitor. */
public class Evaluator extends EvaluationContext {
   /** Tells whether the user cancelled the evaluation. */
   public final Monitor monitor = new Monitor();

   public Evaluator(VirtualMachine vm) {
      super(vm);
   }

   /** The value itself: a value in hand needs no further resolving. */
   public JdiValue resolveValue(JdiValue value) throws EvaluatorException {
      if (value == null) {
         throw new EvaluatorException(this, getNullMessage());
      }
      return value;
   }

   /** Whether the evaluation is cancelled. */
   public static class Monitor {
      volatile boolean canceled;

      public boolean isCanceled() {
         return canceled;
      }
   }
}
