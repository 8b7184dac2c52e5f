/*
 * Turns a char array of script source into integer token codes plus inclusive source spans, and
 * runs in two ways that share one lookahead engine. scanTokens runs a highlighting pass: it sets
 * parsing, writes style bits into a parallel flags array and returns a small state (plus a brace
 * stack) so a later pass can resume inside a comment or string. reset or init prepares
 * parser-facing scanning instead, where operators and keywords get distinct codes and the first
 * error is formatted and kept. Every character comes through advance(), which keeps a
 * one-character lookahead and translates backslash-u escapes, so one of these entry points must
 * prime it before scanToken is called. String and template bodies containing a backslash-brace
 * expression either push onto a stack (highlighting) or are skipped by running a nested
 * ScriptParser over the same source.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.EnumSet;
import java.util.List;

/**
 * Holds mutable per-scan state such as the cursor, lookahead, comment or string flags and the
 * error message, so an instance serves one scan at a time and is re-armed by reset or scanTokens.
 */
public class ScriptTokenizer implements Lexer, ScannerSupport {
   /**
    * Same value as the in-comment bit that scanTokens reads from and packs into its ParseResult
    * state.
    */
   private static final int FLAG_ONE = 1;
   /**
    * Same value as the inside-template-string bit of the scanTokens state.
    */
   private static final int FLAG_TWO = 2;
   /**
    * Same value as the inside-template-expression bit of the scanTokens state.
    */
   private static final int FLAG_FOUR = 4;
   /**
    * Strings built by the static block below; keyword entries and error reports refer to them by
    * index, so the order of entries in the encoded segments fixes what each index means.
    */
   private static final String[] S;

   static {
      // Sized for both segments together; count keeps running across them, so the second segment's
      // entries follow straight after the first's.
      String[] strings = new String[70];
      int count = 0;
      // Each segment is a chain of entries; the length of every further entry is stored in the character before it
      String encoded = "";
      int length = 6;
      int pos = 0;
      while (true) {
         // First-segment entries are decoded with key 120; pos then moves past the entry just
         // read.
         strings[count++] = decodeString(120, stringToChars(encoded.substring(pos, pos + length)));
         pos += length;
         if (pos >= encoded.length()) {
            break;
         }
         // The length char is read as a number and skipped, so the next substring starts on the
         // entry's first char.
         length = encoded.charAt(pos);
         pos++;
      }

      // Second segment starts with a fixed length of 8 and decodes with key 41, filling slots from
      // where the first segment stopped.
      encoded = "";
      length = 8;
      pos = 0;
      while (true) {
         strings[count++] = decodeString(41, stringToChars(encoded.substring(pos, pos + length)));
         pos += length;
         if (pos >= encoded.length()) {
            break;
         }
         length = encoded.charAt(pos);
         pos++;
      }

      // The static field is assigned only after both segments are decoded, so keywords below can
      // index into it.
      S = strings;
   }

   /**
    * One entry per char code 0 to 255, consulted in scanToken's default branch only after checking
    * the code fits in a byte. An entry other than TokenKind.N makes that character a one-character
    * token whose code is the character itself, for example '(' gives token 40; while highlighting,
    * entries equal to TokenKind.O give 344 instead. A TokenKind.N entry, such as the one for
    * space, leaves the character unscanned so the loop skips it.
    */
   private static final TokenKind[] charKinds = new TokenKind[] {
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.Y, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.Y, TokenKind.Y, TokenKind.N, TokenKind.N, TokenKind.Y, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.O, TokenKind.Y,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.O, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.Y, TokenKind.N, TokenKind.Y, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.Y, TokenKind.N, TokenKind.Y, TokenKind.O, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
      TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N
   };
   /**
    * 128 slots indexed by the hash scanToken computes from an identifier's first two chars and
    * length, masked to 7 bits. Each slot holds at most one keyword and a null slot means no
    * keyword has that hash, so a lookup is one array read plus one matches() call. Adding a
    * keyword means putting it in the slot its own hash selects, or it will never be found.
    */
   private static final Keyword[] keywords = new Keyword[]{
      new Keyword(S[7], 287), new Keyword(S[3], 310), new Keyword(S[59], 271), null,
      new Keyword(S[24], 284), null, null, new Keyword(S[57], 272),
      null, new Keyword(S[30], 290), null, null,
      new Keyword(S[28], 293), null, new Keyword(S[56], 292), null,
      null, null, null, new Keyword(S[27], 303),
      null, new Keyword(S[0], 282), null, new Keyword(S[22], 291),
      null, null, null, null,
      null, new Keyword(S[36], 263), null, null,
      null, new Keyword(S[44], 275), new Keyword(S[61], 305), null,
      new Keyword(S[13], 264), new Keyword(S[53], 299), null, null,
      null, null, null, new Keyword(S[18], 278),
      new Keyword(S[46], 307), new Keyword(S[39], 277), new Keyword(S[43], 285), new Keyword(S[66], 276),
      new Keyword(S[47], 294), new Keyword(S[11], 281), null, null,
      null, new Keyword(S[37], 283), null, null,
      null, new Keyword(S[34], 265), null, null,
      null, null, new Keyword(S[29], 306), null,
      null, null, new Keyword(S[67], 313), null,
      null, new Keyword(S[54], 289), null, null,
      new Keyword(S[69], 300), new Keyword(S[8], 261), null, new Keyword(S[58], 260),
      new Keyword(S[51], 274), null, null, new Keyword(S[21], 301),
      new Keyword(S[64], 266), new Keyword(S[23], 279), null, null,
      null, null, new Keyword(S[9], 302), null,
      null, null, null, null,
      new Keyword(S[12], 267), new Keyword(S[2], 280), new Keyword(S[40], 262), null,
      null, new Keyword(S[14], 269), null, null,
      new Keyword(S[62], 297), null, new Keyword(S[6], 270), new Keyword(S[20], 295),
      null, new Keyword(S[26], 304), null, null,
      new Keyword(S[25], 286), null, null, null,
      new Keyword(S[63], 310), new Keyword(S[41], 268), null, new Keyword(S[19], 298),
      null, new Keyword(S[68], 296), null, null,
      null, null, null, new Keyword(S[45], 288),
      null, null, null, new Keyword(S[38], 258)
   };
   /**
    * Sized 345 so every token code up to 344 can index it; scanPacked adds a text hash only for
    * codes marked true here.
    */
   private static final boolean[] tokenHasValue = new boolean[345];
   /**
    * Checked only when featureFlagOne is set and the identifier hashes to slot 53, where it would
    * otherwise clash with the main table.
    */
   private static final Keyword flagOneKeyword = new Keyword(S[32], 259);
   /**
    * Checked only when featureFlagTwo is set and the identifier hashes to slot 15.
    */
   private static final Keyword flagTwoKeyword = new Keyword(S[65], 273);
   /**
    * Identifiers shorter than this skip keyword lookup; scanToken writes the same bound as the
    * literal 2.
    */
   private static final int MIN_KEYWORD_LENGTH = 2;
   /**
    * Identifiers longer than this skip keyword lookup; scanToken writes the same bound as the
    * literal 12.
    */
   private static final int MAX_KEYWORD_LENGTH = 12;
   /**
    * Same value scanToken uses as its not-yet-found marker, which keeps the loop reading past
    * whitespace and skipped tokens.
    */
   private static final int NO_TOKEN = -1;
   /**
    * Filled by the first getKeywords call and returned unchanged by later calls.
    */
   private static List<Keyword> keywordList = null;
   /**
    * Indexed by the char code after a backslash and consulted only for codes below 256 in EVAL
    * mode; a false entry makes the escape an error.
    */
   private static final boolean[] validEscape = new boolean[256];
   /**
    * Copy of validEscape that also allows a raw line feed or carriage return after the backslash;
    * template bodies use this one.
    */
   private static final boolean[] validEscapeOrNewline = new boolean[256];

   static {
      // Marks the codes scanToken gives identifiers (308), numbers (309), char literals outside
      // highlighting (311), strings (312) and comments (343), so scanPacked hashes their text.
      tokenHasValue[308] = true;
      tokenHasValue[312] = true;
      tokenHasValue[343] = true;
      tokenHasValue[309] = true;
      tokenHasValue[311] = true;
      // Characters allowed after a backslash: b t n f r " ' \ s and octal digits
      validEscape[98] = true;
      validEscape[116] = true;
      validEscape[110] = true;
      validEscape[102] = true;
      validEscape[114] = true;
      validEscape[34] = true;
      validEscape[39] = true;
      validEscape[92] = true;
      validEscape[115] = true;
      validEscape[48] = true;
      validEscape[49] = true;
      validEscape[50] = true;
      validEscape[51] = true;
      validEscape[52] = true;
      validEscape[53] = true;
      validEscape[54] = true;
      validEscape[55] = true;
      // Copied before the two newline entries are added, so validEscapeOrNewline is a superset of
      // validEscape.
      System.arraycopy(validEscape, 0, validEscapeOrNewline, 0, validEscape.length);
      validEscapeOrNewline[10] = true;
      validEscapeOrNewline[13] = true;
   }

   /**
    * 0 after reset and set to 2 by every error report; never set back to 0 except by reset.
    */
   private int state;
   /**
    * Holds the UTF-16 units of the last identifier scanned; grown by doubling in scanToken when a
    * long name would overflow it.
    */
   private char[] buffer = new char[100];
   private int bufferLength;
   /**
    * True only during scanTokens; it switches operators to 344, keywords to 342, suppresses most
    * errors and enables the resumable comment and string states.
    */
   private boolean parsing;
   private char[] source;
   /**
    * Exclusive end of the source range; advance reports -1 once position reaches it.
    */
   private int sourceEnd;
   /**
    * Carries an unfinished block comment from one highlighting pass to the next; scanTokens
    * restores it from bit 1.
    */
   private boolean inComment;
   /**
    * Carries an unfinished triple-quoted template body between passes (bit 2), or is set when a
    * closing brace ends an embedded template expression.
    */
   private boolean inTemplateString;
   /**
    * Set when a closing brace ends an expression embedded in an ordinary string, so the next
    * scanToken call continues that string's body.
    */
   private boolean inTemplateExpression;
   private String sourceName;
   private String errorMessage;
   /**
    * Index of the next unread source char; advance reads from here into nextChar and moves it past
    * any backslash-u escape.
    */
   private int position;
   /**
    * The char being tokenized, or -1 at end of input; advance copies it from nextChar.
    */
   private int currentChar;
   /**
    * One-char lookahead, or -1 once position reaches sourceEnd or a bad backslash-u escape is met.
    */
   private int nextChar;
   /**
    * Source index where nextChar starts; scanToken takes a token's start from here before
    * advancing.
    */
   private int nextPos;
   /**
    * Counts line feeds read into nextChar, so it runs one char ahead of currentChar.
    */
   private int lineNumber;
   /**
    * Source index where currentChar starts; used for trailing-underscore errors and to start
    * nested parsers.
    */
   private int currentPos;
   /**
    * Length of the current run of backslashes; only an odd-numbered backslash can start a
    * backslash-u escape.
    */
   private int backslashCount;
   private CodeKind mode;
   private ParserContext features;
   private boolean featureFlagOne;
   private boolean featureFlagTwo;
   private boolean featureFlagThree;
   private boolean singleLine;
   /**
    * Picks the second message in reportErrorWithAlt.
    */
   private boolean useSecondaryText;
   /**
    * Brace nesting level used only in INFO and INFO2 modes to drop tokens inside braces.
    */
   private int braceDepth;

   /**
    * Highlighting pass over [startPos, endPos) that overwrites the low bits of flags with a style
    * code per character. State is restored from lastParseResult bits 1, 2 and 4 plus a copy of its
    * brace stack. Characters carrying bit 512 or 256 are never changed. Between tokens the low
    * byte is cleared; inside a token it gets the style chosen by token code, and token ends and
    * starts get bits 128 and 64. The first index whose low six bits change is passed to
    * errorListener.onChange, or -1 if none changed.
    */
   @Override
   public ParseResult scanTokens(ParserContext features, char[] source, char[] flags, int startPos, int endPos, ParseResult lastParseResult, ParseResult oldParseResult, ErrorListener errorListener) {
      // Forcing CSD with parsing on means keywords come back as 342 and operators as 344, which
      // the style switch below relies on.
      this.mode = CodeKind.CSD;
      this.parsing = true;
      this.features = features;
      this.featureFlagOne = features.hasFeature(55);
      this.featureFlagTwo = features.hasFeature(56);
      this.featureFlagThree = features.hasFeature(57);
      ArrayDeque templateStack;
      if (lastParseResult instanceof ScanFlagsWithStack) {
         // The stack is copied so pushes and pops in this pass leave the stack held by
         // lastParseResult unchanged.
         templateStack = new ArrayDeque<>(((ScanFlagsWithStack)lastParseResult).stack);
      } else {
         templateStack = new ArrayDeque<>();
      }

      // Example: a stored state of 5 restores inComment and inTemplateExpression with
      // inTemplateString false.
      this.inComment = (lastParseResult.getState() & 1) != 0;
      this.inTemplateString = (lastParseResult.getState() & 2) != 0;
      this.inTemplateExpression = (lastParseResult.getState() & 4) != 0;
      // Saved so the first token can be recognised as continuing the previous pass's comment or
      // template, which must not get a start marker.
      boolean oldInComment = this.inComment;
      boolean oldInTemplateString = this.inTemplateString;
      this.source = source;
      this.sourceEnd = endPos;
      this.braceDepth = 0;
      this.backslashCount = 0;
      this.position = startPos;

      // Leading characters marked 512 are stepped over before the lookahead is primed, so scanning
      // begins at the first unmarked one.
      while(this.position < this.sourceEnd && (flags[this.position] & 512) != 0) {
         ++this.position;
      }

      // Primes the lookahead: nextChar now holds the char at position and nextPos its index.
      this.advance();
      int updatePos = -1;
      // markPos is the first index not yet written; it trails behind each token so the gap before
      // the token can be cleared.
      int markPos = this.nextPos;
      ModelPart span = new ModelPart();

      int tokenType;
      int bits;
      // Code 0 means end of input and stops the loop; every other code, including error code 341,
      // is styled.
      while((tokenType = this.scanToken(span, templateStack)) != 0) {
         // Characters skipped between tokens, such as whitespace and newlines, keep their high
         // byte and lose their style bits.
         while(markPos < span.start) {
            bits = flags[markPos];
            if ((bits & 512) == 0 && (bits & 256) == 0) {
               flags[markPos] = (char)(flags[markPos] & '\uff00');
               // Only the low six bits count as a visible change, so the marker bits 64 and 128
               // never trigger onChange by themselves.
               if (updatePos < 0 && (flags[markPos] & 63) != (bits & 63)) {
                  updatePos = markPos;
               }
            }

            ++markPos;
         }

         bits = 0;
         // Token codes not listed keep style 0; for example '(' (40) gets 14 and a string (312)
         // gets 1.
         switch (tokenType) {
            case 40, 41 -> bits = 14;
            case 91, 93 -> bits = 15;
            case 123, 125 -> bits = 13;
            case 308 -> bits = 6;
            case 309 -> bits = 4;
            case 312 -> bits = 1;
            case 342 -> bits = 2;
            case 343 -> bits = 3;
            case 344 -> bits = 5;
         }

         // The span end is inclusive, so the loop runs through span.end and leaves markPos one
         // past the token.
         for(markPos = span.start; markPos <= span.end; ++markPos) {
            int tempBits = flags[markPos];
            if ((tempBits & 512) == 0 && (tempBits & 256) == 0) {
               flags[markPos] = (char)(tempBits & '\uff00' | bits);
               if (updatePos < 0 && (flags[markPos] & 63) != (tempBits & 63)) {
                  updatePos = markPos;
               }
            }
         }

         // The end marker is written only when the token finished, not when it stopped inside an
         // open comment or template body.
         if (!this.inComment && !this.inTemplateString) {
            flags[span.end] = (char)(flags[span.end] | 128);
         }

         // Only the first token of a pass can be a continuation, so both saved flags are cleared
         // after it; every later token gets the start marker.
         if (oldInComment || oldInTemplateString) {
            oldInComment = false;
            oldInTemplateString = false;
         } else {
            flags[span.start] = (char)(flags[span.start] | 64);
         }
      }

      // Clears style bits after the last token up to endPos, in the same way as the gaps between
      // tokens.
      while(markPos < endPos) {
         bits = flags[markPos];
         if ((bits & 512) == 0 && (bits & 256) == 0) {
            flags[markPos] = (char)(flags[markPos] & '\uff00');
            if (updatePos < 0 && (flags[markPos] & 63) != (bits & 63)) {
               updatePos = markPos;
            }
         }

         ++markPos;
      }

      // Drops the reference to the caller's array once the pass is over.
      this.source = null;
      if (errorListener != null) {
         errorListener.onChange(updatePos);
      }

      // Only one state bit is kept, with comment before template string before template
      // expression; example: in a comment and a template body at once gives 1.
      bits = this.inComment ? 1 : (this.inTemplateString ? 2 : (this.inTemplateExpression ? 4 : 0));
      // A stack-carrying result is returned only when open braces remain to be matched in a later
      // pass.
      return !templateStack.isEmpty() ? new ScanFlagsWithStack(bits, templateStack) : ParseResult.of(bits);
   }

   /**
    * Returns the kept error and clears it so the next report is recorded again; it also releases
    * the source array.
    */
   public String takeErrorMessage() {
      this.source = null;
      String result = this.errorMessage;
      this.errorMessage = null;
      return result;
   }

   /**
    * 0 until an error has been reported since the last reset, then 2.
    */
   @Override
   public int getStatus() {
      return this.state;
   }

   /**
    * Returns the kept error without clearing it, unlike takeErrorMessage.
    */
   @Override
   public String getResultText() {
      return this.errorMessage;
   }

   /**
    * Meaningful only right after an identifier or keyword, the one branch that fills buffer and
    * bufferLength.
    */
   public String getTokenText() {
      return new String(this.buffer, 0, this.bufferLength);
   }

   /**
    * Maps an offset through ErrorFormatter.locate using the current source, so it needs the source
    * still held.
    */
   public int describePosition(int offset) {
      return ErrorFormatter.locate(offset, this.source, this.sourceEnd);
   }

   /**
    * Prepares parser-facing scanning: parsing stays false, so tokens get distinct codes and errors
    * are reported. A null features object leaves all three feature flags false. The final advance
    * primes the lookahead so the first scanToken call can begin.
    */
   @Override
   public void reset(ParserContext features, char[] source, int endPos, String sourceName, CodeKind parseMode) {
      this.errorMessage = null;
      this.state = 0;
      this.sourceName = sourceName;
      this.parsing = false;
      this.sourceEnd = endPos;
      this.position = 0;
      this.lineNumber = 0;
      this.backslashCount = 0;
      this.mode = parseMode;
      this.features = features;
      this.featureFlagOne = features != null && features.hasFeature(55);
      this.featureFlagTwo = features != null && features.hasFeature(56);
      this.featureFlagThree = features != null && features.hasFeature(57);
      this.source = source;
      this.bufferLength = 0;
      this.singleLine = false;
      this.braceDepth = 0;
      this.advance();
   }

   public boolean isInComment() {
      return this.inComment;
   }

   public boolean isInTemplateString() {
      return this.inTemplateString;
   }

   /**
    * Passes no stack; the stack is touched only while parsing is true, which reset leaves false.
    */
   @Override
   public int scanToken(ModelPart span) {
      return this.scanToken(span, null);
   }

   /**
    * Returns the next token code and fills span with its inclusive source range and start line, or
    * returns 0 at end of input. The loop keeps reading while the code stays -1, which is how
    * whitespace, newlines, comments that are not reported, and tokens dropped by the INFO modes
    * are skipped. The resume branches at the top handle string and template bodies left open by an
    * earlier call or pass.
    */
   public int scanToken(ModelPart span, Deque<Boolean> stack) {
      int tokenType = -1;
      int startPos = 0;
      int startLine = 0;
      int codePoint;
      while (tokenType == -1) {
         // Taken from nextPos before advancing, so the start is the index of the char about to
         // become current.
         startPos = this.nextPos;
         startLine = this.lineNumber;
         // A closing brace ended an expression inside an ordinary string; the rest of that string
         // is scanned as another string token and its closing quote, if present, is consumed.
         if (this.parsing && this.inTemplateExpression) {
            this.inTemplateExpression = false;
            if (this.nextChar == -1) {
               tokenType = 0;
            } else {
               tokenType = 312;
               this.scanStringBody(stack);
               if (this.nextChar == 34) {
                  this.advance();
               }
            }
            break;
         }
         // Continues a triple-quoted template body. codePoint is reused as a flag: 1 when the body
         // stopped at another embedded expression. In that case, or when the closing quote is
         // next, the template state is cleared; at end of input it stays set for the next pass.
         if (this.parsing && this.inTemplateString) {
            if (this.nextChar == -1) {
               tokenType = 0;
            } else {
               tokenType = 312;
               codePoint = this.scanTemplateBody(stack) ? 1 : -1;
               if (codePoint != -1 || this.nextChar == 34) {
                  this.inTemplateString = false;
               }
               if (this.nextChar == 34) {
                  this.advance();
               }
            }
            break;
         }
         // Moves the char at startPos into currentChar; everything below dispatches on it.
         this.advance();
         if (this.currentChar == -1) {
            tokenType = 0;
            break;
         }
         // Resumes a block comment from an earlier pass: consumes up to and including the
         // star-slash pair, or to end of input with inComment still set.
         if (this.parsing && this.inComment) {
            tokenType = 343;

            while(this.currentChar != -1) {
               if (this.currentChar == 42 && this.nextChar == 47) {
                  this.inComment = false;
                  this.advance();
                  break;
               }
               this.advance();
            }
            break;
         }
         codePoint = this.currentChar;
         // A high surrogate (U+D800 to U+DBFF) is combined with the lookahead so identifier rules
         // apply to the full code point.
         if (this.currentChar >= 55296 && this.currentChar <= 56319) {
            codePoint = Character.toCodePoint((char)this.currentChar, (char)this.nextChar);
         }
         int value;
         // Identifiers are collected as raw UTF-16 units in buffer, two units for a surrogate
         // pair.
         if (Character.isJavaIdentifierStart(codePoint)) {
            tokenType = 308;
            int hash = 0;
            int index = 0;
            this.buffer[index++] = (char)this.currentChar;
            // The start was a surrogate pair, so the low surrogate is consumed and stored as well.
            if (this.currentChar != codePoint) {
               this.advance();
               this.buffer[index++] = (char)this.currentChar;
            }

            while(this.nextChar != -1) {
               value = this.nextChar;
               // A high surrogate in the lookahead is consumed early, so currentChar holds it and
               // nextChar holds the low half when the pair is tested.
               if (this.nextChar >= 55296 && this.nextChar <= 56319) {
                  this.advance();
                  value = Character.toCodePoint((char)this.currentChar, (char)this.nextChar);
               }

               if (!Character.isJavaIdentifierPart(value)) {
                  break;
               }

               // Checked before up to two writes; example: with a 100-char buffer and index 99 the
               // buffer grows to 200 first.
               if (index + 1 >= this.buffer.length) {
                  char[] newBuffer = new char[this.buffer.length * 2];
                  System.arraycopy(this.buffer, 0, newBuffer, 0, this.buffer.length);
                  this.buffer = newBuffer;
               }

               // value differs from nextChar only when a pair was read, so the high surrogate
               // already in currentChar is stored before the low one.
               if (this.nextChar != value) {
                  this.buffer[index++] = (char)this.currentChar;
               }

               this.buffer[index++] = (char)this.nextChar;
               this.advance();
            }

            this.bufferLength = index;
            if (index >= 2 && index <= 12) {
               // Keyword table slot derived from the first two characters and the length
               hash = this.buffer[0] * 31 + index * 7 + (this.buffer[1] << 2);
               // Example: an identifier "ab" gives 97*31 + 2*7 + (98 << 2) = 3413, and 3413 & 127
               // = 85, so only slot 85 is compared.
               hash &= 127;
               if (keywords[hash] != null && keywords[hash].matches(this.buffer, index)) {
                  tokenType = keywords[hash].getToken();
               }

               // The feature keywords are tried only when the main table did not match, each at
               // its fixed slot and only with its flag on.
               if (tokenType == 308) {
                  if (hash == 15 && this.featureFlagTwo && flagTwoKeyword.matches(this.buffer, index)) {
                     tokenType = flagTwoKeyword.getToken();
                  } else if (hash == 53 && this.featureFlagOne && flagOneKeyword.matches(this.buffer, index)) {
                     tokenType = flagOneKeyword.getToken();
                  }
               }

               // While highlighting, every keyword becomes 342, so the style switch treats them
               // all alike.
               if (this.parsing && tokenType != 308) {
                  tokenType = 342;
               }

               // Reached only outside highlighting, since keywords are 342 by then. Keyword 272
               // followed by spaces or tabs, then "if" and a char that cannot continue an
               // identifier, becomes one token 340. End of input after "if" fails the 16-bit check
               // because -1 masked is 65535, so no merge happens there.
               if (tokenType == 272 && this.mode == CodeKind.CSD) {
                  int savePosition = this.position;
                  int savePos = this.nextPos;
                  int saveCurrent = this.currentPos;
                  int saveNext = this.nextChar;

                  while(this.nextChar == 32 || this.nextChar == 9) {
                     this.advance();
                  }

                  if (this.nextChar == 105) {
                     this.advance();
                     if (this.nextChar == 102) {
                        this.advance();
                        if ((this.nextChar & '\uffff') == this.nextChar && !Character.isJavaIdentifierPart((char)this.nextChar)) {
                           tokenType = 340;
                        }
                     }
                  }

                  // Without a merge the lookahead fields are restored, so the following chars are
                  // scanned again as separate tokens.
                  if (tokenType != 340) {
                     this.position = savePosition;
                     this.nextPos = savePos;
                     this.currentPos = saveCurrent;
                     this.nextChar = saveNext;
                  }
               }
            }
         } else if (CharClass.isDigit(this.currentChar) || this.currentChar == 46 && CharClass.isDigit(this.nextChar)) {
            int savePos = this.currentPos;
            tokenType = 309;
            // Only a leading 0 followed by x, X, b, B or end of input takes the prefix branch;
            // "07" and "0.5" use the decimal branch below.
            if (this.currentChar == 48 && (this.nextChar == -1 || this.nextChar == 120 || this.nextChar == 88 || this.nextChar == 98 || this.nextChar == 66)) {
               if (this.nextChar == 120 || this.nextChar == 88) {
                  this.advance();
                  // An underscore right after the prefix is reported, but scanning goes on so the
                  // whole literal stays one token.
                  if (this.nextChar == 95) {
                     this.reportErrorAt(S[50], this.nextPos, this.nextPos, false);
                  }

                  for(; CharClass.isHexDigit(this.nextChar) || this.nextChar == 95; this.advance()) {
                  }

                  value = 0;

                  // value records a hex fraction, which then needs a binary exponent.
                  if (this.nextChar == 46) {
                     value = 1;
                     this.advance();
                     if (this.nextChar == 95) {
                        this.reportErrorAt(S[50], this.nextPos, this.nextPos, false);
                     }

                     while(CharClass.isHexDigit(this.nextChar) || this.nextChar == 95) {
                        this.advance();
                     }
                  }

                  // Example: "0x1.8" is reported for lacking p or P, while "0x1.8p3" is accepted
                  // with digits and an optional sign after p.
                  if (this.nextChar != 112 && this.nextChar != 80) {
                     if (value != 0) {
                        this.reportErrorAt(S[60], savePos, this.nextPos - 1, false);
                     }
                  } else {
                     this.advance();
                     if (this.nextChar == 43 || this.nextChar == 45) {
                        this.advance();
                     }

                     if (this.nextChar == 95) {
                        this.reportErrorAt(S[50], this.nextPos, this.nextPos, false);
                     }

                     while(CharClass.isDigit(this.nextChar) || this.nextChar == 95) {
                        this.advance();
                     }
                  }

                  // currentChar is the last char consumed, so a literal ending in an underscore is
                  // reported over the range up to it.
                  if (this.currentChar == 95) {
                     this.reportErrorAt(S[50], this.currentPos, this.nextPos - 1, false);
                  }

                  // Hex digits already take f and d, so this suffix check only changes the result
                  // after an exponent, as in "0x1p3f".
                  if (this.nextChar == 102 || this.nextChar == 70 || this.nextChar == 100 || this.nextChar == 68) {
                     this.advance();
                  }
               } else if (this.nextChar == 98 || this.nextChar == 66) {
                  this.advance();
                  if (this.nextChar == 95) {
                     this.reportErrorAt(S[50], this.nextPos, this.nextPos, false);
                  }

                  while(this.nextChar == 48 || this.nextChar == 49 || this.nextChar == 95) {
                     this.advance();
                  }

                  if (this.currentChar == 95) {
                     this.reportErrorAt(S[50], this.currentPos, this.nextPos - 1, false);
                  }
               }

               // L or l suffix for hex and binary literals and for a lone 0 at end of input.
               if (this.nextChar == 108 || this.nextChar == 76) {
                  this.advance();
               }
            } else {
               // hasFraction starts as 1 when the literal began with a dot, so a second dot is not
               // taken as a fraction.
               int hasFraction = this.currentChar == 46 ? 1 : 0;

               while(CharClass.isDigit(this.nextChar) || this.nextChar == 95) {
                  this.advance();
               }

               if (hasFraction == 0) {
                  hasFraction = this.nextChar == 46 ? 1 : 0;
                  if (hasFraction != 0) {
                     this.advance();
                     if (this.nextChar == 95) {
                        // An underscore right after the decimal point is reported.
                        this.reportErrorAt(S[4], this.nextPos, this.nextPos, false);
                     }

                     while(CharClass.isDigit(this.nextChar) || this.nextChar == 95) {
                        this.advance();
                     }
                  }
               }

               if (this.currentChar == 95) {
                  this.reportErrorAt(S[50], this.currentPos, this.nextPos - 1, false);
               }

               if (this.nextChar == 101 || this.nextChar == 69) {
                  this.advance();
                  if (this.nextChar == 43 || this.nextChar == 45) {
                     this.advance();
                  }

                  if (this.nextChar == 95) {
                     this.reportErrorAt(S[50], this.nextPos, this.nextPos, false);
                  }

                  // value counts exponent digits and underscores; example: "1.5e" counts none and
                  // is reported over the whole literal.
                  value = 0;

                  while(CharClass.isDigit(this.nextChar) || this.nextChar == 95) {
                     this.advance();
                     ++value;
                  }

                  if (value == 0) {
                     this.reportErrorAt(S[1], savePos, this.nextPos, false);
                  }

                  if (this.currentChar == 95) {
                     this.reportErrorAt(S[50], this.currentPos, this.nextPos - 1, false);
                  }

                  if (this.nextChar == 102 || this.nextChar == 70 || this.nextChar == 100 || this.nextChar == 68) {
                     this.advance();
                  }
               } else if (hasFraction == 0 && (this.nextChar == 108 || this.nextChar == 76) || this.nextChar == 102 || this.nextChar == 70 || this.nextChar == 100 || this.nextChar == 68) {
                  this.advance();
               }
            }
         } else {
            switch (this.currentChar) {
               case -1:
                  tokenType = 0;
                  break;
               // A newline leaves the code at -1 so the loop skips it; CPG mode records where the
               // line break was.
               case 10:
                  if (this.mode == CodeKind.CPG) {
                     PositionRecorder.lineBreak(startPos);
                  }
                  break;
               // Operator pattern used by the cases below: while highlighting every operator,
               // simple or compound, is 344; otherwise the compound form gets its own code.
               // Example: "!=" is 323 outside highlighting, and its second char is consumed in
               // both modes.
               case 33:
                  tokenType = this.parsing ? 344 : 33;
                  if (this.nextChar == 61) {
                     if (!this.parsing) {
                        tokenType = 323;
                     }

                     this.advance();
                  }
                  break;
               // A string whose closing quote is missing ends at the line break; outside
               // highlighting it becomes error token 341 with a report.
               case 34:
                  tokenType = 312;
                  boolean sawStringEnd = this.scanStringBody(stack);
                  if (this.nextChar != 34) {
                     if (!this.parsing) {
                        tokenType = 341;
                        this.reportErrorAt(S[33], startPos, startPos, false);
                     }
                  } else {
                     this.advance();
                     // The body scanner returns true only when the body was empty, so two quotes
                     // followed by a third begin a triple-quoted template.
                     if (this.nextChar != 34 || !sawStringEnd) {
                        break;
                     }

                     // An empty string followed by a third quote starts a multi-line string
                     this.advance();
                     // A carriage return is allowed before the line feed that must follow the
                     // opening triple quote.
                     if (this.nextChar == 13) {
                        this.advance();
                     }

                     // After the opening triple quote only a line break is accepted, or end of
                     // input while highlighting; anything else is an error token.
                     if (this.nextChar != 10 && (this.nextChar != -1 || !this.parsing)) {
                        tokenType = 341;
                        this.reportErrorAt(S[35], this.nextPos, this.nextPos, false);
                        break;
                     }

                     if (this.mode == CodeKind.CPG) {
                        PositionRecorder.lineBreak(this.nextPos);
                     }

                     this.advance();
                     // The template body stops with the third closing quote in the lookahead,
                     // which is consumed here to end the token.
                     boolean templateSawStringEnd = this.scanTemplateBody(stack);
                     if (this.nextChar == 34) {
                        this.advance();
                        break;
                     }

                     if (!this.parsing) {
                        tokenType = 341;
                     }

                     // While highlighting, a body that ran to end of input sets inTemplateString
                     // so the next pass resumes it; a body stopped at an embedded expression does
                     // not, because the matching closing brace sets the state. EVAL mode always
                     // sets it.
                     if (this.parsing && !templateSawStringEnd || this.mode == CodeKind.EVAL) {
                        this.inTemplateString = true;
                     }
                  }
                  break;
               case 37:
                  tokenType = this.parsing ? 344 : 37;
                  if (this.nextChar == 61) {
                     if (!this.parsing) {
                        tokenType = 328;
                     }

                     this.advance();
                  }
                  break;
               case 38:
                  tokenType = this.parsing ? 344 : 38;
                  if (this.nextChar == 61) {
                     if (!this.parsing) {
                        tokenType = 334;
                     }

                     this.advance();
                  } else if (this.nextChar == 38) {
                     if (!this.parsing) {
                        tokenType = 324;
                     }

                     this.advance();
                  }
                  break;
               // Simple char literal: one char that is not a quote, backslash or line break, then
               // a closing quote, as in 'a'. A missing closing quote gives error token 341.
               case 39:
                  if (this.nextChar != 39 && this.nextChar != 92 && this.nextChar != 10 && this.nextChar != 13) {
                     this.advance();
                     tokenType = this.parsing ? 312 : 311;
                     if (this.nextChar == 39) {
                        this.advance();
                        break;
                     }

                     tokenType = 341;
                     this.reportErrorAt(S[16], startPos, startPos, false);
                     break;
                  }

                  // nChars counts the chars after the backslash. An empty literal or a line break
                  // right after the opening quote falls to the final else as an error.
                  int nChars = 0;
                  if (this.nextChar == 92) {
                     this.advance();
                     // In EVAL mode an escape char below 256 that validEscape does not list is
                     // reported, though scanning continues.
                     if (this.mode == CodeKind.EVAL && this.nextChar >= 0 && this.nextChar < 256 && !validEscape[this.nextChar]) {
                        this.reportErrorAt(S[49], this.nextPos, this.nextPos + 1, false);
                     }

                     codePoint = this.nextChar;
                     if (this.nextChar != -1) {
                        this.advance();
                     }

                     nChars = 1;
                     int nonOctal = 0;

                     while(this.nextChar != -1 && this.nextChar != 39 && this.nextChar != 10 && this.nextChar != 13) {
                        ++nChars;
                        if (this.nextChar < 48 || this.nextChar > 55) {
                           nonOctal = 1;
                        }

                        this.advance();
                     }

                     // Outside EVAL only the closing quote is checked, so a multi-char body such
                     // as '\nx' is accepted here.
                     if (this.nextChar == 39) {
                        tokenType = this.parsing ? 312 : 311;
                        this.advance();
                     } else {
                        tokenType = 341;
                        this.reportErrorAt(S[31], startPos, startPos, false);
                     }

                     // EVAL rules: an octal escape may have at most three digits, and three only
                     // when the first is 0 to 3; any other escape must be one char. Example:
                     // '\101' passes, '\477' fails on its first digit, '\nx' fails on length.
                     if (this.mode == CodeKind.EVAL) {
                        if (codePoint >= 48 && codePoint <= 55) {
                           if (nonOctal != 0 || nChars > 3 || nChars == 3 && codePoint > 51) {
                              tokenType = 341;
                              this.reportErrorAt(S[31], startPos, startPos, false);
                           }
                        } else if (nChars > 1) {
                           tokenType = 341;
                           this.reportErrorAt(S[31], startPos, startPos, false);
                        }
                     }
                  } else {
                     tokenType = 341;
                     this.reportErrorAt(S[31], startPos, startPos, false);
                  }
                  break;
               case 42:
                  tokenType = this.parsing ? 344 : 42;
                  if (this.nextChar == 61) {
                     if (!this.parsing) {
                        tokenType = 326;
                     }

                     this.advance();
                  }
                  break;
               case 43:
                  tokenType = this.parsing ? 344 : 43;
                  if (this.nextChar == 61) {
                     if (!this.parsing) {
                        tokenType = 329;
                     }

                     this.advance();
                  } else if (this.nextChar == 43) {
                     if (!this.parsing) {
                        tokenType = 315;
                     }

                     this.advance();
                  }
                  break;
               case 45:
                  tokenType = this.parsing ? 344 : 45;
                  if (this.nextChar == 61) {
                     if (!this.parsing) {
                        tokenType = 330;
                     }

                     this.advance();
                  } else if (this.nextChar == 45) {
                     if (!this.parsing) {
                        tokenType = 316;
                     }

                     this.advance();
                  } else if (this.featureFlagThree && this.nextChar == 62) {
                     if (!this.parsing) {
                        tokenType = 339;
                     }

                     this.advance();
                  }
                  break;
               // Two dots not followed by a third are reported, and the token stays 46 while
               // covering both dots; three dots give 344 or 337.
               case 46:
                  tokenType = 46;
                  if (this.nextChar == 46) {
                     this.advance();
                     if (this.nextChar == 46) {
                        tokenType = this.parsing ? 344 : 337;
                        this.advance();
                     } else {
                        this.reportErrorAt(S[5], startPos, this.nextPos - 1, false);
                     }
                  }
                  break;
               case 47:
                  // Block comment. It is a token (343) only when highlighting or in COMP mode; in
                  // other modes the code stays -1 and the comment is skipped like whitespace.
                  if (this.nextChar == 42) {
                     if (this.parsing || this.mode == CodeKind.COMP) {
                        tokenType = 343;
                     }

                     this.advance();
                     boolean isTerminated = false;

                     for(boolean isFirst = true; this.nextChar != -1; isFirst = false) {
                        if (this.currentChar == 42 && this.nextChar == 47 && !isFirst) {
                           isTerminated = true;
                           break;
                        }

                        if (this.nextChar == 10) {
                           if (this.mode == CodeKind.CPG) {
                              PositionRecorder.lineBreak(this.nextPos);
                           }

                           this.advance();

                           while(this.nextChar == 32 || this.nextChar == 9) {
                              this.advance();
                           }
                        } else {
                           this.advance();
                        }
                     }

                     // Unterminated comment: EVAL sets inComment and returns 341 without a
                     // message, other parser modes report it, and highlighting sets inComment so
                     // the next pass resumes at the comment branch above.
                     if (!isTerminated) {
                        if (this.mode == CodeKind.EVAL) {
                           this.inComment = true;
                           tokenType = 341;
                           break;
                        }

                        if (!this.parsing) {
                           tokenType = 341;
                           this.reportErrorAt(S[52], startPos, startPos, false);
                           break;
                        }

                        this.inComment = true;
                        break;
                     }

                     // Recorded before the closing slash is consumed, so nextPos still points at
                     // that slash, which ends the recorded range.
                     if (this.mode == CodeKind.CPG) {
                        PositionRecorder.comment(startPos, this.nextPos);
                     }

                     this.advance();
                  } else if (this.nextChar == 47) {
                     if (this.parsing || this.mode == CodeKind.COMP) {
                        tokenType = 343;
                     }

                     for(; this.nextChar != -1 && this.nextChar != 10 && this.nextChar != 13; this.advance()) {
                     }

                     if (this.mode == CodeKind.CPG) {
                        PositionRecorder.comment(startPos, this.nextPos - 1);
                     }
                  } else if (this.nextChar == 61) {
                     tokenType = this.parsing ? 344 : 327;
                     this.advance();
                  } else {
                     tokenType = this.parsing ? 344 : 47;
                  }
                  break;
               case 58:
                  tokenType = this.parsing ? 344 : 58;
                  // The double-colon form, like the arrow form for '-', is recognised only when
                  // featureFlagThree is on.
                  if (this.featureFlagThree && this.nextChar == 58) {
                     if (!this.parsing) {
                        tokenType = 338;
                     }

                     this.advance();
                  }
                  break;
               case 60:
                  tokenType = this.parsing ? 344 : 60;
                  if (this.nextChar == 61) {
                     if (!this.parsing) {
                        tokenType = 320;
                     }

                     this.advance();
                  } else if (this.nextChar == 60) {
                     if (!this.parsing) {
                        tokenType = 317;
                     }

                     this.advance();
                     if (this.nextChar == 61) {
                        if (!this.parsing) {
                           tokenType = 331;
                        }

                        this.advance();
                     }
                  }
                  break;
               case 61:
                  tokenType = this.parsing ? 344 : 61;
                  if (this.nextChar == 61) {
                     if (!this.parsing) {
                        tokenType = 322;
                     }

                     this.advance();
                  }
                  break;
               // Longest match wins; example: ">>>=" walks all three levels and gives 333 outside
               // highlighting.
               case 62:
                  tokenType = this.parsing ? 344 : 62;
                  if (this.nextChar == 61) {
                     if (!this.parsing) {
                        tokenType = 321;
                     }

                     this.advance();
                  } else if (this.nextChar == 62) {
                     if (!this.parsing) {
                        tokenType = 318;
                     }

                     this.advance();
                     if (this.nextChar == 61) {
                        if (!this.parsing) {
                           tokenType = 332;
                        }

                        this.advance();
                     } else if (this.nextChar == 62) {
                        if (!this.parsing) {
                           tokenType = 319;
                        }

                        this.advance();
                        if (this.nextChar == 61) {
                           if (!this.parsing) {
                              tokenType = 333;
                           }

                           this.advance();
                        }
                     }
                  }
                  break;
               case 64:
                  tokenType = this.parsing ? 344 : 64;
                  break;
               case 94:
                  tokenType = this.parsing ? 344 : 94;
                  if (this.nextChar == 61) {
                     if (!this.parsing) {
                        tokenType = 335;
                     }

                     this.advance();
                  }
                  break;
               case 124:
                  tokenType = this.parsing ? 344 : 124;
                  if (this.nextChar == 61) {
                     if (!this.parsing) {
                        tokenType = 336;
                     }

                     this.advance();
                  } else if (this.nextChar == 124) {
                     if (!this.parsing) {
                        tokenType = 325;
                     }

                     this.advance();
                  }
                  break;
               default:
                  // Backtick-quoted name, read up to the next backtick: 314 in EVAL and INFO3
                  // modes and 308 while highlighting. Without a closing backtick it becomes error
                  // 341.
                  if (this.currentChar == 96 && (this.parsing || this.mode == CodeKind.EVAL || this.mode == CodeKind.INFO3)) {
                     if (this.mode != CodeKind.EVAL && this.mode != CodeKind.INFO3) {
                        tokenType = 308;
                     } else {
                        tokenType = 314;
                     }

                     for(; this.nextChar != -1 && this.nextChar != 96; this.advance()) {
                     }

                     if (this.nextChar != 96) {
                        tokenType = 341;
                        this.reportErrorAt(S[15], startPos, startPos, false);
                     } else {
                        this.advance();
                     }
                  } else if (this.parsing && this.currentChar == 125 && !stack.isEmpty()) {
                     tokenType = 125;
                     if (stack.pop() == Boolean.TRUE) {
                        this.inTemplateString = true;
                     } else {
                        this.inTemplateExpression = true;
                     }
                  } else if ((this.currentChar & 255) == this.currentChar && charKinds[this.currentChar] != TokenKind.N) {
                     if (this.parsing && (this.currentChar & 255) == this.currentChar && charKinds[this.currentChar] == TokenKind.O) {
                        tokenType = 344;
                     } else {
                        tokenType = this.currentChar;
                     }
                  }
            }
         }

         // INFO and INFO2 keep only tokens at shallow brace depth. value is the depth before a '{'
         // and after a '}', so the braces at the limit are kept. Example, INFO: a top-level '{'
         // has value 0 and is kept, a token inside has 1 and is dropped, the closing '}' has 0 and
         // is kept. INFO2 keeps one more level, and code 0 is never dropped.
         if (this.mode == CodeKind.INFO || this.mode == CodeKind.INFO2) {
            int minDepth = this.mode == CodeKind.INFO ? 0 : 1;
            value = this.braceDepth;
            if (tokenType == 123) {
               ++this.braceDepth;
            } else if (tokenType == 125) {
               --this.braceDepth;
               --value;
            }

            if (value > minDepth && tokenType != 0) {
               tokenType = -1;
            }
         }
      }

      // span.end is the last source index consumed, including the full backslash-u sequence when
      // the token's last char was escaped.
      span.start = startPos;
      span.end = this.nextPos - 1;
      span.line = startLine;
      if (this.mode == CodeKind.CPG && tokenType != 0) {
         PositionRecorder.token(startPos, this.nextPos - 1, (short)tokenType);
      }

      return tokenType;
   }

   /**
    * Scans an ordinary string body from just after the opening quote, stopping before a quote,
    * line break or end of input. It returns true only when no char was consumed, which the caller
    * uses to detect triple quotes. While highlighting, a backslash-brace pushes FALSE and stops.
    * Otherwise a nested ScriptParser parses the embedded expression and scanning resumes at the
    * offset it reports.
    */
   private boolean scanStringBody(Deque<? super Boolean> stack) {
      boolean terminated = true;

      while(this.nextChar != 34 && this.nextChar != 10 && this.nextChar != 13 && this.nextChar != -1) {
         terminated = false;
         if (this.nextChar == 92) {
            this.advance();
            if (this.nextChar == 123) {
               if (this.parsing) {
                  stack.push(Boolean.FALSE);
                  return false;
               }

               // Skip the embedded expression with a nested parser
               ScriptParser parser = new ScriptParser(this.features, this.source, this.sourceEnd, this.sourceName, this.mode);
               ScriptTokenizer nested = (ScriptTokenizer)parser.getLexer();
               // The nested tokenizer starts at the backslash, and its own advance primes its
               // lookahead there.
               nested.position = this.currentPos;
               nested.advance();
               int[] endPos = new int[1];
               try {
                  parser.parseEmbedded(endPos);
               } catch (ScanException e) {
                  // A failure inside the embedded expression keeps the nested error only if this
                  // tokenizer has none yet, then ends the body.
                  if (this.errorMessage == null) {
                     this.errorMessage = nested.errorMessage;
                  }
                  return terminated;
               }
               // Moving position and calling advance reloads the lookahead at the nested parser's
               // end offset; the loop's own advance then consumes one more char.
               this.position = endPos[0];
               this.advance();
            } else {
               if (this.mode == CodeKind.EVAL && this.nextChar >= 0 && this.nextChar < 256 && !validEscape[this.nextChar]) {
                  this.reportErrorAt(S[49], this.nextPos, this.nextPos + 1, false);
                  return terminated;
               }

               // A backslash directly before a line break or end of input ends the body without
               // consuming the break.
               if (this.nextChar == -1 || this.nextChar == 10 || this.nextChar == 13) {
                  return terminated;
               }
            }
         }

         this.advance();
      }

      return terminated;
   }

   /**
    * Scans a triple-quoted body until three quotes in a row, returning false with the third quote
    * still in the lookahead for the caller to consume. One or two quotes are ordinary content, as
    * in a""b. It returns true only after pushing TRUE for an embedded expression while
    * highlighting, and false at end of input.
    */
   private boolean scanTemplateBody(Deque<? super Boolean> stack) {
      while(this.nextChar != -1) {
         if (this.nextChar == 34) {
            this.advance();
            if (this.nextChar != 34) {
               continue;
            }

            this.advance();
            if (this.nextChar == 34) {
               return false;
            }
            continue;
         }

         if (this.nextChar == 10) {
            if (this.mode == CodeKind.CPG) {
               PositionRecorder.lineBreak(this.nextPos);
            }
         } else if (this.nextChar == 92) {
            this.advance();
            if (this.nextChar == 123) {
               if (this.parsing) {
                  stack.push(Boolean.TRUE);
                  return true;
               }

               // Skip the embedded expression with a nested parser
               ScriptParser parser = new ScriptParser(this.features, this.source, this.sourceEnd, this.sourceName, this.mode);
               ScriptTokenizer nested = (ScriptTokenizer)parser.getLexer();
               nested.position = this.currentPos;
               nested.advance();
               int[] endPos = new int[1];
               try {
                  parser.parseEmbedded(endPos);
               } catch (ScanException e) {
                  if (this.errorMessage == null) {
                     this.errorMessage = nested.errorMessage;
                  }
                  return false;
               }
               this.position = endPos[0];
               this.advance();
            } else if (this.mode == CodeKind.EVAL && this.nextChar >= 0 && this.nextChar < 256 && !validEscapeOrNewline[this.nextChar]) {
               this.reportErrorAt(S[55], this.nextPos, this.nextPos + 1, false);
            }
         }

         this.advance();
      }

      return false;
   }

   /**
    * Packs a token into a long: the code sits at bit 48 and up. Identifiers also set bit 63,
    * strings bit 62 and comments both; numbers and char literals get no tag bits. Codes marked in
    * tokenHasValue then get a hash of the token's source text ORed in. Example: 309 gives 309 <<
    * 48 plus the hash of the digits.
    */
   @Override
   public long scanPacked(ModelPart span) {
      int tokenType = this.scanToken(span);
      long value = (long)tokenType << 48;
      if (!tokenHasValue[tokenType]) {
         return value;
      }

      if (tokenType == 308) {
         value |= Long.MIN_VALUE;
      } else if (tokenType == 312) {
         value |= 4611686018427387904L;
      } else if (tokenType == 343) {
         value |= -4611686018427387904L;
      }

      return value | TextHasher.hash(this.source, span.start, span.end - span.start + 1);
   }

   /**
    * The Object argument must be a ParserContext; scanning is then set up in CSD mode.
    */
   @Override
   public void init(Object parseResult, char[] source, int endPos, String sourceName) {
      this.reset((ParserContext)parseResult, source, endPos, sourceName, CodeKind.CSD);
   }

   public void setAltTextMode(boolean useAlt) {
      this.useSecondaryText = useAlt;
   }

   @Override
   public void reportError(String message, int start, int end) {
      this.reportErrorAt(message, start, end, true);
   }

   /**
    * The first error wins: later reports leave the message unchanged but still set status 2. The
    * length passed on is inclusive, so start 5 and end 5 format a one-char range.
    */
   @Override
   public void reportErrorAt(String message, int start, int end, boolean atOrBefore) {
      if (this.errorMessage == null) {
         EnumSet<FormatOption> options = EnumSet.noneOf(FormatOption.class);
         if (this.singleLine) {
            options.add(FormatOption.SINGLE_LINE);
         }

         if (atOrBefore) {
            options.add(FormatOption.AT_OR_BEFORE);
         }

         this.errorMessage = ErrorFormatter.format(this.sourceName, message, this.source, this.sourceEnd, start, end - start + 1, options);
      }

      this.state = 2;
   }

   /**
    * Same first-error rule as reportErrorAt, with useSecondaryText picking which of the two
    * messages is formatted.
    */
   public void reportErrorWithAlt(String message, String altMessage, int start, int end, boolean atOrBefore) {
      if (this.errorMessage == null) {
         EnumSet<FormatOption> options = EnumSet.noneOf(FormatOption.class);
         if (this.singleLine) {
            options.add(FormatOption.SINGLE_LINE);
         }

         if (atOrBefore) {
            options.add(FormatOption.AT_OR_BEFORE);
         }

         String actualMessage = this.useSecondaryText ? altMessage : message;
         this.errorMessage = ErrorFormatter.format(this.sourceName, actualMessage, this.source, this.sourceEnd, start, end - start + 1, options);
      }

      this.state = 2;
   }

   @Override
   public void reportErrorSpan(String message, ModelPart span) {
      this.reportSpanError(message, span, true, false);
   }

   /**
    * With an error already kept and no override, the message stays unchanged, except that a call
    * with both arguments null clears it without changing status. Otherwise a null span stores the
    * message as given, a non-null span formats it with location, and status becomes 2.
    */
   public void reportSpanError(String message, ModelPart span, boolean atOrBefore, boolean overrideExisting) {
      if (this.errorMessage != null && !overrideExisting) {
         if (message == null && span == null) {
            this.errorMessage = null;
         }

      } else {
         if (span != null) {
            EnumSet<FormatOption> options = EnumSet.noneOf(FormatOption.class);
            if (this.singleLine) {
               options.add(FormatOption.SINGLE_LINE);
            }

            if (atOrBefore) {
               options.add(FormatOption.AT_OR_BEFORE);
            }

            this.errorMessage = ErrorFormatter.format(this.sourceName, message, this.source, this.sourceEnd, span.start, span.end - span.start + 1, options);
         } else {
            this.errorMessage = message;
         }

         this.state = 2;
      }
   }

   /**
    * The flags stay on until the next reset or scanTokens reads them from the features again.
    */
   public void enableAllFeatures() {
      this.featureFlagOne = true;
      this.featureFlagTwo = true;
      this.featureFlagThree = true;
   }

   public void setSingleLine(boolean singleLine) {
      this.singleLine = singleLine;
   }

   private void advance() {
      this.currentChar = this.nextChar;
      this.currentPos = this.nextPos;
      this.nextPos = this.position;
      if (this.position >= this.sourceEnd) {
         this.nextChar = -1;
      } else {
         this.nextChar = this.source[this.position++];
         // The line feed test looks at the raw char, so a newline written as a backslash-u escape
         // does not advance lineNumber.
         if (this.nextChar == 10) {
            ++this.lineNumber;
         }

         if (this.nextChar != 92) {
            this.backslashCount = 0;
         } else {
            ++this.backslashCount;
            if (this.backslashCount % 2 != 0) {
               if (this.position < this.sourceEnd && this.source[this.position] == 'u') {
                  this.backslashCount = 0;

                  while(this.position < this.sourceEnd && this.source[this.position] == 'u') {
                     ++this.position;
                  }

                  this.nextChar = 0;

                  for(int i = 0; i < 4; ++i) {
                     // A truncated or non-hex escape is reported and nextChar becomes -1, so
                     // scanning stops as if at end of input.
                     if (this.position >= this.sourceEnd) {
                        this.reportErrorWithAlt(S[10], S[48], this.position, this.position, false);
                        this.nextChar = -1;
                        return;
                     }

                     byte digit = FileNameMatcher.hexDigitValue(this.source[this.position++]);
                     if (digit < 0) {
                        this.reportErrorWithAlt(S[42], S[17], this.position - 1, this.position - 1, false);
                        this.nextChar = -1;
                        return;
                     }

                     // The char casts keep the accumulated value within 16 bits across the four
                     // shifts.
                     this.nextChar = (char)(this.nextChar << 4);
                     this.nextChar = (char)(this.nextChar + digit);
                  }
               }
            }
         }
      }
   }

   /**
    * Lists the main keyword table in slot order with empty slots skipped; the two feature-gated
    * keywords are not included.
    */
   public static List<Keyword> getKeywords() {
      if (keywordList != null) {
         return keywordList;
      } else {
         List<Keyword> result = new ArrayList<>();
         Keyword[] entries = keywords;
         int count = entries.length;

         for(int index = 0; index < count; ++index) {
            Keyword entry = entries[index];
            if (entry != null) {
               result.add(entry);
            }
         }

         keywordList = Collections.unmodifiableList(result);
         return keywordList;
      }
   }

   /**
    * Copies source[start..end] inclusive while decoding backslash-u escapes with the same
    * odd-backslash rule as advance; other backslashes are copied as they are. The output is never
    * longer than the input, so the array sized to the input range always fits.
    */
   public static String decodeEscapes(char[] source, int start, int end) {
      char[] result = new char[end - start + 1];
      int backslashCount = 0;
      int resultPos = 0;

      for(int i = start; i <= end; ++i) {
         if (source[i] != '\\') {
            backslashCount = 0;
            result[resultPos++] = source[i];
         } else {
            ++backslashCount;
            if (backslashCount % 2 != 0 && i + 1 <= end && source[i + 1] == 'u') {
               backslashCount = 0;
               ++i;

               while(i <= end && source[i] == 'u') {
                  ++i;
               }

               int n = 0;

               for(int j = 0; j < 4 && i <= end; ++j) {
                  byte jVal = FileNameMatcher.hexDigitValue(source[i++]);
                  if (jVal < 0) {
                     break;
                  }

                  n = (char)(n << 4) + jVal;
               }

               // The digit loop leaves i one past the last char read; stepping back lets the outer
               // loop's increment land on the next unread char.
               --i;
               result[resultPos++] = (char)n;
            } else {
               result[resultPos++] = '\\';
            }
         }
      }

      return new String(result, 0, resultPos);
   }

   /**
    * Scans source[0, i) in CSD parser mode, skipping tokens until the first 289. It then collects
    * identifiers joined by dots and returns them as a string, for example "a.b" from 289 a . b
    * followed by any other token. It returns null if input ends or an error token comes before
    * 289, or if an error token interrupts the name. Errors recorded while scanning are discarded
    * with takeErrorMessage.
    */
   public static String parseQualifiedName(char[] source, int i) {
      ScriptTokenizer tokenizer = new ScriptTokenizer();
      tokenizer.reset(null, source, i, "", CodeKind.CSD);
      ModelPart span = new ModelPart();

      while(true) {
         int tokenType = tokenizer.scanToken(span);
         if (tokenType == 0 || tokenType == 289 || tokenType == 341) {
            if (tokenType != 289) {
               tokenizer.takeErrorMessage();
               return null;
            }

            StringBuilder builder = new StringBuilder();

            while(true) {
               do {
                  int t = tokenizer.scanToken(span);
                  if (t != 308) {
                     tokenizer.takeErrorMessage();
                     if (t == 341) {
                        return null;
                     }

                     return builder.toString();
                  }

                  builder.append(new String(source, span.start, span.end - span.start + 1));
                  t = tokenizer.scanToken(span);
                  if (t != 46) {
                     tokenizer.takeErrorMessage();
                     if (t == 341) {
                        return null;
                     }

                     return builder.toString();
                  }

                  builder.append('.');
               } while(true);
            }
         }
      }
   }

   /**
    * Converts the encoded text to a char array for decodeString; a one-char input has its char
    * XORed with 124 first.
    */
   private static char[] stringToChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 124;
      }

      return chars;
   }

   /**
    * XORs each char with key XOR a mask picked by the char's index modulo 7, so the same key gives
    * a different mask at each of the seven positions. The result is interned, so equal decoded
    * strings share one instance.
    */
   private static String decodeString(int key, char[] chars) {
      for(int i = 0; i < chars.length; ++i) {
         int mask;
         switch (i % 7) {
            case 0:
               mask = 61;
               break;
            case 1:
               mask = 102;
               break;
            case 2:
               mask = 60;
               break;
            case 3:
               mask = 18;
               break;
            case 4:
               mask = 112;
               break;
            case 5:
               mask = 89;
               break;
            default:
               mask = 124;
               break;
         }

         chars[i] = (char)(chars[i] ^ (key ^ mask));
      }

      return (new String(chars)).intern();
   }
}
