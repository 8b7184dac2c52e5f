package unnamed;

/** The window of a viewer document that shows live values. */
public class SpecialDocumentViewer extends DocumentViewer {
   public SpecialDocumentViewer(DocumentWindow owner, String title, String position, int fileType, DisplayMode mode,
         int panels, int height, int width) {
      super(owner, title, position, fileType, mode, panels, height, width);
   }
}
