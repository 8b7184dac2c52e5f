/*
 * Builds a popup menu for a tree path from the session, holder, data context, flag, scope and
 * component.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

import solsavo.viewer.jgrdi.Scope;

public interface PopupMenuFactory {
    JPopupMenu createPopupMenu(Session session, TreeHolder holder, TreePath path, DataContext data, boolean flag, Scope scope, Component component);
}
