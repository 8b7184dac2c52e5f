package unnamed;

/** The settings of a viewer document window's canvas: those of its window. */
public class DocumentViewSettings extends ViewSettings {
   final DocumentWindow window;

   public DocumentViewSettings(DocumentWindow window) {
      this.window = window;
   }
}
