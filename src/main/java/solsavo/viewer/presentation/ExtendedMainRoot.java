package solsavo.viewer.presentation;

/** The main panel of a presentation view that has the extended options; it can be focused. */
public class ExtendedMainRoot extends PresentationView.MainRoot {
   public ExtendedMainRoot(PresentationView<?> view) {
      view.super();
      setFocusable(true);
   }
}
