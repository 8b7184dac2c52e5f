package unnamed;

import com.sun.jdi.Type;

/** A primitive value that converts to each primitive type. */
public abstract class TypedValue extends BaseValue {
   protected TypedValue(EvaluationContext context, Type type) {
      super(type);
   }

   public abstract ByteValue2 asByte();

   public abstract CharValue2 asChar();

   public abstract ShortValue asShort();

   public abstract IntValue asInt();

   public abstract LongValue asLong();

   public abstract FloatValue asFloat();

   public abstract DoubleValue asDouble();

   /** The suffix of a literal of this type, as in 1L or 1f. */
   public abstract String getSuffix();
}
