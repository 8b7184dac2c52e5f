/*
 * Wraps one boolean, fixed at construction and read back through booleanValue.
 */
package unnamed;

/** A boolean setting value. */
public class BooleanValue2 {
   private final boolean value;

   public BooleanValue2(boolean value) {
      this.value = value;
   }

   public boolean booleanValue() {
      return value;
   }
}
