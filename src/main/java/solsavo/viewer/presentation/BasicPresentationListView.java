package solsavo.viewer.presentation;

/** The list views' parts (see ListViewState). */
public class BasicPresentationListView {
   /** An element a list view shows. */
   public static class ElementData {
   }
}
