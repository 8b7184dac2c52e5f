package unnamed;

/** Passes the text view's changes on to its document editor. */
public class EditorListener {
   final DocumentEditor owner;

   public EditorListener(DocumentEditor owner) {
      this.owner = owner;
   }

   void zoomChanged(int zoom) {
      owner.onZoomChanged(zoom);
   }
}
