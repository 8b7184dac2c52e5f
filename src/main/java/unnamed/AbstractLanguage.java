package unnamed;

import java.awt.Color;
import java.nio.charset.Charset;

/** A language the editor knows: its names, file extension, keys, colour, layout options and tools. */
public abstract class AbstractLanguage {
   /** The language's slot in LanguageRegistry.languages. */
   final int index;
   protected String displayName;
   protected String name;
   protected String extension;
   protected String shortName;
   protected char keyChar;
   protected char altKeyChar;
   protected Color color;
   protected int indentSize = 4;
   protected boolean tabsAsSpaces;
   protected boolean visible;
   protected boolean autoIndent;
   protected boolean wordWrap;
   protected boolean foldable;
   protected boolean commentsNested;
   protected boolean caseInsensitive;

   protected AbstractLanguage(int index) {
      this.index = index;
   }

   /** The text a new file of this language starts with, or null. */
   protected String formatOutput(CharsetDefaults data, char[] buffer, int offset, Charset charset, String text) {
      return text;
   }

   /** The header text of a file of this language, or null. */
   protected String formatHeader(CharsetDefaults data, char[] buffer, int offset, String text) {
      return null;
   }

   /** The highlighter, or null when the language has none. */
   public ScannerSupport getInstance() {
      return null;
   }

   /** A new lexer for a parser, or null when the language has none. */
   public Lexer createInstance() {
      return null;
   }

   public String getLabelFor(CharsetDefaults data) {
      return displayName;
   }

   protected boolean supportsFolding() {
      return foldable;
   }

   /** The factory of the debugger scopes of this language, or null. */
   protected ScopeBuilder createLexer() {
      return null;
   }

   /** The language to fall back on for what this one does not do, or null. */
   protected AbstractLanguage getFallbackLanguage() {
      return null;
   }

   protected boolean isSpecialFile(String path) {
      return false;
   }

   protected String getDisplayName(OpenFile file, boolean caseSensitive) {
      return displayName;
   }
}
