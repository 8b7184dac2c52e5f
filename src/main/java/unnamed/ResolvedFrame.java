package unnamed;

/** A name resolved to its value. */
public class ResolvedFrame {
   public JdiValue value;
}
