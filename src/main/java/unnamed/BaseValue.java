package unnamed;

import com.sun.jdi.Type;

/** A value that an expression of the debugger resolves to. */
public abstract class BaseValue extends JdiValue {
   protected BaseValue(Type type) {
      super(type);
   }

   /** The value as Java source writes it. */
   public abstract String valueString();

   @Override
   public String toText() {
      return valueString();
   }
}
