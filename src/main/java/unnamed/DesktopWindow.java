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
