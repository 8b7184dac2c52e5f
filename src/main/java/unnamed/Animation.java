package unnamed;

/** The animation of a model (see ModelBase). */
public class Animation {
}
