package unnamed;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;

/** The stack frames of the thread the debugged program stopped in, innermost first; read again at each stop. */
public class FramesView extends JList<StackFrameInfo> {
   private final ProcessListener listener = new ProcessAdapter() {
      @Override
      public void onSuspended(SessionActiveEvent event) {
         SwingUtilities.invokeLater(FramesView.this::reload);
      }

      @Override
      public void debugDone(SessionActiveEvent event) {
         SwingUtilities.invokeLater(FramesView.this::reload);
      }
   };
   private Workspace session;

   public void setSession(Workspace session) {
      if (this.session != null) {
         this.session.removeProcessListener(listener);
      }
      this.session = session;
      if (session != null) {
         session.addProcessListener(listener);
      }
      reload();
   }

   private void reload() {
      ThreadReference thread = session instanceof JdiWorkspace ? ((JdiWorkspace) session).getStoppedThread() : null;
      FrameList frames = thread == null ? null : framesOf(thread);
      setListData(frames == null ? new StackFrameInfo[0] : frames.toArray(new StackFrameInfo[0]));
   }

   /** The frames of a suspended thread; null while it runs or when the program has gone. */
   static FrameList framesOf(ThreadReference thread) {
      try {
         FrameList frames = new FrameList();
         int depth = 0;
         for (StackFrame frame : thread.frames()) {
            frames.add(new StackFrameInfo(frame, depth++));
         }
         return frames;
      } catch (IncompatibleThreadStateException | RuntimeException e) {
         return null;
      }
   }
}
