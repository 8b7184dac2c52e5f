package unnamed;

import javax.swing.SwingUtilities;

/** Reads a view again, on the event thread, when its session's program stops or ends. */
class StopListener extends ProcessAdapter {
   private final Runnable reload;
   private Workspace session;

   StopListener(Runnable reload) {
      this.reload = reload;
   }

   /** Follows the session (null: none) instead of the one before, and reads the view at once. */
   void follow(Workspace next) {
      if (session != null) {
         session.removeProcessListener(this);
      }
      session = next;
      if (next != null) {
         next.addProcessListener(this);
      }
      reload.run();
   }

   @Override
   public void onSuspended(SessionActiveEvent event) {
      SwingUtilities.invokeLater(reload);
   }

   @Override
   public void debugDone(SessionActiveEvent event) {
      SwingUtilities.invokeLater(reload);
   }
}
