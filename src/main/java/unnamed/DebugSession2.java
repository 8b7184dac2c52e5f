package unnamed;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.sun.jdi.ClassObjectReference;
import com.sun.jdi.ClassType;
import com.sun.jdi.Method;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

import solsavo.viewer.jgrdi.DebugContext;

/** The JDI state of one debug run: the debugged VM, the classes the debugger uses, and the invocation in progress. */
public class DebugSession2 {
   private final VirtualMachine vm;
   private final Set<String> registeredClasses = new HashSet<>();
   private volatile boolean busy;
   /** The thread stopped at the last event, null while the program runs. */
   private ThreadReference suspendedThread;
   private JdiDebugContext context;

   public DebugSession2(VirtualMachine vm) {
      this.vm = vm;
   }

   /** The program stopped in the thread (null: it runs again); the context of the last stop is dropped. */
   public synchronized void suspended(ThreadReference thread) {
      suspendedThread = thread;
      context = null;
   }

   /**
    * The context viewers and evaluations use at the current stop, made on the first request for that stop; null while
    * the program runs.
    */
   /**
    * Loads the node's children again in the context: with reset they go at once, else they are marked stale and load
    * when next shown. Unless only the children are asked for, the copy takes the node's data. The notifier hears of
    * the node.
    */
   public void refreshNode(DebugContext context, ChangeList node, ChangeList copy, ChangeNotifier notifier,
         boolean childrenOnly, boolean reset) {
      if (reset) {
         node.clear();
      } else {
         node.invalidate();
      }
      if (!childrenOnly && copy != null) {
         copy.setUserObject(node.getUserObject());
      }
      if (notifier != null) {
         notifier.nodeChanged(node);
      }
   }

   public synchronized JdiDebugContext getContext() {
      if (context == null && suspendedThread != null) {
         context = new JdiDebugContext(new MemberEntry(suspendedThread, 0), this);
      }
      return context;
   }

   /** Null when a method can be invoked in the thread now, else why not. */
   public String checkInvocation(ThreadReference thread) {
      if (!thread.isSuspended()) {
         return "the thread " + thread.name() + " is not suspended";
      }
      if (busy) {
         return "another invocation is running";
      }
      return null;
   }

   /** The class of that name, loaded through the thread when it is not loaded yet; null when there is none. */
   public ReferenceType findType(String name, ThreadReference thread) {
      List<ReferenceType> loaded = vm.classesByName(name);
      if (!loaded.isEmpty()) {
         return loaded.get(0);
      }
      if (checkInvocation(thread) != null) {
         return null;
      }
      ClassType classClass = (ClassType) vm.classesByName("java.lang.Class").get(0);
      Method forName = classClass.concreteMethodByName("forName", "(Ljava/lang/String;)Ljava/lang/Class;");
      Object state = saveState("load " + name, thread);
      try {
         Value result = classClass.invokeMethod(thread, forName, List.of(vm.mirrorOf(name)),
               ObjectReference.INVOKE_SINGLE_THREADED);
         return result instanceof ClassObjectReference ? ((ClassObjectReference) result).reflectedType() : null;
      } catch (Exception e) {
         return null;
      } finally {
         restoreState(thread, state);
      }
   }

   /** Makes sure the class is loaded and remembers that the debugger uses it. */
   public void registerClass(String name, ThreadReference thread) {
      if (registeredClasses.add(name) && findType(name, thread) == null) {
         registeredClasses.remove(name);
      }
   }

   public boolean isBusy() {
      return busy;
   }

   /** Marks an invocation in the thread as running; the returned state goes to restoreState afterwards. */
   public Object saveState(String description, ThreadReference thread) {
      busy = true;
      return description;
   }

   public void restoreState(ThreadReference thread, Object state) {
      busy = false;
   }

   public boolean isDalvik() {
      return vm.name().contains("Dalvik");
   }

   /** The major Java version of the debugged VM (8 for 1.8). */
   public int getTargetMajorVersion() {
      String[] parts = vm.version().split("[._+-]");
      try {
         int major = Integer.parseInt(parts[0]);
         return major == 1 && parts.length > 1 ? Integer.parseInt(parts[1]) : major;
      } catch (NumberFormatException e) {
         return 0;
      }
   }

   public String describeThread(ThreadReference thread) {
      return thread.name();
   }

   /** The options evaluations of this run use. */
   public EnumSet<EvalOption> getEvaluationOptions() {
      return EnumSet.noneOf(EvalOption.class);
   }
}
