package unnamed;

/** Reloads a document editor's view when the document settings change. */
public class ViewListener implements StatusListener {
   final DocumentEditor owner;

   public ViewListener(DocumentEditor owner) {
      this.owner = owner;
   }

   @Override
   public void refreshToolTip() {
      owner.reloadView();
   }
}
