package unnamed;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import solsavo.viewer.jgrdi.DebugContext;

/**
 * A debugger tree that popup menus work on: rows of ChangeList nodes in a read-only model. It follows its session:
 * each context the session stops in becomes the tree's root, whose rows load again.
 */
public class TreeHolder extends JTree {
   private final TreeRefreshListener refreshListener = new TreeRefreshListener(this);
   Workspace session;

   public TreeHolder() {
      setModel(new ReadOnlyTreeModel(this, new ChangeList<DataContext>(null)));
   }

   public void setSession(Workspace session) {
      if (this.session != null) {
         this.session.removeWatchListener(refreshListener);
      }
      this.session = session;
      if (session != null) {
         session.addWatchListener(refreshListener);
      }
   }

   /** The expression of the row at the path: the names of its rows below the context, joined by '.'. */
   public static String labelOf(TreePath path) {
      String label = null;
      for (Object node : path.getPath()) {
         Object data = node instanceof ChangeList ? ((ChangeList<?>) node).getChange() : null;
         if (data instanceof DataContext && !(data instanceof DebugContext)) {
            label = ((DataContext) data).format(label == null ? null : label + ".", (DataContext) data);
         }
      }
      return label;
   }

   /** Shows the context: the root takes it and its rows are dropped, to load again. */
   public void refresh(DataContext context) {
      ChangeList<?> root = (ChangeList<?>) getModel().getRoot();
      root.setUserObject(context);
      root.clear();
      ((ReadOnlyTreeModel) getModel()).nodeStructureChanged(root);
   }
}
