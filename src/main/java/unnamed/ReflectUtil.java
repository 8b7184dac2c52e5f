package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Reflection helpers for members that may be missing on this Java. */
public final class ReflectUtil {
   private ReflectUtil() {
   }

   /** The public method of that name and parameter types, or null when the class has none. */
   public static Method findMethod(Class<?> type, String name, Class<?>[] parameterTypes) {
      try {
         return type.getMethod(name, parameterTypes);
      } catch (NoSuchMethodException | SecurityException e) {
         return null;
      }
   }

   public static Object invoke(Method method, Object target, Object[] args)
         throws IllegalAccessException, InvocationTargetException {
      return method.invoke(target, args);
   }

   /** The public constructor with those parameter types (none when null), or null when the class has none. */
   public static Constructor<?> findConstructor(Class<?> type, Class<?>[] parameterTypes) {
      try {
         return type.getConstructor(parameterTypes);
      } catch (NoSuchMethodException | SecurityException e) {
         return null;
      }
   }

   /** A new object made by the constructor with the arguments (none when null), or null when it fails. */
   public static Object newInstance(Constructor<?> constructor, Object[] args) {
      try {
         return constructor.newInstance(args);
      } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
         return null;
      }
   }

   /** The class of that name through the loader (this class's when null), or null when there is none. */
   public static Class<?> findClass(String name, ClassLoader loader) {
      try {
         return Class.forName(name, false, loader != null ? loader : ReflectUtil.class.getClassLoader());
      } catch (ClassNotFoundException | LinkageError e) {
         return null;
      }
   }

   /** The class of that name through the loader, or null (the error then in errors[0] when errors is given). */
   public static Class<?> loadClass(ClassLoader loader, String name, Throwable[] errors) {
      try {
         return Class.forName(name, false, loader);
      } catch (ClassNotFoundException | LinkageError e) {
         if (errors != null) {
            errors[0] = e;
         }
         return null;
      }
   }
}
