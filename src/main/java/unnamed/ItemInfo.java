package unnamed;

/** An item a session change names (see SessionChangeEvent): a thread and its state, as a row of the thread tree. */
public interface ItemInfo extends Keyed, Change {
   default boolean isSuspended() {
      return false;
   }

   default boolean hasChildren() {
      return false;
   }

   default boolean isAlive() {
      return true;
   }

   default boolean isVirtual() {
      return false;
   }

   /** The text before the item's name, or null. */
   default String getPrefix() {
      return null;
   }
}
