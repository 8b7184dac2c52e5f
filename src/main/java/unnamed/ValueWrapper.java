package unnamed;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.sun.jdi.ArrayReference;
import com.sun.jdi.ClassNotLoadedException;
import com.sun.jdi.ClassType;
import com.sun.jdi.DoubleValue;
import com.sun.jdi.FloatValue;
import com.sun.jdi.IntegerValue;
import com.sun.jdi.InvalidTypeException;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.PrimitiveValue;
import com.sun.jdi.StringReference;

import solsavo.BigDec;
import solsavo.viewer.ViewerException;
import solsavo.viewer.jgrdi.BadArgumentException;
import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.Field;
import solsavo.viewer.jgrdi.JgrdiIsFinalException;
import solsavo.viewer.jgrdi.JgrdiNoSuchFieldException;
import solsavo.viewer.jgrdi.JgrdiNoSuchMethodException;
import solsavo.viewer.jgrdi.Method;
import solsavo.viewer.jgrdi.NoConversionException;
import solsavo.viewer.jgrdi.NotReferenceTypeException;
import solsavo.viewer.jgrdi.Type;
import solsavo.viewer.jgrdi.Value;
import solsavo.viewer.jgrdi.ValueIsNotAnArrayException;
import solsavo.viewer.jgrdi.ValueIsNotAnObjectException;

/**
 * A value of the debugged JVM for the viewers: a JDI value, null for Java's null. Methods are invoked through the
 * debug context; numbers convert from primitive values or from the text of a string.
 */
public class ValueWrapper implements Value {
   /**
    * The wrapped JDI value; null stands for Java null, so every kind check uses instanceof, which
    * is false for null.
    */
   private final com.sun.jdi.Value value;

   public ValueWrapper(com.sun.jdi.Value value) {
      this.value = value;
   }

   /**
    * Each wrapped element or result gets a fresh wrapper; equality goes by the JDI value, not by
    * the wrapper.
    */
   private static ValueWrapper wrap(com.sun.jdi.Value value) {
      return new ValueWrapper(value);
   }

   /**
    * Guard for the array methods: anything else, null included, fails with
    * ValueIsNotAnArrayException naming the value.
    */
   private ArrayReference array() throws ValueIsNotAnArrayException {
      if (!(value instanceof ArrayReference)) {
         throw new ValueIsNotAnArrayException("The value " + value + " is no array.");
      }
      return (ArrayReference) value;
   }

   /**
    * The same guard for objects; arrays and strings pass, since they are ObjectReferences too.
    */
   private ObjectReference object() throws ValueIsNotAnObjectException {
      if (!(value instanceof ObjectReference)) {
         throw new ValueIsNotAnObjectException("The value " + value + " is no object.");
      }
      return (ObjectReference) value;
   }

   @Override
   public void disableCollection() {
      // Only objects can be kept from garbage collection in the target VM; for primitives and null
      // both calls do nothing.
      if (value instanceof ObjectReference) {
         ((ObjectReference) value).disableCollection();
      }
   }

   @Override
   public void enableCollection() {
      if (value instanceof ObjectReference) {
         ((ObjectReference) value).enableCollection();
      }
   }

   @Override
   public Type getArrayComponentType(DebugContext context) throws ValueIsNotAnArrayException {
      // The component type comes from the array's runtime type; a null from JdiHelper2 becomes a
      // null Type rather than a wrapper.
      com.sun.jdi.Type component = JdiHelper2.componentType((com.sun.jdi.ArrayType) array().referenceType());
      return component == null ? null : new JdiTypeWrapper(component);
   }

   @Override
   public Value getArrayElement(DebugContext context, int index) throws ValueIsNotAnArrayException {
      return wrap(array().getValue(index));
   }

   @Override
   public List<Value> getArrayElements(DebugContext context) throws ValueIsNotAnArrayException {
      // Reads the whole array through the ranged overload, from 0 for its full length.
      return getArrayElements(context, 0, array().length());
   }

   @Override
   public List<Value> getArrayElements(DebugContext context, int index, int length)
         throws ValueIsNotAnArrayException {
      // The list is sized to the requested length up front; each JDI element, null included, gets
      // its own wrapper.
      List<Value> elements = new ArrayList<>(length);
      for (com.sun.jdi.Value element : array().getValues(index, length)) {
         elements.add(wrap(element));
      }
      return elements;
   }

   @Override
   public int getArrayLength(DebugContext context) throws ValueIsNotAnArrayException {
      return array().length();
   }

   @Override
   public NameKey getDescription(String name, Type declaredType, String detail) {
      // declaredType is not used; the description is built from the JDI value alone.
      return JdiUtils.describeValue(name, true, value, detail, null);
   }

   @Override
   public Value getFieldValue(DebugContext context, Field field) throws ValueIsNotAnObjectException {
      return wrap(object().getValue((com.sun.jdi.Field) field.getNativeField()));
   }

   @Override
   public Value getFieldValue(DebugContext context, String fieldName)
         throws JgrdiNoSuchFieldException, ValueIsNotAnObjectException {
      return wrap(object().getValue(field(fieldName)));
   }

   private com.sun.jdi.Field field(String name) throws JgrdiNoSuchFieldException, ValueIsNotAnObjectException {
      com.sun.jdi.Field field = object().referenceType().fieldByName(name);
      if (field == null) {
         // When no field of that name is found, the message names the runtime type, e.g. "No field
         // count in java.lang.String.".
         throw new JgrdiNoSuchFieldException("No field " + name + " in " + object().referenceType().name() + ".");
      }
      return field;
   }

   @Override
   public Method getMethod(DebugContext context, String name, String signature, String[] argumentTypes)
         throws JgrdiNoSuchMethodException, ValueIsNotAnObjectException {
      // Called only for its check, so a primitive or null fails as not an object before the type
      // is asked; the catch turns the type's NotReferenceTypeException into that same exception.
      object();
      try {
         return getType(context).getMethod(context, name, signature, argumentTypes);
      } catch (NotReferenceTypeException e) {
         throw new ValueIsNotAnObjectException(e.getMessage());
      }
   }

   @Override
   public Method getMethod(DebugContext context, String name)
         throws JgrdiNoSuchMethodException, ValueIsNotAnObjectException {
      object();
      try {
         return getType(context).getMethod(context, name);
      } catch (NotReferenceTypeException e) {
         throw new ValueIsNotAnObjectException(e.getMessage());
      }
   }

   @Override
   public Object getNativeValue() {
      return value;
   }

   @Override
   public Type getType(DebugContext context) {
      // Null has no JDI type, so the result is null and callers must check isNull first.
      return value == null ? null : new JdiTypeWrapper(value.type());
   }

   @Override
   public long getUniqueID() {
      // Primitives and null all give 0, so an ID of 0 does not single out one value.
      return value instanceof ObjectReference ? ((ObjectReference) value).uniqueID() : 0;
   }

   @Override
   public String getValueString() {
      return JdiUtils.formatValue(value);
   }

   @Override
   public Value invokeMethod(DebugContext context, Method method, Value[] arguments) throws ViewerException {
      com.sun.jdi.Method jdiMethod = (com.sun.jdi.Method) method.getNativeMethod();
      // object() runs even for a static method, so invoking on a primitive or null fails before
      // any call.
      ObjectReference self = object();
      // For a static method the declaring class is passed and the receiver is null; for an
      // instance method it is the other way round.
      ClassType staticType = jdiMethod.isStatic() ? (ClassType) jdiMethod.declaringType() : null;
      return wrap(JdiHelper.invokeMethod(staticType, jdiMethod.isStatic() ? null : self, jdiMethod,
            JdiHelper.toJdiValues(arguments), context));
   }

   @Override
   public boolean isArray(DebugContext context) {
      return value instanceof ArrayReference;
   }

   @Override
   public boolean isInstanceOf(DebugContext context, String typeName) {
      // The instanceof test comes first because getType gives null for null, and a primitive has
      // no class to test.
      return value instanceof ObjectReference && getType(context).isInstanceOf(context, typeName);
   }

   @Override
   public boolean isNull(DebugContext context) {
      return value == null;
   }

   @Override
   public boolean isObject() {
      return value instanceof ObjectReference;
   }

   @Override
   public boolean isPrimitive() {
      return value instanceof PrimitiveValue;
   }

   @Override
   public boolean isSame(Value other) {
      // Compares the JDI values with equals; a wrapper holding null matches another holding null.
      return other != null && Objects.equals(value, other.getNativeValue());
   }

   @Override
   public boolean isSameNaN(Value other) {
      // Both sides must be NaN of double or float type, in any mix, so a float NaN and a double
      // NaN count as the same.
      return other != null && isNaN(value) && isNaN((com.sun.jdi.Value) other.getNativeValue());
   }

   private static boolean isNaN(com.sun.jdi.Value v) {
      return v instanceof DoubleValue && Double.isNaN(((DoubleValue) v).value())
            || v instanceof FloatValue && Float.isNaN(((FloatValue) v).value());
   }

   @Override
   public void setFieldValue(DebugContext context, Field field, Value newValue)
         throws BadArgumentException, JgrdiIsFinalException, JgrdiNoSuchFieldException, ValueIsNotAnObjectException {
      set((com.sun.jdi.Field) field.getNativeField(), newValue);
   }

   @Override
   public void setFieldValue(DebugContext context, String fieldName, Value newValue)
         throws BadArgumentException, JgrdiIsFinalException, JgrdiNoSuchFieldException, ValueIsNotAnObjectException {
      set(field(fieldName), newValue);
   }

   private void set(com.sun.jdi.Field field, Value newValue)
         throws BadArgumentException, JgrdiIsFinalException, ValueIsNotAnObjectException {
      // Final fields are refused before anything is written to the target VM.
      if (field.isFinal()) {
         throw new JgrdiIsFinalException("The field " + field.name() + " is final.");
      }
      try {
         // A null new value writes Java null; JDI's type errors come back as BadArgumentException
         // carrying the exception's message or cause.
         object().setValue(field, newValue == null ? null : (com.sun.jdi.Value) newValue.getNativeValue());
      } catch (InvalidTypeException | ClassNotLoadedException e) {
         throw new BadArgumentException(ExceptionText.getMessageOrCause(e));
      }
   }

   /** The number in the value: a primitive's, or the one a string's text gives. */
   private BigDecimal number() throws NoConversionException {
      try {
         // Booleans are primitives but not numbers, so they are left out and reach the final
         // throw, as null and other objects do.
         if (value instanceof PrimitiveValue && !(value instanceof com.sun.jdi.BooleanValue)) {
            PrimitiveValue p = (PrimitiveValue) value;
            // new BigDecimal(double) keeps the exact binary value and throws NumberFormatException
            // for NaN or infinity, so toLong on a double NaN ends in NoConversionException;
            // integral kinds, chars included, go through longValue.
            return p instanceof DoubleValue || p instanceof FloatValue ? new BigDecimal(p.doubleValue())
                  : BigDecimal.valueOf(p.longValue());
         }
         if (value instanceof StringReference) {
            // The trimmed text is read as a decimal: " 12.5 " gives 12.5 and "1e3" gives 1000;
            // other text is reported as no conversion.
            return new BigDecimal(((StringReference) value).value().trim());
         }
      } catch (NumberFormatException e) {
         throw new NoConversionException("No number: " + value);
      }
      throw new NoConversionException("No number: " + value);
   }

   @Override
   public boolean toBoolean(DebugContext context) throws NoConversionException {
      if (value instanceof com.sun.jdi.BooleanValue) {
         return ((com.sun.jdi.BooleanValue) value).value();
      }
      if (value instanceof StringReference) {
         String text = ((StringReference) value).value().trim();
         // Only the exact words "true" and "false", after trimming, convert; "TRUE" or "1" throw.
         if (text.equals("true") || text.equals("false")) {
            return Boolean.parseBoolean(text);
         }
      }
      throw new NoConversionException("No boolean: " + value);
   }

   @Override
   public byte toByte(DebugContext context) throws NoConversionException {
      // Narrows as Java's cast does, keeping the low eight bits: 300 gives 44.
      return (byte) toLong(context);
   }

   @Override
   public char toChar(DebugContext context) throws NoConversionException {
      if (value instanceof com.sun.jdi.CharValue) {
         // A char keeps its value; other values narrow from toLong, so 65 gives 'A'.
         return ((com.sun.jdi.CharValue) value).value();
      }
      return (char) toLong(context);
   }

   @Override
   public short toShort(DebugContext context) throws NoConversionException {
      return (short) toLong(context);
   }

   @Override
   public int toInt(DebugContext context) throws NoConversionException {
      // An int is read directly; other values narrow from toLong, keeping the low 32 bits.
      return value instanceof IntegerValue ? ((IntegerValue) value).value() : (int) toLong(context);
   }

   @Override
   public long toLong(DebugContext context) throws NoConversionException {
      if (value instanceof com.sun.jdi.CharValue) {
         return ((com.sun.jdi.CharValue) value).value();
      }
      // longValue drops the fraction, so the string "12.9" gives 12 and a double -2.7 gives -2.
      return number().longValue();
   }

   @Override
   public float toFloat(DebugContext context) throws NoConversionException {
      return (float) toDouble(context);
   }

   @Override
   public double toDouble(DebugContext context) throws NoConversionException {
      // Doubles and floats are read directly, so NaN and the infinities come through instead of
      // failing in number().
      if (value instanceof DoubleValue || value instanceof FloatValue) {
         return ((PrimitiveValue) value).doubleValue();
      }
      return number().doubleValue();
   }

   @Override
   public BigInteger toBigInt(DebugContext context) throws NoConversionException {
      // toBigInteger also drops the fraction: 12.9 gives 12.
      return number().toBigInteger();
   }

   @Override
   public BigDec toBigDec(DebugContext context) throws NoConversionException {
      if (value instanceof DoubleValue || value instanceof FloatValue) {
         return new BigDec(((PrimitiveValue) value).doubleValue());
      }
      return new BigDec(number().toString());
   }

   @Override
   public String toString(DebugContext context) throws ViewerException {
      if (value == null) {
         // Null prints as "null" without any call to the target VM.
         return "null";
      }
      if (value instanceof StringReference) {
         // A string's contents are read directly, without invoking a method in the target VM.
         return ((StringReference) value).value();
      }
      if (value instanceof ObjectReference) {
         // Other objects, arrays included, run the method JdiHelper.findMethod gives for the
         // context, with no arguments, inside the debugged JVM; a result that is not a string goes
         // through String.valueOf, so a null result prints "null".
         com.sun.jdi.Value text = JdiHelper.invokeMethod(null, (ObjectReference) value, JdiHelper.findMethod(context),
               Collections.emptyList(), context);
         return text instanceof StringReference ? ((StringReference) text).value() : String.valueOf(text);
      }
      // Primitives use the JDI value's own text.
      return value.toString();
   }

   @Override
   public String toString(DebugContext context, int limit) throws ViewerException {
      String text = toString(context);
      // Keeps the first limit characters: with limit 5, "abcdefgh" becomes "abcde"; shorter text
      // is kept whole.
      return text.length() <= limit ? text : text.substring(0, limit);
   }

   /** The colour of a java.awt.Color object, else null. */
   @Override
   public Color getColor(DebugContext context) {
      // Reads the Color object's int field named value as ARGB with alpha kept; a missing field or
      // a value that is not an int gives null.
      if (value instanceof ObjectReference && isInstanceOf(context, "java.awt.Color")) {
         com.sun.jdi.Field rgb = ((ObjectReference) value).referenceType().fieldByName("value");
         com.sun.jdi.Value argb = rgb == null ? null : ((ObjectReference) value).getValue(rgb);
         if (argb instanceof IntegerValue) {
            return new Color(((IntegerValue) argb).value(), true);
         }
      }
      return null;
   }

   /** Java source that gives this value: a literal for primitives, strings and null. */
   @Override
   public String getEquivalentExpression(DebugContext context) throws ViewerException {
      if (value == null) {
         // Null is answered here; for other values a null from valueToString means there is no
         // literal, and the caller gets a ViewerException.
         return "null";
      }
      String literal = JdiUtils.valueToString(value);
      if (literal == null) {
         throw new ViewerException("No expression gives the value " + value + ".", null);
      }
      return literal;
   }

   @Override
   public boolean equals(Object o) {
      // Two wrappers are equal when their JDI values are, which matches hashCode below; two
      // wrappers holding null are equal.
      return o instanceof ValueWrapper && Objects.equals(((ValueWrapper) o).value, value);
   }

   @Override
   public int hashCode() {
      return Objects.hashCode(value);
   }

   @Override
   public String toString() {
      // Unlike toString(context), this never calls into the target VM.
      return String.valueOf(value);
   }
}
