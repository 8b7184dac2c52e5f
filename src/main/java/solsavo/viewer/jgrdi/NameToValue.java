package solsavo.viewer.jgrdi;

/** A variable that an expression may name, with its value. */
public class NameToValue {
   private final String name;
   private final Value value;

   public NameToValue(String name, Value value) {
      this.name = name;
      this.value = value;
   }

   public String getName() {
      return name;
   }

   public Value getValue() {
      return value;
   }
}
