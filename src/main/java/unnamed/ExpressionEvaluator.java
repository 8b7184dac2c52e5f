/*
 * Evaluates text by its first characters: a leading !, - or ~ recurses on the rest, then a literal
 * is tried, and otherwise the text is a dotted path resolved name by name. Each call builds a
 * fresh Evaluator over the VM, and the private helpers signal failure with EvaluatorException,
 * which the public entry turns into an error result. The many unused parameters are accepted and
 * ignored.
 */
package unnamed;

import java.util.EnumSet;
import java.util.List;

import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.ArrayReference;
import com.sun.jdi.ClassObjectReference;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.PrimitiveValue;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StackFrame;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

/**
 * A plain stand-in for the Java expression evaluator: it evaluates literals, the unary operators !, - and ~ through
 * the evaluator's values, names (bindings, visible locals, this, fields of this or of the frame's class, static fields
 * of the class object in hand), field access a.b and array length a.length over JDI. Anything else gives an
 * ErrorResultValue.
 */
final class ExpressionEvaluator {
   private ExpressionEvaluator() {
   }

   static EvalResult2 evaluate(Object owner, String expression, MemberEntry frame, VirtualMachine vm,
         DebugSession2 session, Object listener, ClassObjectReference blockThis, NamedValue[] bindings,
         boolean first, boolean second, EnumSet<EvalOption> options, String threadText, Object third,
         EnumSet<EvalOption> evaluationOptions, String fourth, String fifth, Object sixth) {
      Evaluator evaluator = new Evaluator(vm);
      String text = expression.trim();
      try {
         Value result = evaluate(evaluator, text, frame, blockThis, bindings);
         // Only text that does not start with a unary operator is marked as needing no
         // parentheses: "x.y" gets DONT_NEED_PAREN, "-x" gets no flags. Empty text gets no flags
         // either.
         boolean simple = !text.isEmpty() && "!-~".indexOf(text.charAt(0)) < 0;
         return new EvalResult2(result, result == null ? null : result.type(),
               simple ? EnumSet.of(EvalFlag.DONT_NEED_PAREN) : EnumSet.noneOf(EvalFlag.class));
      } catch (EvaluatorException e) {
         // An error result carries no type.
         return new EvalResult2(new ErrorResultValue(e.getMessage(), null), null, EnumSet.noneOf(EvalFlag.class));
      }
   }

   private static Value evaluate(Evaluator evaluator, String text, MemberEntry frame, ClassObjectReference blockThis,
         NamedValue[] bindings) throws EvaluatorException {
      // Operators are stripped one per recursion level, so "!!b" negates twice. The JDI boolean is
      // rewrapped as the evaluator's own value so that NotExpression can compute it, and toMirror
      // turns the result back into a JDI value.
      if (text.startsWith("!")) {
         Value operand = evaluate(evaluator, text.substring(1).trim(), frame, blockThis, bindings);
         if (!(operand instanceof com.sun.jdi.BooleanValue)) {
            throw new EvaluatorException(evaluator, "! needs a boolean: " + text);
         }
         BooleanValue value = new BooleanValue(evaluator, ((com.sun.jdi.BooleanValue) operand).value());
         ModelPart part = new ModelPart();
         return new NotExpression(evaluator, new ValueExpression(value, part, true), part).evaluate().toMirror();
      }
      if (text.startsWith("-") || text.startsWith("~")) {
         Value operand = evaluate(evaluator, text.substring(1).trim(), frame, blockThis, bindings);
         // The operator is applied to the evaluator's number value, not to the JDI mirror.
         NumberValue number = number(evaluator, operand, text);
         number.applySign(text.charAt(0));
         return number.toMirror();
      }
      Value literal = literal(evaluator, text);
      // literal() returns null both for a non-literal and for the text "null". The equality test
      // tells them apart, so "null" yields a null value instead of being looked up as a name.
      if (literal != null || text.equals("null")) {
         return literal;
      }
      // A string, char or number literal has already returned by here, so its dots are never
      // split. "a.b.length" resolves a, then its field b, then that array's length.
      String[] path = text.split("\\.");
      Value value = name(evaluator, path[0].trim(), frame, blockThis, bindings);
      for (int i = 1; i < path.length; i++) {
         value = member(evaluator, value, path[i].trim());
      }
      return value;
   }

   private static NumberValue number(Evaluator evaluator, Value operand, String text) throws EvaluatorException {
      // Long, double and float are tested before the general primitive case, because intValue()
      // would narrow them. Char, byte, short and int all become an IntValue, and a boolean is
      // rejected.
      if (operand instanceof com.sun.jdi.LongValue) {
         return new LongValue(evaluator, ((com.sun.jdi.LongValue) operand).value());
      }
      if (operand instanceof com.sun.jdi.DoubleValue) {
         return new DoubleValue(evaluator, ((com.sun.jdi.DoubleValue) operand).value());
      }
      if (operand instanceof com.sun.jdi.FloatValue) {
         return new FloatValue(evaluator, ((com.sun.jdi.FloatValue) operand).value());
      }
      if (operand instanceof PrimitiveValue && !(operand instanceof com.sun.jdi.BooleanValue)) {
         return new IntValue(evaluator, ((PrimitiveValue) operand).intValue());
      }
      throw new EvaluatorException(evaluator, "A number is needed: " + text);
   }

   /** The value of a literal, or null when the text is none. */
   private static Value literal(Evaluator evaluator, String text) throws EvaluatorException {
      VirtualMachine vm = evaluator.vm;
      if (text.equals("true") || text.equals("false")) {
         return vm.mirrorOf(Boolean.parseBoolean(text));
      }
      // A pair of quotes alone, "\"\"", gives the empty string.
      if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
         return vm.mirrorOf(unescape(text.substring(1, text.length() - 1)));
      }
      // After unescaping, the text between the quotes must be exactly one char: '\n' gives a
      // newline, and 'ab' is rejected.
      if (text.length() >= 3 && text.startsWith("'") && text.endsWith("'")) {
         String c = unescape(text.substring(1, text.length() - 1));
         if (c.length() != 1) {
            throw new EvaluatorException(evaluator, "Not a char: " + text);
         }
         return vm.mirrorOf(c.charAt(0));
      }
      // A number starts with a digit or a dot, so ".5" is read as a double and a name such as "x1"
      // is not a number.
      if (text.isEmpty() || !Character.isDigit(text.charAt(0)) && text.charAt(0) != '.') {
         return null;
      }
      // Underscores are dropped, so "1_000" reads as 1000.
      String digits = text.replace("_", "");
      char last = Character.toLowerCase(digits.charAt(digits.length() - 1));
      try {
         boolean hex = digits.startsWith("0x") || digits.startsWith("0X");
         // Hex text is kept out of this branch because f, d and e are hex digits: "0x1f" would
         // otherwise parse as a float.
         if (!hex && (last == 'f' || last == 'd' || digits.contains(".") || digits.contains("e") || digits.contains("E"))) {
            return last == 'f' ? vm.mirrorOf(Float.parseFloat(digits)) : vm.mirrorOf(Double.parseDouble(digits));
         }
         String body = last == 'l' ? digits.substring(0, digits.length() - 1) : digits;
         // A leading zero makes octal only when more digits follow: "017" is 15, while "0" stays
         // decimal.
         boolean octal = !hex && body.length() > 1 && body.charAt(0) == '0';
         long number = hex ? Long.parseUnsignedLong(body.substring(2), 16)
               : octal ? Long.parseUnsignedLong(body.substring(1), 8) : Long.parseLong(body);
         // Without an L suffix, hex and octal values are cast to int, which keeps their bit
         // pattern: "0xFFFFFFFF" gives -1. A decimal value must fit in an int, so "3000000000"
         // fails, while "3000000000L" gives a long.
         return last == 'l' ? vm.mirrorOf(number) : vm.mirrorOf(hex || octal ? (int) number : Math.toIntExact(number));
      } catch (NumberFormatException | ArithmeticException e) {
         throw new EvaluatorException(evaluator, "Not a number: " + text);
      }
   }

   private static String unescape(String text) {
      StringBuilder out = new StringBuilder();
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         // Only n, t, r and 0 map to control chars; any other escaped char stands for itself, so a
         // backslash before a quote gives the quote. A lone backslash at the end is kept as it is.
         if (c == '\\' && i + 1 < text.length()) {
            char next = text.charAt(++i);
            c = next == 'n' ? '\n' : next == 't' ? '\t' : next == 'r' ? '\r' : next == '0' ? '\0' : next;
         }
         out.append(c);
      }
      return out.toString();
   }

   private static Value name(Evaluator evaluator, String name, MemberEntry frame, ClassObjectReference blockThis,
         NamedValue[] bindings) throws EvaluatorException {
      // The lookup order is bindings, this, visible locals, instance fields of this, static fields
      // of the frame's declaring type, and last the static fields of blockThis. An earlier match
      // shadows any later one.
      if (bindings != null) {
         for (NamedValue binding : bindings) {
            if (binding.name.equals(name)) {
               return binding.value;
            }
         }
      }
      StackFrame stackFrame = frame == null ? null : frame.getFrame();
      if (stackFrame != null) {
         if (name.equals("this")) {
            return stackFrame.thisObject();
         }
         // The JDI call throws AbsentInformationException when the class has no local variable
         // table.
         try {
            LocalVariable local = stackFrame.visibleVariableByName(name);
            if (local != null) {
               return stackFrame.getValue(local);
            }
         } catch (AbsentInformationException e) {
            // no local variable table: go on with the fields
         }
         ObjectReference self = stackFrame.thisObject();
         // thisObject() is null in a static or native frame, so only the static lookups below
         // apply there.
         if (self != null && self.referenceType().fieldByName(name) != null) {
            return self.getValue(self.referenceType().fieldByName(name));
         }
         ReferenceType type = stackFrame.location().declaringType();
         if (type.fieldByName(name) != null && type.fieldByName(name).isStatic()) {
            return type.getValue(type.fieldByName(name));
         }
      }
      if (blockThis != null) {
         ReferenceType type = blockThis.reflectedType();
         if (type.fieldByName(name) != null && type.fieldByName(name).isStatic()) {
            return type.getValue(type.fieldByName(name));
         }
      }
      throw new EvaluatorException(evaluator, "Unknown name: " + name);
   }

   private static Value member(Evaluator evaluator, Value target, String name) throws EvaluatorException {
      // A null value in the middle of a path, as in "a.b" with a null a, fails with the
      // evaluator's null message.
      if (target == null) {
         throw new EvaluatorException(evaluator, evaluator.getNullMessage());
      }
      if (target instanceof ArrayReference && name.equals("length")) {
         return evaluator.vm.mirrorOf(JdiHelper2.lengthOf((ArrayReference) target));
      }
      if (target instanceof ObjectReference) {
         ObjectReference object = (ObjectReference) target;
         // allFields() also lists inherited and hidden fields. The first one with that name in
         // JDI's order wins.
         List<com.sun.jdi.Field> fields = object.referenceType().allFields();
         for (com.sun.jdi.Field field : fields) {
            if (field.name().equals(name)) {
               return object.getValue(field);
            }
         }
      }
      // The error names the value's type, and a primitive value with a member after it also ends
      // here.
      throw new EvaluatorException(evaluator, "No field " + name + " in " + JdiHelper2.valueTypeName(target));
   }
}
