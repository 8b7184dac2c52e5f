package solsavo.viewer.jgrdi;

/** A local variable or argument of a frame of the debugged program. */
public interface LocalVariable {
   String getName();

   Object getNativeLocalVariable();

   Type getType(DebugContext context);

   boolean isArgument();
}
