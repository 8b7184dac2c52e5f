package unnamed;

/** A span of the source of an expression. */
public interface SourceSpan {
   int getStartOffset();

   SourcePosition getStart();

   int getEndOffset();

   SourcePosition getEnd();
}
