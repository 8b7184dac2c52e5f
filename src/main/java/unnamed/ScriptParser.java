package unnamed;

/**
 * The parser of the script language, as far as the lexer needs it: it scans an embedded expression
 * {@code \{...}} of a string template to its closing brace.
 */
public class ScriptParser {
   private final ScriptTokenizer lexer = new ScriptTokenizer();

   public ScriptParser(ParserContext context, char[] source, int length, String fileName, CodeKind mode) {
      lexer.reset(context, source, length, fileName, mode);
   }

   public Lexer getLexer() {
      return lexer;
   }

   /** Scans from the lexer's place past the braces of the expression; puts the offset of the closing brace in end[0]. */
   public void parseEmbedded(int[] end) throws ScanException {
      ModelPart span = new ModelPart();
      int depth = 0;
      while (true) {
         int token = lexer.scanToken(span);
         if (token == 0 || lexer.getStatus() == 2) {
            throw new ScanException("embedded expression is not closed");
         }
         if (token == '{') {
            depth++;
         } else if (token == '}' && --depth == 0) {
            end[0] = span.start;
            return;
         }
      }
   }
}
