package unnamed;

/** What the program is busy with, for error messages; null when nothing is named. */
public final class CurrentOperation {
   static volatile String operation;

   private CurrentOperation() {
   }

   public static String describe() {
      return operation;
   }
}
