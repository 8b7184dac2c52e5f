/*
 * A char as an expression value. Its conversions to the other primitive kinds share its evaluation
 * context, it mirrors itself into the debugged VM, and it prints as a quoted, escaped char
 * literal.
 */
package unnamed;

import com.sun.jdi.Value;

/** A char value of an expression. */
public class CharValue2 extends TypedValue {
   private final char value;
   final EvaluationContext context;

   public CharValue2(EvaluationContext context, char value) {
      super(context, context.findType("char"));
      this.context = context;
      this.value = value;
   }

   @Override
   public ByteValue2 asByte() {
      // Only the low eight bits are kept, so char 0x1FF becomes byte -1.
      return new ByteValue2(context, (byte) value);
   }

   @Override
   public CharValue2 asChar() {
      return this;
   }

   @Override
   public ShortValue asShort() {
      return new ShortValue(context, (short) value);
   }

   @Override
   public IntValue asInt() {
      // A char widens without a sign, so char 0xFFFF gives int 65535.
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
      return "";
   }

   @Override
   public Value toMirror() {
      return context.vm.mirrorOf(value);
   }

   @Override
   public String valueString() {
      // Char mode escapes a single quote but not a double quote, so the single quote char prints
      // as '\''.
      return "'" + CharArrays.escapeString(String.valueOf(value), true) + "'";
   }
}
