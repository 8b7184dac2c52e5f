/*
 * A DefaultTreeModel that ignores edits: valueForPathChanged has an empty body, so an edited value
 * never reaches the node or the listeners.
 */
package unnamed;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

@SuppressWarnings("serial")
class ReadOnlyTreeModel extends DefaultTreeModel {

	final TreeHolder holder;

	ReadOnlyTreeModel(TreeHolder holder, TreeNode treeNode) {
		super(treeNode);
		this.holder = holder;
	}

	@Override
	public void valueForPathChanged(TreePath treePath, Object newValue) {
	}

}
