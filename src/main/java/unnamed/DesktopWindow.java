package unnamed;

/** A viewer window that can be docked in the main window's desktop; one of them is the active one. */
public class DesktopWindow {
   /** The viewer window the user works in now, or null. */
   static DesktopWindow activeWindow;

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
