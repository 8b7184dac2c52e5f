/*
 * Checks that keys are equal, with equal hash codes, only when class name, method name, signature
 * and number all match, and that a null part equals null but not a value.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class LookupKeyTest {
   @Test
   void keysMatchOnAllPartsAndKindNullsIncluded() {
      LookupKey key = new LookupKey("p.A", "run", "()V", 1);
      assertEquals(key, new LookupKey("p.A", "run", "()V", 1));
      assertEquals(key.hashCode(), new LookupKey("p.A", "run", "()V", 1).hashCode());
      assertNotEquals(key, new LookupKey("p.A", "run", "()V", 2));
      assertNotEquals(key, new LookupKey("p.A", "run", "(I)V", 1));
      assertNotEquals(key, new LookupKey("p.B", "run", "()V", 1));
      assertEquals(new LookupKey("p.A", null, null, 0), new LookupKey("p.A", null, null, 0));
      assertNotEquals(new LookupKey("p.A", null, null, 0), new LookupKey("p.A", "run", null, 0));
   }
}
