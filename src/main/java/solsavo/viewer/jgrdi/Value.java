/*
 * Represents one value of the debugged program: a primitive, null or an object reference, which
 * most calls read through a DebugContext. It offers array access, field reads and writes, method
 * lookup and invocation, identity tests, and conversions to Java primitives, BigInteger, BigDec,
 * strings and a Color. Each kind of access declares the exception for a value of the wrong kind:
 * the array calls ValueIsNotAnArrayException, the field and getMethod calls
 * ValueIsNotAnObjectException, and the primitive and big-number conversions NoConversionException.
 * Invocation, toString and getEquivalentExpression declare only the general ViewerException.
 */
package solsavo.viewer.jgrdi;

import java.awt.Color;
import java.math.BigInteger;
import java.util.List;

import solsavo.BigDec;
import solsavo.viewer.ViewerException;
import unnamed.NameKey;

/** A value in the debugged program: a primitive, null, or an object reference. */
public interface Value {
   void disableCollection();

   void enableCollection();

   Type getArrayComponentType(DebugContext context) throws ValueIsNotAnArrayException;

   Value getArrayElement(DebugContext context, int index) throws ValueIsNotAnArrayException;

   List<Value> getArrayElements(DebugContext context) throws ValueIsNotAnArrayException;

   /**
    * The range form: reads length elements starting at index, rather than the whole array.
    */
   List<Value> getArrayElements(DebugContext context, int index, int length) throws ValueIsNotAnArrayException;

   int getArrayLength(DebugContext context) throws ValueIsNotAnArrayException;

   NameKey getDescription(String name, Type declaredType, String detail);

   Value getFieldValue(DebugContext context, Field field) throws ValueIsNotAnObjectException;

   Value getFieldValue(DebugContext context, String fieldName)
         throws JgrdiNoSuchFieldException, ValueIsNotAnObjectException;

   Method getMethod(DebugContext context, String name, String signature, String[] argumentTypes)
         throws JgrdiNoSuchMethodException, ValueIsNotAnObjectException;

   /**
    * Looks a method up by name alone; the overload above also takes a signature and argument
    * types.
    */
   Method getMethod(DebugContext context, String name) throws JgrdiNoSuchMethodException, ValueIsNotAnObjectException;

   Object getNativeValue();

   Type getType(DebugContext context);

   long getUniqueID();

   String getValueString();

   Value invokeMethod(DebugContext context, Method method, Value[] arguments) throws ViewerException;

   boolean isArray(DebugContext context);

   boolean isInstanceOf(DebugContext context, String typeName);

   /**
    * Unlike isObject and isPrimitive, the null test needs the context.
    */
   boolean isNull(DebugContext context);

   boolean isObject();

   boolean isPrimitive();

   boolean isSame(Value value);

   boolean isSameNaN(Value value);

   void setFieldValue(DebugContext context, Field field, Value value)
         throws BadArgumentException, JgrdiIsFinalException, JgrdiNoSuchFieldException, ValueIsNotAnObjectException;

   void setFieldValue(DebugContext context, String fieldName, Value value)
         throws BadArgumentException, JgrdiIsFinalException, JgrdiNoSuchFieldException, ValueIsNotAnObjectException;

   boolean toBoolean(DebugContext context) throws NoConversionException;

   byte toByte(DebugContext context) throws NoConversionException;

   char toChar(DebugContext context) throws NoConversionException;

   short toShort(DebugContext context) throws NoConversionException;

   int toInt(DebugContext context) throws NoConversionException;

   long toLong(DebugContext context) throws NoConversionException;

   float toFloat(DebugContext context) throws NoConversionException;

   double toDouble(DebugContext context) throws NoConversionException;

   BigInteger toBigInt(DebugContext context) throws NoConversionException;

   BigDec toBigDec(DebugContext context) throws NoConversionException;

   /**
    * Unlike the inherited Object.toString(), this reads the text through the context and can throw
    * ViewerException.
    */
   String toString(DebugContext context) throws ViewerException;

   /**
    * SimpleLinkedHashView passes getElementChars() as the limit for each node's text.
    */
   String toString(DebugContext context, int limit) throws ViewerException;

   Color getColor(DebugContext context);

   String getEquivalentExpression(DebugContext context) throws ViewerException;
}
