package unnamed;

/** Where the variables of an action come from. */
public class ValueSource {
}
