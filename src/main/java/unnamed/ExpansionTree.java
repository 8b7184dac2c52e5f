package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The tree of the names a session can load, by kind (its TreeModel); each node keeps whether it is expanded. The
 * selected node's path ("kind/name") can be read and set, so that a log can carry it.
 */
public class ExpansionTree extends JTree {
   /** While true, expanding and collapsing are not recorded in the nodes. */
   boolean ignoreEvents;

   public ExpansionTree() {
      super(new DefaultTreeModel(new ChangeList<String>(null)));
      setRootVisible(false);
      setShowsRootHandles(true);
      addTreeWillExpandListener(new TreeExpansionGuard(this));
   }

   /** Shows the names of the session (none without one). */
   public void setSession(Workspace session) {
      ChangeList<String> root = new ChangeList<>(null);
      if (session != null) {
         for (Map.Entry<String, List<String>> kind : session.getTree().names.entrySet()) {
            ChangeList<String> kindNode = new ChangeList<>(kind.getKey());
            for (String name : kind.getValue()) {
               kindNode.add(new ChangeList<>(name));
            }
            root.add(kindNode);
         }
      }
      ignoreEvents = true;
      ((DefaultTreeModel) getModel()).setRoot(root);
      ignoreEvents = false;
   }

   /** The selected node's path, its names joined by '/'; "" when nothing is selected. */
   public String getPath() {
      TreePath path = getSelectionPath();
      if (path == null) {
         return "";
      }
      List<String> names = new ArrayList<>();
      for (Object node : path.getPath()) {
         Object name = ((ChangeList<?>) node).getChange();
         if (name != null) {
            names.add(name.toString());
         }
      }
      return String.join("/", names);
   }

   /** Selects and shows the node of that path, when there is one. */
   public void setPath(String path) {
      ChangeList<?> node = (ChangeList<?>) getModel().getRoot();
      TreePath treePath = new TreePath(node);
      for (String name : path.split("/")) {
         ChangeList<?> match = null;
         for (int i = 0; i < node.getChildCount() && match == null; i++) {
            ChangeList<?> child = (ChangeList<?>) node.getChildAt(i);
            match = name.equals(String.valueOf(child.getChange())) ? child : null;
         }
         if (match == null) {
            return;
         }
         node = match;
         treePath = treePath.pathByAddingChild(node);
      }
      ignoreEvents = true;
      setSelectionPath(treePath);
      scrollPathToVisible(treePath);
      ignoreEvents = false;
   }
}
