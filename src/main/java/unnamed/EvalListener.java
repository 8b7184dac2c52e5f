package unnamed;

/** A part of a parsed statement that stands for a result of type T, with its source span. */
public interface EvalListener<T> extends SourceSpan {
}
