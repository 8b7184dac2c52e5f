package unnamed;

/** The program the debug-session test runs in a second JVM. */
public final class DebugTarget {
   private DebugTarget() {
   }

   public static void main(String[] args) {
      System.out.println("target says " + String.join(",", args));
   }
}
