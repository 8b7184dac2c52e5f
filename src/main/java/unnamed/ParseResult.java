package unnamed;

/** The lexer state at the end of a line (open comments, strings), packed into an int; equal states are equal. */
public class ParseResult {
   private static final ParseResult[] SMALL = new ParseResult[16];
   private final int state;

   static {
      for (int i = 0; i < SMALL.length; i++) {
         SMALL[i] = new ParseResult(i);
      }
   }

   protected ParseResult(int state) {
      this.state = state;
   }

   public static ParseResult of(int state) {
      return state >= 0 && state < SMALL.length ? SMALL[state] : new ParseResult(state);
   }

   public int getState() {
      return state;
   }

   @Override
   public boolean equals(Object o) {
      return o != null && o.getClass() == getClass() && ((ParseResult) o).state == state;
   }

   @Override
   public int hashCode() {
      return state;
   }
}
