package unnamed;

/** A separator entry of a menu spec, shown under the mask's limits. */
public class MenuSeparator {
   final int mask;

   public MenuSeparator(int mask) {
      this.mask = mask;
   }
}
