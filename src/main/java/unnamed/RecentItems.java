package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The links the user keeps (Help > Edit Links), as the viewer windows' Help menus list them. */
public class RecentItems {
   private final List<RecentItemsListener> listeners = new ArrayList<>();
   private ListEntry[] items = new ListEntry[0];

   /** The links. */
   public ListEntry[] getItems() {
      return items;
   }

   /** The listener hears each change of the links. */
   public void addListener(RecentItemsListener listener) {
      listeners.add(listener);
   }

   public void removeListener(RecentItemsListener listener) {
      listeners.remove(listener);
   }

   /** The links changed. */
   void setItems(List<ListEntry> entries) {
      items = entries.toArray(new ListEntry[0]);
      for (RecentItemsListener listener : new ArrayList<>(listeners)) {
         listener.itemsChanged(items);
      }
   }
}
