package unnamed;

import solsavo.viewer.jgrdi.Scope;

/** A debug session: the program being debugged and what is shown of it. */
public interface Session extends ViewOptions {
   /** Runs the task once the session can answer questions about the program. */
   void whenReady(Runnable task);

   /** The scope the program stopped in, or null. */
   Scope getCurrentScope();

   /** The number of the panel the session is shown in. */
   int getValue();

   void addProcessListener(ProcessListener listener);

   void removeProcessListener(ProcessListener listener);
}
