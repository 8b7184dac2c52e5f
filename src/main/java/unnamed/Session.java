package unnamed;

import java.awt.Component;

import javax.swing.tree.TreePath;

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

   // What the value tree's popup menu asks of the session.

   /** Whether the session works in the main window's workbench. */
   boolean isWorkbench();

   /** Whether values can be changed now: the program stopped. */
   boolean canChangeValue();

   /** Whether methods can be invoked now. */
   boolean canInvoke();

   /** Commits the edit of the tree's row. */
   void applyEdit(TreeHolder tree, DataContext data);

   /** Watches reads (or writes) of the value, in this object or all instances, or stops watching. */
   void setWatch(DataContext data, boolean on, boolean write, boolean allInstances);

   /** Makes the value the session's watch. */
   void applyToolbar(DataContext data);

   void refresh();

   /** Starts editing the value's row. */
   void editValue(TreePath path, DataContext data, TreeHolder tree);

   /** Asks for a new name of the row with that label. */
   void renameValue(TreeHolder tree, DataContext data, String label);

   /** Puts in a new value made by invoking a method of the stopped object. */
   void insertValue(TreeHolder tree, DataContext data, String label);

   /** Puts in a new object made by a constructor of the stopped class. */
   void createValue(TreeHolder tree, DataContext data, String label);

   void showMessage(String title, String text, Component parent);
}
