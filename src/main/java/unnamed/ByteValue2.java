/*
 * A byte as an expression value. It converts to every other primitive value kind, and each new
 * value shares the same evaluation context. It mirrors itself into the debugged VM and prints as
 * its decimal digits.
 */
package unnamed;

import com.sun.jdi.Value;

/** A byte value of an expression. */
public class ByteValue2 extends TypedValue {
   private final byte value;
   final EvaluationContext context;

   public ByteValue2(EvaluationContext context, byte value) {
      super(context, context.findType("byte"));
      this.context = context;
      this.value = value;
   }

   @Override
   public ByteValue2 asByte() {
      return this;
   }

   @Override
   public CharValue2 asChar() {
      // The byte is sign-extended before the cast, so byte -1 becomes char 0xFFFF.
      return new CharValue2(context, (char) value);
   }

   @Override
   public ShortValue asShort() {
      return new ShortValue(context, value);
   }

   @Override
   public IntValue asInt() {
      return new IntValue(context, value);
   }

   @Override
   public LongValue asLong() {
      return new LongValue(context, value);
   }

   @Override
   public FloatValue asFloat() {
      return new FloatValue(context, value);
   }

   @Override
   public DoubleValue asDouble() {
      return new DoubleValue(context, value);
   }

   @Override
   public String getSuffix() {
      // Byte literals take no suffix in Java source.
      return "";
   }

   @Override
   public Value toMirror() {
      return context.vm.mirrorOf(value);
   }

   @Override
   public String valueString() {
      return Byte.toString(value);
   }
}
