package solsavo.viewer.jgrdi;

/** A field of a type of the debugged program. */
public interface Field {
   String getName();

   Type getDeclaringType(DebugContext context);

   long getHash();

   Object getNativeField();

   boolean isStatic();

   boolean isSynthetic();
}
