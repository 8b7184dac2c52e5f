package solsavo.viewer.jgrdi;

import java.util.Objects;

/** A scope with the test to match it by; a map key. */
public class ScopeAndTest {
   private final Scope scope;
   private final ScopeTest test;

   public ScopeAndTest(Scope scope, ScopeTest test) {
      this.scope = scope;
      this.test = test;
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof ScopeAndTest && Objects.equals(((ScopeAndTest) o).scope, scope)
            && ((ScopeAndTest) o).test == test;
   }

   @Override
   public int hashCode() {
      return Objects.hash(scope, test);
   }
}
