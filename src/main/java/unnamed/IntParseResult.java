package unnamed;

/** A number read from a text, and where the reading ended. */
public class IntParseResult {
   private final long value;
   private final int end;
   private final boolean failed;

   IntParseResult(long value, int end, boolean failed) {
      this.value = value;
      this.end = end;
      this.failed = failed;
   }

   /** Whether no number stood at the place. */
   public boolean failed() {
      return failed;
   }

   /** The index after the number. */
   public int end() {
      return end;
   }

   public int intValue() {
      return (int) value;
   }

   public long longValue() {
      return value;
   }
}
