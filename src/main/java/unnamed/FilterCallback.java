package unnamed;

import solsavo.viewer.jgrdi.DebugContext;

/**
 * A condition on the debug context. Implementations name the test test, accept or accepts; each name falls back on
 * the next, so an implementation answers to all three.
 */
public interface FilterCallback {
   default boolean test(DebugContext context) {
      return accept(context);
   }

   default boolean accept(DebugContext context) {
      return accepts(context);
   }

   default boolean accepts(DebugContext context) {
      return test(context);
   }
}
