package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the debugger's trees: it holds a change (the row's data) and its children; invalidate marks the children
 * stale until they are loaded again.
 */
public class ChangeList<T> extends DefaultMutableTreeNode {
   private boolean valid = true;
   private boolean expanded;

   public ChangeList(T change) {
      super(change);
   }

   @SuppressWarnings("unchecked")
   public T getChange() {
      return (T) getUserObject();
   }

   /** Drops the children. */
   public void clear() {
      removeAllChildren();
      valid = true;
   }

   /** Marks the children stale. */
   public void invalidate() {
      valid = false;
   }

   public boolean isValid() {
      return valid;
   }

   public void setExpanded(boolean expanded) {
      this.expanded = expanded;
   }

   public boolean isExpanded() {
      return expanded;
   }
}
