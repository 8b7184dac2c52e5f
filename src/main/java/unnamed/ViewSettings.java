package unnamed;

/** The settings a viewer canvas is made with. */
public abstract class ViewSettings {
}
