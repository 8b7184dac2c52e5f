package unnamed;

/** A token read ahead by a parser: its type and span (end inclusive). */
public class Token implements TokenView {
   private final int start;
   private final int end;
   int type;

   public Token(ModelPart span) {
      start = span.start;
      end = span.end;
   }

   @Override
   public int getStart() {
      return start;
   }

   @Override
   public int getEnd() {
      return end;
   }

   @Override
   public String text(char[] source) {
      return new String(source, start, end - start + 1);
   }
}
