package unnamed;

/** Names of classes, as shown in reports. */
public final class ApplicationExit {
   private ApplicationExit() {
   }

   public static String getClassName(Class<?> type) {
      return type.getName();
   }

   public static String getObjectClassName(java.awt.Component component) {
      return component.getClass().getName();
   }
}
