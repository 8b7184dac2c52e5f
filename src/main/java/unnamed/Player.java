package unnamed;

/** The animation player of the viewers: stopped (0) or playing (1). */
public final class Player {
   static int mode;

   private Player() {
   }

   public static void reset() {
      mode = 0;
   }

   public static void setMode(int mode) {
      Player.mode = mode;
   }
}
