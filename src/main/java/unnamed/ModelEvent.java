package unnamed;

/** A change of a model (see ModelListener). */
public class ModelEvent {
}
