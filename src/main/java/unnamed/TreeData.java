package unnamed;

/** What a value tree shows: its root row, the row to select (or null), and whether the root shows and is expanded. */
public class TreeData<T> {
   final T root;
   final Object selection;
   final boolean rootVisible;
   final boolean expanded;

   public TreeData(T root, Object selection, boolean rootVisible, boolean expanded) {
      this.root = root;
      this.selection = selection;
      this.rootVisible = rootVisible;
      this.expanded = expanded;
   }
}
