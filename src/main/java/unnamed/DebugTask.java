package unnamed;

import solsavo.viewer.jgrdi.DebugContext;

/** A piece of work the debugger does in a context; true when it did it. */
public interface DebugTask {
   boolean execute(DebugContext context);
}
