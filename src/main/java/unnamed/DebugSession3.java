package unnamed;

import java.util.List;

import solsavo.viewer.ViewerException;
import solsavo.viewer.jgrdi.DebugContext;

/**
 * A debug session of a backend other than JDI, as the debugger's trees and values use it. The backend is not part
 * of this program: a backend extends this class.
 */
public abstract class DebugSession3 implements DebugContext {
   /** All types of the program, the types with static members, and the types loaded so far. */
   public abstract List<PlaceholderType> getAllTypes();

   public abstract List<PlaceholderType> getStaticTypes();

   public abstract List<PlaceholderType> getLoadedTypes();

   /** The handles of the value's children from an index on; count -1 for all. */
   public abstract List<ObjectHandle> listChildren(ObjectHandle value, int from, int count);

   /** The handle of the value in view. */
   public abstract ObjectHandle getObjectHandle();

   public abstract List<ObjectHandle> getArrayElements(ObjectHandle array, int from, int count);

   public abstract int getArrayLength(ObjectHandle array);

   public abstract boolean isArray(ObjectHandle value);

   public abstract boolean isInstanceOf(TypeSnapshot value, String typeName);

   /** The value's text, at most limit chars (0 for all). */
   public abstract String valueToString(TypeSnapshot value, int limit);

   /** The types the type is assignable to. */
   public abstract Iterable<PlaceholderType> getRelatedTypes(PlaceholderType type);

   /** Reads the program's state again. */
   public abstract void refresh();

   /** Evaluates the expression; its handle goes to result[0]. */
   public abstract void evaluateExpression(String expression, Object thisValue, Object bindings, Object blockThis,
         Object returnType, boolean loadClasses, ObjectHandle[] result) throws ViewerException;
}
