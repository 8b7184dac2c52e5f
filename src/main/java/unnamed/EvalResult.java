package unnamed;

/** The result of an action, as text. */
public interface EvalResult {
   String getText();
}
