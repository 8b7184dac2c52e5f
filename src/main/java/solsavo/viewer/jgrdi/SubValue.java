package solsavo.viewer.jgrdi;

/** One part of a value that a backend can split (elements, entries). */
public class SubValue {
}
