package solsavo.viewer;

/** Sizes of the viewers' drawing, from the font height. */
public final class Sizes {
   private Sizes() {
   }

   /** The width of a very thin edge: a twentieth of the font height, at least one pixel. */
   public static int getVeryThinEdge(int fontHeight) {
      return Math.max(1, fontHeight / 20);
   }
}
