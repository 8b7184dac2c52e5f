package unnamed;

import java.util.List;

import solsavo.viewer.jgrdi.DebugContext;

/** The debug context of a native-style program: the variable in view and the members it offers. */
public interface Listener extends DebugContext {
   VariableInfo2 getVariable();

   List<?> getStaticMembers();

   List<?> getInstanceMembers();

   /** Tells the listener that its entry was chosen. */
   void handle();
}
