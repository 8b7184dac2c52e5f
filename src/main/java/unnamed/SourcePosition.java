package unnamed;

/** A place in the source of an expression: offset, line and column. */
public class SourcePosition {
   public int offset;
   public int line;
   public int column;
}
