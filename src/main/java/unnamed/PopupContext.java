package unnamed;

import java.awt.Component;

import javax.swing.tree.TreePath;

import solsavo.viewer.jgrdi.Scope;

/** What a value tree's popup menu works on: the session, the tree, the row's path and data, the scope, the view. */
public class PopupContext {
   final Session session;
   final TreeHolder tree;
   final TreePath path;
   final DataContext data;
   final Scope scope;
   final Component component;

   public PopupContext(Session session, TreeHolder tree, TreePath path, DataContext data, Scope scope,
         Component component) {
      this.session = session;
      this.tree = tree;
      this.path = path;
      this.data = data;
      this.scope = scope;
      this.component = component;
   }
}
