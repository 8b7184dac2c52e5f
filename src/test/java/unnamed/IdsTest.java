/*
 * Checks that two calls in a row to each counter return values one apart.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class IdsTest {
   @Test
   void idsAndSequenceValuesAreConsecutive() {
      long id = IdGenerator.next();
      assertEquals(id + 1, IdGenerator.next());
      long value = SequenceCounter.nextValue();
      assertEquals(value + 1, SequenceCounter.nextValue());
   }
}
