package unnamed;

/** A thread in the thread tree. */
public interface ThreadNode extends ThreadTreeNode, ItemInfo {
   boolean hasNoFrames();

   boolean isDaemon();
}
