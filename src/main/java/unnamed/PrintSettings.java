package unnamed;

/** Settings of printing. */
public final class PrintSettings {
   /** The zoom of printed pages, in percent. */
   static double printZoomPercentage = 100;

   private PrintSettings() {
   }

   public static double getPrintZoomPercentage() {
      return printZoomPercentage;
   }
}
