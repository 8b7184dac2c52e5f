package unnamed;

/** A frame of a debugged program of another language than Java. */
public class Frame3 extends DebugController {
   /** Whether the text can name a place to debug: a name of letters, digits and underscores. */
   public static boolean isSupportedDebugId(String id) {
      return id != null && id.matches("[A-Za-z_][A-Za-z_0-9]*");
   }
}
