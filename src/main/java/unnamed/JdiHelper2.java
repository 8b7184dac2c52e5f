package unnamed;

import java.util.List;
import java.util.Objects;

import com.sun.jdi.ArrayReference;
import com.sun.jdi.ArrayType;
import com.sun.jdi.ClassNotLoadedException;
import com.sun.jdi.ClassType;
import com.sun.jdi.Field;
import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.InterfaceType;
import com.sun.jdi.Locatable;
import com.sun.jdi.Method;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StringReference;
import com.sun.jdi.ThreadGroupReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Type;
import com.sun.jdi.TypeComponent;
import com.sun.jdi.Value;

/** Thin calls into JDI. */
public final class JdiHelper2 {
   private JdiHelper2() {
   }

   public static String getSignature(TypeComponent component) {
      return component.signature();
   }

   public static String getMemberName(TypeComponent component) {
      return component.name();
   }

   public static String getClassName(TypeComponent component) {
      return component.declaringType().name();
   }

   public static String declaringTypeName(TypeComponent component) {
      return component.declaringType().name();
   }

   public static List<InterfaceType> allInterfacesOf(ClassType type) {
      return type.allInterfaces();
   }

   /** The element type of the array type, or null while its class is not loaded. */
   public static Type componentType(ArrayType type) {
      try {
         return type.componentType();
      } catch (ClassNotLoadedException e) {
         return null;
      }
   }

   public static String genericSignature(ReferenceType type) {
      return type.genericSignature();
   }

   public static long idOf(ObjectReference object) {
      return object.uniqueID();
   }

   public static boolean isSameObject(ObjectReference a, ObjectReference b) {
      return Objects.equals(a, b);
   }

   public static boolean isSameType(Type a, Type b) {
      return Objects.equals(a, b);
   }

   public static boolean isStringClass(ClassType type) {
      return "java.lang.String".equals(type.name());
   }

   public static int lengthOf(ArrayReference array) {
      return array.length();
   }

   /** The text of a primitive value as Java writes it, "null" for none. */
   public static String primitiveText(Value value) {
      return String.valueOf(value);
   }

   public static ReferenceType referenceTypeOf(ObjectReference object) {
      return object.referenceType();
   }

   public static String stringValue(StringReference string) {
      return string.value();
   }

   public static ClassType superclassOf(ClassType type) {
      return type.superclass();
   }

   public static List<InterfaceType> superinterfaces(InterfaceType type) {
      return type.superinterfaces();
   }

   public static ThreadGroupReference threadGroupOf(ThreadReference thread) {
      return thread.threadGroup();
   }

   public static String typeName(Type type) {
      return type.name();
   }

   public static Type typeOf(Value value) {
      return value == null ? null : value.type();
   }

   public static String typeSignatureOf(Value value) {
      return value.type().signature();
   }

   /** The name of the type that declares the location's method. */
   public static String nameOf(Locatable locatable) {
      return locatable.location().declaringType().name();
   }

   /** The frames of a suspended thread, 0 when it is not suspended. */
   public static int countFrames(ThreadReference thread) {
      try {
         return thread.frameCount();
      } catch (IncompatibleThreadStateException e) {
         return 0;
      }
   }

   public static Method findMethod(ClassType type, String name, String signature) {
      return type.concreteMethodByName(name, signature);
   }

   public static String getComponentName(ArrayType type) {
      return type.componentTypeName();
   }

   /** Every interface the class implements, directly or through its superclasses and superinterfaces. */
   public static List<InterfaceType> getInterfaces(ClassType type) {
      return type.allInterfaces();
   }

   /** Whether the class is initialized, so that its statics can be used. */
   public static boolean isLoadable(ReferenceType type) {
      return type.isInitialized();
   }

   /** Whether the class is prepared, so that its members are known. */
   public static boolean isTracked(ReferenceType type) {
      return type.isPrepared();
   }

   public static List<Method> listAllMethods(ReferenceType type) {
      return type.allMethods();
   }

   public static List<Field> listFields(ReferenceType type) {
      return type.fields();
   }

   public static List<Method> listMethods(ReferenceType type) {
      return type.methods();
   }

   public static String valueTypeName(Value value) {
      return value == null ? "null" : value.type().name();
   }

   // Threads: each call answers something even when the thread or the program has gone.

   public static String groupName(ThreadGroupReference group) {
      try {
         return group.name();
      } catch (RuntimeException e) {
         return "";
      }
   }

   public static String threadName(ThreadReference thread) {
      try {
         return thread.name();
      } catch (RuntimeException e) {
         return "";
      }
   }

   /** The object's id in the debugged program; threads and thread groups are objects too. */
   public static long uniqueId(ObjectReference object) {
      return object.uniqueID();
   }

   /** Whether the thread is a daemon, read from its fields (those of its holder on newer JDKs); false if unknown. */
   public static boolean isDaemon(ThreadReference thread) {
      try {
         ObjectReference owner = thread;
         Field field = thread.referenceType().fieldByName("daemon");
         if (field == null) {
            Field holder = thread.referenceType().fieldByName("holder");
            owner = holder == null ? null : (ObjectReference) thread.getValue(holder);
            field = owner == null ? null : owner.referenceType().fieldByName("daemon");
         }
         Value value = field == null ? null : owner.getValue(field);
         return value instanceof com.sun.jdi.BooleanValue && ((com.sun.jdi.BooleanValue) value).value();
      } catch (RuntimeException e) {
         return false;
      }
   }

   public static boolean isSuspended(ThreadReference thread) {
      try {
         return thread.isSuspended();
      } catch (RuntimeException e) {
         return false;
      }
   }

   /** The thread's status as JDI counts it: 0 zombie, 1 running, 2 sleeping, 3 monitor, 4 wait, 5 not started. */
   public static int status(ThreadReference thread) {
      try {
         return thread.status();
      } catch (RuntimeException e) {
         return ThreadReference.THREAD_STATUS_UNKNOWN;
      }
   }

   /** The monitors the suspended thread holds; none when it runs or the program cannot tell. */
   public static List<ObjectReference> ownedMonitors(ThreadReference thread) {
      try {
         return thread.ownedMonitors();
      } catch (IncompatibleThreadStateException | RuntimeException e) {
         return List.of();
      }
   }

   /** The monitor the suspended thread waits for, or null. */
   public static ObjectReference contendedMonitor(ThreadReference thread) {
      try {
         return thread.currentContendedMonitor();
      } catch (IncompatibleThreadStateException | RuntimeException e) {
         return null;
      }
   }
}
