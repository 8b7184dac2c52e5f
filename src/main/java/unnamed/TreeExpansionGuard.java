/*
 * Mirrors each expand or collapse of an ExpansionTree onto the ChangeList node being changed, by
 * setting its expanded flag.
 */
package unnamed;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

class TreeExpansionGuard implements TreeWillExpandListener {
    final ExpansionTree tree;

    TreeExpansionGuard(ExpansionTree tree) {
        this.tree = tree;
    }

    @Override
    public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
        // While the tree's ignoreEvents flag is set, the node's flag is left unchanged. The change
        // always goes ahead, because neither method throws ExpandVetoException.
        if (tree.ignoreEvents) {
            return;
        }
        // Every node reached here is cast to ChangeList; any other node type throws
        // ClassCastException.
        ChangeList changeList = (ChangeList) event.getPath().getLastPathComponent();

        changeList.setExpanded(false);
    }

    @Override
    public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
        if (tree.ignoreEvents) {
            return;
        }
        ChangeList changeList = (ChangeList) event.getPath().getLastPathComponent();

        changeList.setExpanded(true);
    }
}
