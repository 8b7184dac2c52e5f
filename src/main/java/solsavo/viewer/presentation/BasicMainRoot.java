package solsavo.viewer.presentation;

/** The main panel of a presentation view. */
public class BasicMainRoot extends PresentationView.MainRoot {
   public BasicMainRoot(PresentationView<?> view) {
      view.super();
   }
}
