package unnamed;

import java.util.EnumSet;

import com.sun.jdi.Type;
import com.sun.jdi.Value;

/** The value an expression evaluated to, its static type, and facts about it. */
public class EvalResult2 {
   private final Value result;
   private final Type type;
   private final EnumSet<EvalFlag> flags;

   public EvalResult2(Value result, Type type, EnumSet<EvalFlag> flags) {
      this.result = result;
      this.type = type;
      this.flags = flags;
   }

   public Value getResult() {
      return result;
   }

   public Type getType() {
      return type;
   }

   public boolean hasFlag(EvalFlag flag) {
      return flags.contains(flag);
   }
}
