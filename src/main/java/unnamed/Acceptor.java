package unnamed;

/** A filter that says whether it lets things through. */
public interface Acceptor {
   boolean accepts();
}
