package unnamed;

/** The number of panels a viewer document has: read from its text, checked, and described. */
public final class ItemCounts {
   private ItemCounts() {
   }

   /** The extensions of the sources the debugger opens for a kind of file: Java sources. */
   public static String[] countsFor(int kind) {
      return new String[] { ".java" };
   }

   /** The count the text gives. */
   public static int parse(String text) throws XmlValueException {
      try {
         return Integer.parseInt(text.trim());
      } catch (NumberFormatException e) {
         throw new XmlValueException("Not a number of panels: " + text);
      }
   }

   /** Whether a document can have that many panels: 1 to 10. */
   public static boolean isValid(int count) {
      return count >= 1 && count <= 10;
   }

   /** The count as the messages show it. */
   public static String describe(int count) {
      return count + (count == 1 ? " panel" : " panels");
   }
}
