package unnamed;

/** Whole numbers read from a text (to the end of its line), and where the reading ended. */
public class ArrayParseResult {
   private final int[] values;
   private final int end;
   private final boolean invalid;

   ArrayParseResult(int[] values, int end, boolean invalid) {
      this.values = values;
      this.end = end;
      this.invalid = invalid;
   }

   public boolean isInvalid() {
      return invalid;
   }

   public int getEnd() {
      return end;
   }

   public int[] getValues() {
      return values;
   }
}
