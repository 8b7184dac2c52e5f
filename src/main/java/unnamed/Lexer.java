package unnamed;

/** A tokenizer that a parser pulls tokens from; errors are formatted with the file name and position. */
public interface Lexer {
   /** 2 after an error. */
   int getStatus();

   /** The formatted error text, or null. */
   String getResultText();

   void reset(ParserContext context, char[] source, int length, String fileName, CodeKind mode);

   /** The next token's type (0 at the end); its span goes into the model part. */
   int scanToken(ModelPart part);

   /** The next token packed: type in bits 48 and up, kind flags in the top bits, a 48-bit hash of its text below. */
   long scanPacked(ModelPart part);

   void init(Object context, char[] source, int length, String fileName);

   void reportError(String message, int start, int end);

   void reportErrorAt(String message, int start, int end, boolean atOrBefore);

   void reportErrorSpan(String message, ModelPart span);
}
