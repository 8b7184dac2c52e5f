package unnamed;

import com.sun.jdi.Value;

/** Something a value can be assigned to: a variable, a field, an array element. */
public abstract class AssignTarget {
   public abstract void assign(Value value) throws EvalException, VariableNotFoundException;
}
