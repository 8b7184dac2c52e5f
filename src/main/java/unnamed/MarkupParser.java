/*
 * Tokenizes XML text held in a char array with one cursor, and reuses that tokenizer to paint
 * highlight styles into an attribute array. reset or init loads the buffer and clears the line
 * count, capture flag, error text and status. scanToken then calls scan, which dispatches on the
 * char at the cursor through startsWith, skipTo, enclosed and scanName, all sharing position,
 * limit and line. Errors pass through reportErrorAt, which keeps the first formatted message and
 * sets status to 2. scanTokens loops over scanToken, switching capture by whether it is inside a
 * tag, and returns comment or tag state for the next range.
 */
package unnamed;

import java.util.EnumSet;

/**
 * The lexer of XML documents. Outside element content it returns 256 for blanks, 257 for a name, 258 for a #NAME,
 * 260 for a quoted literal, 261 for a comment, 262 for a processing instruction, 263 for "&lt;!", 264 for "/&gt;",
 * 265 for "&lt;/", and the chars &lt; &gt; = ( ) | , * + ? % ; [ ] as themselves; in content (capture mode) a run
 * of text is 259. 266 is an error (unterminated or unknown), 0 the end.
 */
public class MarkupParser implements Lexer, ScannerSupport {
   /**
    * A char here that starts no longer token is returned as its own code; any other unmatched char
    * yields 266.
    */
   private static final String SINGLE_CHARS = "<>=()|,*+?%;[]";

   private char[] source;
   private int limit;
   private int position;
   private int line;
   private String fileName;
   /**
    * When true, text up to the next '<' becomes one 259 token; scanTokens sets it before every
    * token.
    */
   private boolean capture;
   /**
    * Holds only the first error's formatted message; status becomes 2 on every error.
    */
   private String resultText;
   private int status;

   public MarkupParser() {
   }

   /** A highlighter for the language's settings. */
   public MarkupParser(ParserContext context) {
   }

   /**
    * Highlights XML: names and punctuation of tags 1, literals 4, comments 3, processing instructions 2; text between
    * tags keeps no style. The state at the end of the range is 1 inside a comment, 2 inside a tag, else 0.
    */
   @Override
   public ParseResult scanTokens(ParserContext context, char[] text, char[] attributes, int start, int end,
         ParseResult state, ParseResult oldNext, ErrorListener listener) {
      // reset sets limit to end, so no token runs past the range, and moves the cursor to 0, which
      // is why position is set to start afterwards.
      reset(context, text, end, null, CodeKind.CSD);
      position = start;
      int firstChanged = -1;
      boolean inComment = false;
      // State 1 means the previous range ended inside a comment, so the text up to and including
      // "-->" is painted with style 3. If "-->" is absent, skipTo leaves the cursor at limit, the
      // whole range is comment, and the state stays 1.
      if (state.getState() == 1) {
         inComment = !skipTo("-->");
         position = inComment ? limit : position + 3;
         firstChanged = ConfigParser.mark(attributes, start, position, 3, false, firstChanged);
      }
      boolean inTag = state.getState() == 2;
      ModelPart part = new ModelPart();
      int next = position;
      while (position < limit) {
         // Outside tags, element text is taken as one 259 token. Inside tags, names, literals and
         // punctuation are scanned one by one.
         capture = !inTag;
         int token = scanToken(part);
         if (token == 0) {
            break;
         }
         int style = styleOf(token, part.start);
         // Only an unterminated comment sets this. Such a comment runs to limit, so it is always
         // the last token of the range.
         inComment = token == 266 && style == 3;
         if (token == '<' || token == 263 || token == 265) {
            inTag = true;
         } else if (token == '>' || token == 264) {
            inTag = false;
         }
         // The span from the previous token's end to this token's start is cleared to style 0,
         // then the token itself is painted. part.end is inclusive, hence the +1.
         firstChanged = ConfigParser.mark(attributes, next, part.start, 0, false, firstChanged);
         firstChanged = ConfigParser.mark(attributes, part.start, part.end + 1, style, style != 0, firstChanged);
         next = part.end + 1;
      }
      // Whatever follows the last token up to end is cleared to style 0.
      firstChanged = ConfigParser.mark(attributes, next, end, 0, false, firstChanged);
      // Drops the reference to the caller's text array once the range is painted.
      source = null;
      if (listener != null) {
         listener.onChange(firstChanged);
      }
      return ParseResult.of(inComment ? 1 : inTag ? 2 : 0);
   }

   private int styleOf(int token, int start) {
      switch (token) {
         case 256:
         case 259:
            return 0;
         case 260:
            return 4;
         case 261:
            return 3;
         case 262:
            return 2;
         case 266:
            // An error token is styled by what began at its start: an unclosed "<!--" gets 3 and
            // an unclosed "<?" gets 2. An unclosed literal starts at its quote and so gets 4, like
            // a closed one, and an unexpected character also falls to 4.
            return startsAt(start, "<!--") ? 3 : startsAt(start, "<?") ? 2 : source[start] == '<' ? 1 : 4;
         default:
            return 1;
      }
   }

   /**
    * startsWith reads at the cursor, so the cursor is moved to offset and then restored, leaving
    * the scan state untouched.
    */
   private boolean startsAt(int offset, String text) {
      int saved = position;
      position = offset;
      boolean result = startsWith(text);
      position = saved;
      return result;
   }


   /** In element content, text up to the next tag is one token. */
   public void setCaptureMode(boolean capture) {
      this.capture = capture;
   }

   @Override
   public void reset(ParserContext context, char[] source, int length, String fileName, CodeKind mode) {
      this.source = source;
      this.limit = length;
      this.fileName = fileName;
      position = 0;
      line = 1;
      capture = false;
      resultText = null;
      status = 0;
   }

   @Override
   public void init(Object context, char[] source, int length, String fileName) {
      reset((ParserContext) context, source, length, fileName, CodeKind.CSD);
   }

   @Override
   public int getStatus() {
      return status;
   }

   @Override
   public String getResultText() {
      return resultText;
   }

   @Override
   public int scanToken(ModelPart part) {
      // The token spans part.start to part.end inclusive. For "<a>" at offset 0, scan returns '<'
      // with position 1, so end is 0. At the end of input the token is 0 and end equals start.
      int start = position;
      part.start = start;
      part.line = line;
      int token = position >= limit ? 0 : scan();
      part.end = token == 0 ? start : position - 1;
      return token;
   }

   private int scan() {
      char c = source[position];
      // In capture mode a '<' is not swallowed: it falls through and is scanned as a normal token.
      if (capture && c != '<') {
         skipTo("<");
         return 259;
      }
      if (Character.isWhitespace(c)) {
         while (position < limit && Character.isWhitespace(source[position])) {
            advance();
         }
         return 256;
      }
      // "<!--" is tested before "<!" and "<?" before the single '<', so comments and processing
      // instructions are not split into shorter tokens.
      if (startsWith("<!--")) {
         return enclosed(4, "-->", 261, "comment is not closed");
      }
      if (startsWith("<?")) {
         return enclosed(2, "?>", 262, "processing instruction is not closed");
      }
      if (startsWith("<!") || startsWith("</") || startsWith("/>")) {
         position += 2;
         // c is the first char, so '/' means "/>" (264). Otherwise a '!' second char means "<!"
         // (263) and anything else means "</" (265).
         return c == '/' ? 264 : source[position - 1] == '!' ? 263 : 265;
      }
      // The opening quote is consumed here, so enclosed gets openLength 0 and the matching quote
      // char as its closer. A double-quoted literal may therefore contain single quotes, and the
      // reverse.
      if (c == '"' || c == '\'') {
         advance();
         return enclosed(0, String.valueOf(c), 260, "literal is not closed");
      }
      // A '#' counts only when a name-start char follows. A lone '#' falls through to the
      // unexpected-character error.
      if (c == '#' && position + 1 < limit && isNameStart(source[position + 1])) {
         advance();
         scanName();
         return 258;
      }
      if (isNameStart(c)) {
         scanName();
         return 257;
      }
      advance();
      if (SINGLE_CHARS.indexOf(c) >= 0) {
         return c;
      }
      // The bad char has already been consumed, so the span is the single char at position - 1,
      // and later calls continue after it.
      reportError("unexpected character '" + c + "'", position - 1, position - 1);
      return 266;
   }

   private void advance() {
      // Only advance counts newlines. The direct jumps over "<!", "</", "/>", open prefixes and
      // closers never cross a '\n', so line stays exact.
      if (source[position++] == '\n') {
         line++;
      }
   }

   private boolean startsWith(String text) {
      // Returns false rather than reading past limit when the text would not fit.
      if (position + text.length() > limit) {
         return false;
      }
      for (int i = 0; i < text.length(); i++) {
         if (source[position + i] != text.charAt(i)) {
            return false;
         }
      }
      return true;
   }

   /** Moves to the next occurrence of the text (or the end); whether it was found. */
   private boolean skipTo(String text) {
      // Stops either at the first char of text or at limit. The result is false only in the second
      // case, when position equals limit.
      while (position < limit && !startsWith(text)) {
         advance();
      }
      return position < limit;
   }

   private int enclosed(int openLength, String close, int token, String unterminated) {
      // With openLength 0 the opening quote is already consumed, so start backs up one to include
      // it in the error span.
      int start = position - (openLength == 0 ? 1 : 0);
      position += openLength;
      if (!skipTo(close)) {
         // The error span runs from the opening delimiter to the last char of the input.
         reportError(unterminated, start, limit - 1);
         return 266;
      }
      position += close.length();
      return token;
   }

   private static boolean isNameStart(char c) {
      // Letters, '_' and ':' start a name; scanName additionally accepts digits, '-' and '.' after
      // the first char.
      return Character.isLetter(c) || c == '_' || c == ':';
   }

   private void scanName() {
      while (position < limit && (isNameStart(source[position]) || Character.isDigit(source[position])
            || source[position] == '-' || source[position] == '.')) {
         advance();
      }
   }

   @Override
   public long scanPacked(ModelPart part) {
      int token = scanToken(part);
      // The token code is shifted to bit 48 and up and combined with a hash of the token's chars.
      // At the end of input the hash covers zero chars.
      return (long) token << 48 | TextHasher.hash(source, part.start, token == 0 ? 0 : part.end - part.start + 1);
   }

   @Override
   public void reportError(String message, int start, int end) {
      reportErrorAt(message, start, end, true);
   }

   @Override
   public void reportErrorAt(String message, int start, int end, boolean atOrBefore) {
      // Only the first error is formatted; the length passed is end - start + 1 because end is
      // inclusive.
      if (resultText == null) {
         EnumSet<FormatOption> options = EnumSet.noneOf(FormatOption.class);
         if (atOrBefore) {
            options.add(FormatOption.AT_OR_BEFORE);
         }
         resultText = ErrorFormatter.format(fileName, message, source, limit, start, end - start + 1, options);
      }
      status = 2;
   }

   @Override
   public void reportErrorSpan(String message, ModelPart span) {
      // Unlike reportError, this passes false, so AT_OR_BEFORE is not added for spans.
      reportErrorAt(message, span.start, span.end, false);
   }
}
