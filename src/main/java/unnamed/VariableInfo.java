package unnamed;

import com.sun.jdi.Value;

/** A variable declared while a scope is open: where it comes from, whether it is static, and its value. */
public class VariableInfo {
   ValueSource source;
   boolean isStatic;
   Value value;
}
