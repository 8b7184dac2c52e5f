package solsavo.viewer.jgrdi;

/** The kinds of parts of a value. */
public enum SubValueTypes {
}
