package solsavo;

/** Icons that grow with the font; they grow to a largest size. */
public class AutosizedIcon {
   /** The largest size an icon grows to, in pixels. */
   static int maxSize = 64;

   public static int getMaxSize() {
      return maxSize;
   }
}
