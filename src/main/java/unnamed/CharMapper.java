package unnamed;

/** Switches a formatted char between its variants: each toggle flips one of the char's low variant bits. */
public final class CharMapper {
   private CharMapper() {
   }

   public static char toggleA(char c) {
      return (char) (c ^ 0x01);
   }

   public static char toggleB(char c) {
      return (char) (c ^ 0x02);
   }

   public static char toggleC(char c) {
      return (char) (c ^ 0x04);
   }
}
