/*
 * Holds one yes-or-no value, fixed when the option is built.
 */
package unnamed;

/** A yes-or-no option. */
public class BooleanOption {
   final boolean value;

   public BooleanOption(boolean value) {
      this.value = value;
   }
}
