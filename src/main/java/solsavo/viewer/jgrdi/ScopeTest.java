package solsavo.viewer.jgrdi;

/** How closely Scope.includes matches: not at all by place, or down to the method. */
public enum ScopeTest {
   NONE,
   METHOD
}
