package unnamed;

import com.sun.jdi.Value;

/** A name bound to a value of the debugged JVM. */
public class NamedValue {
   final String name;
   final Value value;

   public NamedValue(String name, Value value) {
      this.name = name;
      this.value = value;
   }
}
