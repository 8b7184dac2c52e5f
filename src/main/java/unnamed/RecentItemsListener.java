package unnamed;

/** Hears that the list of recent items changed. */
public interface RecentItemsListener {
   void itemsChanged(ListEntry[] items);
}
