package unnamed;

/** Reloads a document editor's view when the document settings change. */
public class ViewListener {
   final DocumentEditor owner;

   public ViewListener(DocumentEditor owner) {
      this.owner = owner;
   }

   void settingsChanged() {
      owner.reloadView();
   }
}
