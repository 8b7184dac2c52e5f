package solsavo.viewer.jgrdi;

/** A method of a type of the debugged program. */
public interface Method {
   long getHash();

   Object getNativeMethod();

   boolean isStatic();

   boolean isSynthetic();
}
