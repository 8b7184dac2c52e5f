/*
 * Builds a tree of the debugged program's thread groups and threads and puts it into the JTree
 * when the StopListener, which is built around reload, fires for the session given to setSession.
 * reload walks the top-level groups through JDI, and groupNode recurses into each group's
 * subgroups before its threads, numbering every node from one shared counter. Only a JdiWorkspace
 * whose session is active fills the tree; in any other case the new root stays empty.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import com.sun.jdi.ThreadGroupReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VMDisconnectedException;
import com.sun.jdi.VirtualMachine;

/** The threads of the debugged program by thread group, drawn by ThreadTreeCellRenderer; read again at each stop. */
public class ThreadsView {
   private final JTree tree = new JTree(new DefaultTreeModel(new ChangeList<Change>(null)));
   private final JScrollPane component = new JScrollPane(tree);
   private final StopListener listener = new StopListener(this::reload);
   private Workspace session;
   /**
    * Running number handed to each group and thread in the order the walk visits them; reset at
    * each reload.
    */
   private long index;

   public ThreadsView() {
      // The root holds no data, so it is hidden and its children show as top-level rows with
      // handles.
      tree.setRootVisible(false);
      tree.setShowsRootHandles(true);
      tree.setCellRenderer(new ThreadTreeCellRenderer());
   }

   public Component getComponent() {
      return component;
   }

   public void setSession(Workspace session) {
      this.session = session;
      listener.follow(session);
   }

   private void reload() {
      ChangeList<Change> root = new ChangeList<>(null);
      VirtualMachine vm = session instanceof JdiWorkspace ? ((JdiWorkspace) session).getVirtualMachine() : null;
      if (vm != null && session.isActive()) {
         index = 0;
         try {
            for (ThreadGroupReference group : vm.topLevelThreadGroups()) {
               root.add(groupNode(group, null));
            }
         } catch (VMDisconnectedException e) {
            // When the program disconnects mid-walk, the rows already built are dropped, so the
            // tree shows nothing rather than a partial list.
            root.removeAllChildren();
         }
      }
      ((DefaultTreeModel) tree.getModel()).setRoot(root);
      // getRowCount grows as each row expands, so the loop also reaches the newly shown children
      // and opens the whole tree.
      for (int row = 0; row < tree.getRowCount(); row++) {
         tree.expandRow(row);
      }
   }

   private ChangeList<Change> groupNode(ThreadGroupReference group, ThreadGroupInfo parent) {
      // A group takes its number before its subgroups and threads: for example, a top group gets
      // 0, its first subgroup 1, and that subgroup's threads 2 and 3.
      ThreadGroupInfo info = new ThreadGroupInfo(group, parent, index++);
      ChangeList<Change> node = new ChangeList<>(info);
      for (ThreadGroupReference subgroup : group.threadGroups()) {
         node.add(groupNode(subgroup, info));
      }
      for (ThreadReference thread : group.threads()) {
         ThreadInfo2 threadInfo = new ThreadInfo2(thread, index++);
         int status = JdiHelper2.status(thread);
         threadInfo.update(info, FramesView.framesOf(thread), null, status == ThreadReference.THREAD_STATUS_WAIT,
               status == ThreadReference.THREAD_STATUS_SLEEPING);
         node.add(new ChangeList<>(threadInfo));
      }
      return node;
   }
}
