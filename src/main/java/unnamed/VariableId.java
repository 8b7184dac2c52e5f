/*
 * Pairs a variable's name with its address so that both together act as a key for equality and
 * hashing.
 */
package unnamed;

import java.util.Objects;

/** Identifies a variable of a native-style program: its name and address. */
public class VariableId {
   final String name;
   final long address;

   public VariableId(String name, long address) {
      this.name = name;
      this.address = address;
   }

   @Override
   public boolean equals(Object o) {
      // Both the address and the name must match; a null name is allowed.
      return o instanceof VariableId && ((VariableId) o).address == address && Objects.equals(((VariableId) o).name, name);
   }

   @Override
   public int hashCode() {
      return Objects.hash(name, address);
   }

   @Override
   public String toString() {
      // Only the name is shown, so two variables at different addresses print the same.
      return name;
   }
}
