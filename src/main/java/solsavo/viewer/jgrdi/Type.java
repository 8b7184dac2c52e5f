/*
 * Gives a viewer access to one type of the debugged program: its fields, methods, constructors,
 * array element type, supertypes and kind tests. The Field, Method and Constructor that getField,
 * getMethod and getConstructor return are the handles that getFieldValue, setFieldValue,
 * invokeMethod and createInstance take back. Most calls also take the DebugContext of the thread
 * they act in; the field and method listings, getHash and createArray do not.
 */
package solsavo.viewer.jgrdi;

import java.util.List;

import solsavo.viewer.ViewerException;

/**
 * A type of the debugged program. Field and method filters: 1 instance, 2 static, 4 declared in this type only,
 * 8 synthetic.
 */
public interface Type {
   Value createArray(int length) throws NotArrayTypeException;

   Value createInstance(DebugContext context, Constructor ctor, Value[] args) throws ViewerException;

   Type getArrayElementType(DebugContext context) throws NotArrayTypeException;

   /**
    * Argument types are given as type names, one string per parameter; a non-reference type
    * declares NotReferenceTypeException.
    */
   Constructor getConstructor(DebugContext context, String[] argTypes)
         throws NoSuchConstructorException, NotReferenceTypeException;

   Field getField(String name);

   List<Field> getFields();

   List<Field> getFields(int filterFlags);

   /**
    * Reads through a Field handle; the overload below takes the field's name instead.
    */
   Value getFieldValue(DebugContext context, Field field) throws JgrdiNoSuchFieldException, ValueIsNotAnObjectException;

   Value getFieldValue(DebugContext context, String name) throws JgrdiNoSuchFieldException, ValueIsNotAnObjectException;

   long getHash();

   Method getMethod(DebugContext context, String name, String returnType, String[] argTypes)
         throws JgrdiNoSuchMethodException, NotReferenceTypeException;

   /**
    * Looks the method up by a single JNI signature string instead of a separate name, return type
    * and argument types.
    */
   Method getMethod(DebugContext context, String jniSignature)
         throws JgrdiNoSuchMethodException, NotReferenceTypeException;

   List<Method> getMethods();

   List<Method> getMethods(int flags);

   String getName(DebugContext context);

   Object getNativeType();

   /**
    * Returns a list of types rather than a single superclass, and declares
    * ValueIsNotAClassObjectException.
    */
   List<Type> getSuperclassType(DebugContext context) throws ValueIsNotAClassObjectException;

   Value invokeMethod(DebugContext context, Method method, Value[] values) throws ViewerException;

   boolean isArray(DebugContext context);

   boolean isEnum(DebugContext context);

   boolean isClassObject(DebugContext context);

   boolean isFieldVisible(Field field, DebugContext context);

   boolean isInstanceOf(DebugContext context, String name);

   boolean isInterface(DebugContext context);

   boolean isObject(DebugContext context);

   void setFieldValue(DebugContext context, Field field, Value value)
         throws BadArgumentException, JgrdiNoSuchFieldException, ValueIsNotAnObjectException;

   void setFieldValue(DebugContext context, String name, Value value)
         throws BadArgumentException, JgrdiNoSuchFieldException, ValueIsNotAnObjectException;

   void validate(DebugContext context);

   boolean hasFixedFields();
}
