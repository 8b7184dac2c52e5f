/*
 * Desktop pane whose frame cycling is steered by an AppContext when the selected frame is a
 * FocusManagerPanel. selectFrame asks the context for the neighbouring frame of the viewer's
 * group. When there is none, it walks in the opposite direction to the far end, so cycling wraps
 * around. A frame reached this way has setActive(false) called on it. add hides and disables
 * components whose class name equals a marker computed when the class loads.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

class FrameCyclingDesktopPane extends JDesktopPane {
   final AppContext appContext;
   /**
    * Computed once at class load by this class's character transform, and compared with equals in
    * add.
    */
   private static final String marker = decodeString(63, toXorChars(""));

   FrameCyclingDesktopPane(AppContext appContext) {
      this.appContext = appContext;
   }

   public Component add(Component component) {
      // The component is added before the check, so a matching component still stays in the pane,
      // only hidden and disabled.
      Component addedComponent = super.add(component);
      String className = ApplicationExit.getObjectClassName(component);
      if (className.equals(marker)) {
         component.setVisible(false);
         component.setEnabled(false);
      }

      return addedComponent;
   }

   public JInternalFrame selectFrame(boolean forward) {
      // Query active frame:
      JInternalFrame active = super.getSelectedFrame();
      if (!(active instanceof FocusManagerPanel)) {
         return super.selectFrame(forward);
      } else {
         FocusManagerPanel mgrPanel = (FocusManagerPanel)active;
         DesktopWindow group = mgrPanel.getViewer();

         // Find the next frame:
         JInternalFrame frame = this.appContext.findFrame(group, forward);
         if (frame != null) {
            mgrPanel = (FocusManagerPanel)frame;
            mgrPanel.setActive(false);
            return frame;
         } else { // Otherwise walk in the other direction as far as possible:
            JInternalFrame lastActive = active;

            // Each step uses the found frame's viewer as the next group, so the walk stops at the
            // first group with no frame in that direction, leaving active on the farthest frame
            // reached.
            while(group != null) {
               frame = this.appContext.findFrame(group, !forward);
               group = frame == null ? null : ((FocusManagerPanel)frame).getViewer();
               if (frame != null) { // Keep the last frame found...
                  active = frame;
               }
            }

            if (active == lastActive) { // Unchanged?
               return active;
            }

            mgrPanel = (FocusManagerPanel)active;
            mgrPanel.setActive(false);
            return active;
         }
      }
   }

   /**
    * Returns the characters as a new array; only inputs shorter than two characters have their
    * first character XOR-ed with a fixed value.
    */
   private static char[] toXorChars(String chars) {
      char[] buffer = chars.toCharArray();
      if (buffer.length < 2) {
         buffer[0] ^= 'q';
      }

      return buffer;
   }

   /**
    * XORs each character in place with the key and a value picked by its position modulo 7, then
    * interns the result.
    */
   private static String decodeString(int key, char[] buffer) {
      int offset = 0;

      for(int count = buffer.length; count > offset; ++offset) {
         int key1 = buffer[offset];
         int shifted;
         switch (offset % 7) {
         case 0:
            shifted = 100;
            break;
         case 1:
            shifted = 63;
            break;
         case 2:
            shifted = 20;
            break;
         case 3:
            shifted = 68;
            break;
         case 4:
            shifted = 63;
            break;
         case 5:
            shifted = 104;
            break;
         default:
            shifted = 113;
         }

         key1 ^= shifted ^ key;
         buffer[offset] = (char)key1;
      }

      String result = new String(buffer);
      return result.intern();
   }
}
