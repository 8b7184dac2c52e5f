package unnamed;

/** A value with a label (see Item). */
public interface LabeledValue {
}
