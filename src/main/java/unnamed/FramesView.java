package unnamed;

import javax.swing.JList;

import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;

/** The stack frames of the thread the debugged program stopped in, innermost first; read again at each stop. */
public class FramesView extends JList<StackFrameInfo> {
   private final StopListener listener = new StopListener(this::reload);
   private Workspace session;

   public void setSession(Workspace session) {
      this.session = session;
      listener.follow(session);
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
