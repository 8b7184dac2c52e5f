package unnamed;

/** The languages by slot; slots 0 to 3 have no language in this program and stay empty. */
public final class LanguageRegistry {
   public static final AbstractLanguage[] languages = new AbstractLanguage[12];

   static {
      languages[4] = new SpecialFileLanguage();
      languages[5] = new ScriptLanguage();
      languages[6] = new ConfigLanguage();
      languages[7] = new ShellLanguage();
      languages[8] = new MarkupLanguage();
      languages[9] = new ProjectLanguage();
      languages[10] = new TextLanguage();
      languages[11] = new HelpLanguage();
   }

   private LanguageRegistry() {
   }

   /** Whether a line that ends in a backslash goes on in the next, indented one: the language indents itself. */
   public static boolean supportsContinuation(int index) {
      return languages[index] != null && languages[index].autoIndent;
   }

   /** The indent size of the language; 0 for an empty slot. */
   public static int indentOf(int index) {
      return languages[index] == null ? 0 : languages[index].indentSize;
   }

   /** Whether the language wraps long lines. */
   public static boolean usesWrapMode(int index) {
      return languages[index] != null && languages[index].wordWrap;
   }

   /** The scope builder of the project's language (its slot). */
   public static ScopeBuilder forProject(int project) {
      return languages[project].createLexer();
   }

   /** Whether the slot holds a language that is offered. */
   public static boolean isEnabled(int index) {
      return languages[index] != null && languages[index].visible;
   }

   /** The number of slots, empty ones included. */
   public static int getCount() {
      return languages.length;
   }

   /** The display name of the language in the slot, or null for an empty slot. */
   public static String getName(int index) {
      return languages[index] == null ? null : languages[index].displayName;
   }
}
