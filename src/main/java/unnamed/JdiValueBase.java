package unnamed;

import com.sun.jdi.Type;

/** A value of the evaluator, of a type of the debugged JVM. */
public abstract class JdiValueBase extends JdiValue {
   protected JdiValueBase(Evaluator evaluator, Type type) {
      super(type);
   }
}
