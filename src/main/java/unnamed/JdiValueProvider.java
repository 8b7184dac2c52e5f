/*
 * Serves the invoke dialog for a thread stopped in a debugged JVM. memberOf turns a JDI Method
 * into the dialog's MemberInfo. invoke finds that Method again by name and signature suffix, turns
 * each argument text into a Value through valueOf, and makes the call on a daemon thread. Named
 * results go into the session's results map, where later arguments and argumentChoices find them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.ClassType;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.Method;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

/**
 * What the invoke dialog works with in a JDI session: the methods of the class the program stopped in, arguments
 * read as literals, local variables or results kept before, and invocations in the stopped thread.
 */
class JdiValueProvider implements ValueProvider {
   /**
    * The session holds the debug session, the output and the results map; the thread is where
    * arguments are read and calls run; the type is searched for methods.
    */
   private final JdiWorkspace session;
   private final ThreadReference thread;
   private final ReferenceType type;

   JdiValueProvider(JdiWorkspace session, ThreadReference thread, ReferenceType type) {
      this.session = session;
      this.thread = thread;
      this.type = type;
   }

   /** The member as the invoke dialog lists it. */
   static MemberInfo memberOf(Method method) {
      MemberInfo member = new MemberInfo();
      String owner = method.declaringType().name();
      member.owner = new MemberOwner() {
         @Override
         public String getName() {
            return owner;
         }
      };
      String source = sourceOf(method.declaringType());
      member.container = new MemberContainer() {
         @Override
         public String getSourceFile() {
            return source;
         }
      };
      // A generic method's type parameters, which are its generic signature up to '(', go before
      // the erased signature, e.g. <T:Ljava/lang/Object;>(Ljava/lang/Object;)V; invoke matches on
      // the erased suffix.
      String generic = method.genericSignature();
      member.signature = (generic != null && generic.startsWith("<") ? generic.substring(0, generic.indexOf('('))
            : "") + method.signature();
      member.name = method.name();
      // The bits are as in class files: public 0x1, private 0x2, static 0x8, final 0x10; protected
      // and package access both leave them clear.
      member.accessFlags = (method.isPublic() ? 0x1 : 0) | (method.isPrivate() ? 0x2 : 0)
            | (method.isFinal() ? 0x10 : 0) | (method.isStatic() ? 0x8 : 0);
      return member;
   }

   private static String sourceOf(ReferenceType type) {
      try {
         return type.sourceName();
      } catch (AbsentInformationException e) {
         return null;
      }
   }

   /** No web frame goes with a debugged program's values. */
   @Override
   public Frame2 getFrame() {
      return null;
   }

   @Override
   public String completeText(String defaultName, String current) {
      if (current == null) {
         return defaultName;
      }
      // The trailing digits give the next number: with default "result", current "result3" gives
      // "result4", and current "x" gives "result2".
      String digits = current.replaceAll("^.*?(\\d*)$", "$1");
      return defaultName + (digits.isEmpty() ? 2 : Integer.parseInt(digits) + 1);
   }

   @Override
   public boolean canInvoke() {
      DebugSession2 debug = session.getDebugSession();
      // Invoking is allowed only with a debug session whose checkInvocation finds no problem
      // (returns null) for this thread.
      return debug != null && debug.checkInvocation(thread) == null;
   }

   /** The names of the stopped frame's variables and of the results kept before. */
   @Override
   public List<String> argumentChoices(MemberInfo member, int index) {
      // Kept results come first, then the top frame's visible variables; if that frame cannot be
      // read, as on a running thread or without debug info, only the results remain.
      List<String> names = new ArrayList<>(session.results.keySet());
      try {
         for (LocalVariable variable : thread.frame(0).visibleVariables()) {
            names.add(variable.name());
         }
      } catch (AbsentInformationException | com.sun.jdi.IncompatibleThreadStateException | RuntimeException e) {
         // no variables to offer
      }
      return names;
   }

   /** Every type argument erases to Object. */
   @Override
   public List<String> typeChoices(String className, int index) {
      return List.of("java.lang.Object");
   }

   @Override
   public void invoke(MemberInfo member, String[] typeArgs, String[] args, Object data, boolean remember,
         boolean unqualified, String name, String reason, MessageCallback callback, JDialog dialog) {
      Method method = null;
      // This takes the first method of the type or its supertypes that has the name and whose
      // erased signature ends the member's signature, so the generic prefix from memberOf still
      // matches.
      for (Method candidate : type.allMethods()) {
         if (candidate.name().equals(member.name) && member.signature.endsWith(candidate.signature())) {
            method = candidate;
            break;
         }
      }
      Method target = method;
      // Parsing and the call both run here; any exception, a missing method included, becomes the
      // error text, which the callback gets (null on success) on the Swing event thread.
      Thread worker = new Thread(() -> {
         String error = null;
         try {
            List<Value> values = new ArrayList<>();
            for (String arg : args) {
               values.add(valueOf(arg.trim()));
            }
            Value result;
            if (target == null) {
               throw new IllegalArgumentException("no method " + member.getDisplayName() + " in " + type.name());
            } else if (target.isConstructor()) {
               // INVOKE_SINGLE_THREADED resumes only this thread during the call; other suspended
               // threads stay stopped.
               result = ((ClassType) type).newInstance(thread, target, values, ObjectReference.INVOKE_SINGLE_THREADED);
            } else if (target.isStatic() || !(data instanceof ObjectReference)) {
               result = ((ClassType) type).invokeMethod(thread, target, values, ObjectReference.INVOKE_SINGLE_THREADED);
            } else {
               result = ((ObjectReference) data).invokeMethod(thread, target, values,
                     ObjectReference.INVOKE_SINGLE_THREADED);
            }
            if (remember && name != null && !name.isEmpty()) {
               session.results.put(name, result);
            }
            session.output(member.getDisplayName() + " = " + result + "\n");
         } catch (Exception e) {
            error = e.getMessage() == null ? e.toString() : e.getMessage();
         }
         String message = error;
         SwingUtilities.invokeLater(() -> callback.call(message));
      }, "invoke " + member.name);
      worker.setDaemon(true);
      worker.start();
   }

   /** An argument: null, true, false, a number, a 'c'har, a "string", a kept result, "this" or a local variable. */
   private Value valueOf(String text) throws Exception {
      // frame(0) throws when the thread is not suspended, and invoke reports that as the error.
      // Literals are tried first, then kept results, then this, then locals, so a result kept as
      // "this" hides the frame's this object.
      VirtualMachine vm = thread.virtualMachine();
      StackFrame frame = thread.frame(0);
      if (text.equals("null")) {
         return null;
      } else if (text.equals("true") || text.equals("false")) {
         return vm.mirrorOf(Boolean.parseBoolean(text));
      } else if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
         return vm.mirrorOf(text.substring(1, text.length() - 1));
      } else if (text.length() == 3 && text.startsWith("'") && text.endsWith("'")) {
         return vm.mirrorOf(text.charAt(1));
      } else if (text.matches("-?\\d+[lL]")) {
         return vm.mirrorOf(Long.parseLong(text.substring(0, text.length() - 1)));
      } else if (text.matches("-?\\d+")) {
         return vm.mirrorOf(Integer.parseInt(text));
      } else if (text.matches("-?\\d*\\.\\d+([eE]-?\\d+)?")) {
         return vm.mirrorOf(Double.parseDouble(text));
      } else if (session.results.containsKey(text)) {
         return session.results.get(text);
      } else if (text.equals("this")) {
         return frame.thisObject();
      }
      LocalVariable variable = frame.visibleVariableByName(text);
      if (variable == null) {
         // argumentChoices ignores its member and index, so null and 0 serve to list the known
         // names.
         throw new IllegalArgumentException("cannot read the argument " + text + " (known: "
               + Arrays.toString(argumentChoices(null, 0).toArray()) + ")");
      }
      return frame.getValue(variable);
   }
}
