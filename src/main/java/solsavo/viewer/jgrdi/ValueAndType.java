package solsavo.viewer.jgrdi;

/** A value with its static type; needsParens tells that its expression must be bracketed when used inside another. */
public class ValueAndType {
   private final Value value;
   private final Type type;
   private final boolean needsParens;

   public ValueAndType(Value value, Type type, boolean needsParens) {
      this.value = value;
      this.type = type;
      this.needsParens = needsParens;
   }

   public Value getValue() {
      return value;
   }

   public Type getType() {
      return type;
   }
}
