package unnamed;

/** A component with an id of its own. */
public interface IdentifiedComponent {
   String getId();
}
