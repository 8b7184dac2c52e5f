/*
 * Lists the local variables of a stopped thread's top frame as "name = value" rows, which reload
 * rebuilds each time the stop listener fires for the followed session. Only a JdiWorkspace
 * supplies the thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;

/** The local variables of the frame the debugged program stopped in, as "name = value"; read again at each stop. */
public class VariablesView extends JList<String> {
   /**
    * Calls reload on each stop; setSession points it at the session to follow.
    */
   private final StopListener listener = new StopListener(this::reload);
   private Workspace session;

   public void setSession(Workspace session) {
      this.session = session;
      listener.follow(session);
   }

   private void reload() {
      // Any other kind of session, or one with no stopped thread, gives an empty list.
      ThreadReference thread = session instanceof JdiWorkspace ? ((JdiWorkspace) session).getStoppedThread() : null;
      List<String> rows = new ArrayList<>();
      if (thread != null) {
         try {
            // Frame 0 is the top of the stack, the frame the thread stopped in.
            StackFrame frame = thread.frame(0);
            for (LocalVariable variable : frame.visibleVariables()) {
               rows.add(variable.name() + " = " + frame.getValue(variable));
            }
         } catch (AbsentInformationException e) {
            // Without local variable information JDI cannot list the locals, so a single note row
            // takes their place.
            rows.add("(compiled without local variable information)");
         } catch (IncompatibleThreadStateException | RuntimeException e) {
            // A thread that is no longer suspended, or another JDI runtime failure, shows as one
            // row with the exception's text instead of ending the update.
            rows.add("(" + e + ")");
         }
      }
      // The whole list is replaced on each reload.
      setListData(rows.toArray(new String[0]));
   }
}
