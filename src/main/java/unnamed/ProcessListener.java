package unnamed;

import java.util.EventListener;

/** Told about the debugged process: its first stop, each suspension, its end, a detach or an error. */
public interface ProcessListener extends EventListener {
   void atFirstStop(SessionActiveEvent event);

   void onSuspended(SessionActiveEvent event);

   void debugDone(SessionActiveEvent event);

   void onDetached(SessionActiveEvent event);

   void onError(SessionActiveEvent event);
}
