package unnamed;

import com.sun.jdi.Value;

/** A value of the debugged JVM as it is: an object reference (or null) or another mirror. */
public class ReferenceValue extends BaseValue {
   final Value mirror;

   public ReferenceValue(Value mirror) {
      super(JdiHelper2.typeOf(mirror));
      this.mirror = mirror;
   }

   @Override
   public Value toMirror() {
      return mirror;
   }

   @Override
   public String valueString() {
      return String.valueOf(mirror);
   }
}
