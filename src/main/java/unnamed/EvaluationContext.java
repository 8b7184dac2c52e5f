package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.jdi.BooleanValue;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

import solsavo.viewer.jgrdi.ValueAndType;

/** What an expression is evaluated in: the debugged JVM, its types by name, and the open scopes of local names. */
public class EvaluationContext {
   public final VirtualMachine vm;
   /** The names declared in each open scope, innermost last; null when no scope is open. */
   public List<Collection<String>> scopes;
   /** Variables declared while a scope is open, by name. */
   public Map<String, VariableInfo> pendingVariables;
   /** The variables declared outside any scope. */
   public final Variables variables = new Variables();
   /** The state of the statements that run in this context. */
   public final EvalState evalState = new EvalState();

   /** The state of running statements: the name that SetNameAction set last. */
   public static class EvalState {
      public String currentName;
   }

   /** Variables by name, with their declared types and values. */
   public static class Variables {
      private final Map<String, ValueAndType> byName = new HashMap<>();

      public void declare(Type type, Value value, String name, boolean isStatic) {
         byName.put(name, new ValueAndType(new ValueWrapper(value), new JdiTypeWrapper(type), false));
      }

      /** The variable of that name, or null. */
      public ValueAndType lookup(String name) {
         return byName.get(name);
      }
   }

   public EvaluationContext(VirtualMachine vm) {
      this.vm = vm;
   }

   /** The type of that name: a primitive type, or a loaded reference type; null when there is none. */
   public Type findType(String name) {
      switch (name) {
         case "boolean":
            return vm.mirrorOf(false).type();
         case "byte":
            return vm.mirrorOf((byte) 0).type();
         case "char":
            return vm.mirrorOf('0').type();
         case "short":
            return vm.mirrorOf((short) 0).type();
         case "int":
            return vm.mirrorOf(0).type();
         case "long":
            return vm.mirrorOf(0L).type();
         case "float":
            return vm.mirrorOf(0f).type();
         case "double":
            return vm.mirrorOf(0d).type();
         case "void":
            return vm.mirrorOfVoid().type();
         default:
            List<ReferenceType> types = vm.classesByName(name);
            return types.isEmpty() ? null : types.get(0);
      }
   }

   /** The value, of the given type, that an argument slot holds: a value in hand, or a literal's text. */
   public JdiValue convert(Type type, Object value) throws EvalException {
      if (value instanceof JdiValue) {
         return (JdiValue) value;
      }
      if (value instanceof Value) {
         return new ReferenceValue((Value) value);
      }
      String text = String.valueOf(value);
      try {
         switch (type.name()) {
            case "boolean":
               return new ReferenceValue(vm.mirrorOf(Boolean.parseBoolean(text)));
            case "byte":
               return new ReferenceValue(vm.mirrorOf(Byte.parseByte(text)));
            case "char":
               return new ReferenceValue(vm.mirrorOf(text.charAt(0)));
            case "short":
               return new ReferenceValue(vm.mirrorOf(Short.parseShort(text)));
            case "int":
               return new ReferenceValue(vm.mirrorOf(Integer.parseInt(text)));
            case "long":
               return new ReferenceValue(vm.mirrorOf(Long.parseLong(text)));
            case "float":
               return new ReferenceValue(vm.mirrorOf(Float.parseFloat(text)));
            case "double":
               return new ReferenceValue(vm.mirrorOf(Double.parseDouble(text)));
            default:
               return new ReferenceValue(vm.mirrorOf(text));
         }
      } catch (RuntimeException e) {
         throw new EvalException(this, "Not a value of type " + type.name() + ": " + text);
      }
   }

   /** The message of an access through null. */
   public String getNullMessage() {
      return "The value is null.";
   }

   /** A condition's result: whether the value is true. */
   public ConditionResult evaluate(BaseValue value) {
      Value mirror = value.toMirror();
      ConditionResult result = new ConditionResult();
      result.value = mirror instanceof BooleanValue && ((BooleanValue) mirror).value();
      return result;
   }

   /** Opens a scope for local names. */
   public void enterScope() {
      if (scopes == null) {
         scopes = new ArrayList<>();
      }
      scopes.add(new ArrayList<>());
   }

   /** Closes the innermost scope and forgets the variables declared in it. */
   public void exitScope() {
      Collection<String> names = scopes.remove(scopes.size() - 1);
      if (pendingVariables != null) {
         pendingVariables.keySet().removeAll(names);
      }
   }
}
