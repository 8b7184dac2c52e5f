package unnamed;

/** A span of source text: first and last offset, and the line it starts on. */
public class ModelPart {
   public int start;
   public int end;
   public int line;
}
