package unnamed;

/** A setting applied to a session. */
public class Setting {
}
