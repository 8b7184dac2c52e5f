package unnamed;

/** Something that has a type of the debugged program: the viewer type, its name, whether it is an array. */
public interface TypedReference {
   solsavo.viewer.jgrdi.Type getType();

   String getTypeName();

   boolean isArray();
}
