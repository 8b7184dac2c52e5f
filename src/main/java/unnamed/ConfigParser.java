package unnamed;

import java.util.EnumSet;

/**
 * A tokenizer of settings files: '#' and ';' start a comment to the line end, quotes enclose strings; it also finds
 * numbers, words and brackets. As a highlighter it writes a style into the low six bits of each char's attribute
 * (3 comment, 4 string, 5 number, 13 brace, 14 parenthesis, 15 bracket), marks token starts (0x40) and ends (0x80),
 * and leaves chars flagged 0x100 or 0x200 as they are. Every line starts afresh, so the end state is always 0.
 * Tokens for a parser: 257 word, 259 number, 260 string, 261 comment, 266 unterminated string, other chars as
 * themselves, 0 at the end.
 */
public class ConfigParser implements Lexer, ScannerSupport {
   private char[] source;
   private int limit;
   private int position;
   private int line;
   private String fileName;
   private String resultText;
   private int status;

   @Override
   public ParseResult scanTokens(ParserContext context, char[] text, char[] attributes, int start, int end,
         ParseResult state, ParseResult oldNext, ErrorListener listener) {
      source = text;
      limit = end;
      position = start;
      int firstChanged = -1;
      ModelPart part = new ModelPart();
      int next = start;
      int token;
      while ((token = scanToken(part)) != 0) {
         firstChanged = mark(attributes, next, part.start, 0, false, firstChanged);
         firstChanged = mark(attributes, part.start, part.end + 1, styleOf(token), true, firstChanged);
         next = part.end + 1;
      }
      firstChanged = mark(attributes, next, end, 0, false, firstChanged);
      source = null;
      if (listener != null) {
         listener.onChange(firstChanged);
      }
      return ParseResult.of(0);
   }

   private static int styleOf(int token) {
      switch (token) {
         case 261:
            return 3;
         case 260:
         case 266:
            return 4;
         case 259:
            return 5;
         case '{':
         case '}':
            return 13;
         case '(':
         case ')':
            return 14;
         case '[':
         case ']':
            return 15;
         default:
            return 0;
      }
   }

   /**
    * Writes the style into the chars from start to end (exclusive) not flagged 0x100 or 0x200, with the token start
    * and end marks when asked; returns the first changed offset so far.
    */
   static int mark(char[] attributes, int start, int end, int style, boolean token, int firstChanged) {
      for (int i = start; i < end; i++) {
         char old = attributes[i];
         if ((old & 0x300) != 0) {
            continue;
         }
         char attr = (char) ((old & 0xff00) | style);
         if (token && i == start) {
            attr |= 0x40;
         }
         if (token && i == end - 1) {
            attr |= 0x80;
         }
         attributes[i] = attr;
         if (firstChanged < 0 && (attr & 0x3f) != (old & 0x3f)) {
            firstChanged = i;
         }
      }
      return firstChanged;
   }

   @Override
   public void reset(ParserContext context, char[] source, int length, String fileName, CodeKind mode) {
      this.source = source;
      this.limit = length;
      this.fileName = fileName;
      position = 0;
      line = 1;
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
      while (position < limit && Character.isWhitespace(source[position])) {
         if (source[position++] == '\n') {
            line++;
         }
      }
      part.start = position;
      part.line = line;
      if (position >= limit) {
         part.end = position;
         return 0;
      }
      char c = source[position++];
      int token = c;
      if (c == '#' || c == ';') {
         while (position < limit && source[position] != '\n') {
            position++;
         }
         token = 261;
      } else if (c == '"' || c == '\'') {
         while (position < limit && source[position] != c && source[position] != '\n') {
            position++;
         }
         if (position < limit && source[position] == c) {
            position++;
            token = 260;
         } else {
            reportError("string is not closed", part.start, position - 1);
            token = 266;
         }
      } else if (Character.isDigit(c)) {
         while (position < limit && (Character.isLetterOrDigit(source[position]) || source[position] == '.')) {
            position++;
         }
         token = 259;
      } else if (Character.isLetter(c) || c == '_') {
         while (position < limit && (Character.isLetterOrDigit(source[position]) || source[position] == '_'
               || source[position] == '.' || source[position] == '-')) {
            position++;
         }
         token = 257;
      }
      part.end = position - 1;
      return token;
   }

   @Override
   public long scanPacked(ModelPart part) {
      int token = scanToken(part);
      return (long) token << 48 | TextHasher.hash(source, part.start, token == 0 ? 0 : part.end - part.start + 1);
   }

   @Override
   public void reportError(String message, int start, int end) {
      reportErrorAt(message, start, end, false);
   }

   @Override
   public void reportErrorAt(String message, int start, int end, boolean atOrBefore) {
      if (resultText == null && source != null) {
         resultText = ErrorFormatter.format(fileName, message, source, limit, start, end - start + 1,
               atOrBefore ? EnumSet.of(FormatOption.AT_OR_BEFORE) : EnumSet.noneOf(FormatOption.class));
      }
      status = 2;
   }

   @Override
   public void reportErrorSpan(String message, ModelPart span) {
      reportErrorAt(message, span.start, span.end, false);
   }
}
