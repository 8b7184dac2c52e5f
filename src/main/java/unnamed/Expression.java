package unnamed;

import com.sun.jdi.Type;

/** A node of an expression: its source span, static type, and value; a constant keeps its value once computed. */
public abstract class Expression {
   final ModelPart part;
   private Type type;
   private boolean flag;
   private JdiValue constantValue;

   protected Expression(ModelPart part) {
      this.part = part;
   }

   protected void setType(Type type) {
      this.type = type;
   }

   public Type getType() {
      return type;
   }

   /** Marks the expression as one whose value is a fresh object of its own (it may change it). */
   protected void setFlag(boolean flag) {
      this.flag = flag;
   }

   public abstract JdiValue evaluate() throws EvaluatorException;

   public abstract boolean isConstant();

   /** Whether the expression is a constant. */
   public boolean checkConstant() {
      return isConstant();
   }

   /** The value: a constant is computed once and kept. */
   public JdiValue getValue() throws EvaluatorException {
      if (!isConstant()) {
         return evaluate();
      }
      if (constantValue == null) {
         constantValue = evaluate();
      }
      return constantValue;
   }
}
