package unnamed;

/** A history box of an options window: entries as long and as many as given, pinned entries first. */
public class ListField extends HistoryComboBox {
   final Object owner;

   public ListField(Object owner, int maxItemLength, int maxItems, boolean addEmpty, String[] pinnedItems,
         String label) {
      super(maxItemLength, maxItems, addEmpty, pinnedItems, label);
      this.owner = owner;
   }
}
