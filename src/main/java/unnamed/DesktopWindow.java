package unnamed;

/** A viewer window that can be docked in the main window's desktop; one of them is the active one. */
public class DesktopWindow {
   /** The viewer window the user works in now, or null. */
   static DesktopWindow activeWindow;

   /** The icon size in a size text; NumberFormatException when it is no number. */
   static int normalize(String size) {
      return Integer.parseInt(size.trim());
   }

   /** Whether icons can have the size; NumberFormatException when they cannot. */
   static boolean isKnown(int size) {
      if (size < 8 || size > solsavo.AutosizedIcon.getMaxSize()) {
         throw new NumberFormatException("icon size " + size + " out of range");
      }
      return true;
   }

   /** Whether new viewer windows start above the others: while the main window stays on top. */
   static boolean a_8() {
      return MainWindow.getInstance().isAlwaysOnTop();
   }

   /** Whether windows can be kept above the others here. */
   static boolean d_5() {
      return java.awt.Toolkit.getDefaultToolkit().isAlwaysOnTopSupported();
   }

   /** The part of a viewer window's toolbar that all viewer windows share: a label naming the active one. */
   static java.awt.Component a_10() {
      return new javax.swing.JLabel(activeWindow == null ? "" : " ");
   }

   void activate() {
      activeWindow = this;
   }

   void deactivate() {
      if (activeWindow == this) {
         activeWindow = null;
      }
   }

   /** The user closes the window. */
   void onClosing() {
      deactivate();
   }
}
