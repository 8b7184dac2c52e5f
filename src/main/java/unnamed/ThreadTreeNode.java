package unnamed;

/** A row of the thread tree: a thread group or a thread of the debugged program. */
public interface ThreadTreeNode extends Change, Keyed {
   @Override
   ThreadTreeNode getParent();

   String getName();

   long getUniqueId();

   /** The row's place in the order the tree was read in. */
   long getIndex();
}
