package unnamed;

/** Process-wide helpers. */
public final class CoreUtils {
   private CoreUtils() {
   }

   public static void exitProcess(int status) {
      System.exit(status);
   }

   /** Wakes every thread waiting on the monitor; the caller holds it. */
   public static void notifyAllWaiters(Object monitor) {
      monitor.notifyAll();
   }

   /** The font in the style: Font.PLAIN, BOLD, ITALIC or BOLD | ITALIC. */
   public static java.awt.Font deriveFontStyle(java.awt.Font font, int style) {
      return font.deriveFont(style);
   }
}
