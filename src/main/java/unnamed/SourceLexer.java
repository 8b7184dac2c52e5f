package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EnumSet;
import java.util.List;

/**
 * Tokenizer for source text.
 *
 * <p>Operates in two modes controlled by the {@code scanOnly} flag:
 * <ul>
 *   <li><b>Scan-only</b> (used by {@link #scanTokens}): produces coarse token
 *       categories for styling and carries comment and string state between calls.</li>
 *   <li><b>Full lexing</b>: produces detailed token types and reports errors.</li>
 * </ul>
 */
public class SourceLexer implements Lexer, ScannerSupport {

    /** Minimum length of a keyword. */
    private static final int MIN_KEYWORD_LENGTH = 2;

    /** Maximum length of a keyword. */
    private static final int MAX_KEYWORD_LENGTH = 11;

    private static final int NO_VALUE = -1;

    /** Character classification table for single-character dispatch in token scanning. */
    private static final TokenKind[] charKinds;

    /** Keyword lookup table indexed by hash of keyword length and characters. */
    private static final Keyword[] keywords;

    /** Token that replaces a keyword token when the keyword is directly followed by {@code @}. */
    private static final int[] keywordTokenIds;

    /** Tokens of the keywords flagged as soft in the keyword table. */
    private static final boolean[] reservedTokens;

    /** Tokens whose text is hashed into the packed result of {@link #scanPacked}. */
    private static final boolean[] valueTokens;

    /** Characters allowed after a backslash in a character literal. */
    private static final boolean[] validEscapes;

    /** Decoded string table. */
    private static final String[] messages;

    /** Bit of the packed state that marks a string continuing past the scanned range. */
    private static final int FLAG_BIT = 32768;

    // --- Instance fields ---
    private int status;
    private int[] lexBuffer = new int[100];
    private int lexBufferLength;
    private char[] source;
    private String sourceName;
    private String resultText;
    private int position;
    private int currentChar;
    private int lookahead;
    private int limit;
    private int currentPos;
    private int lineNumber;
    private int previousPos;
    private int pendingFlags;
    private boolean singleLine;
    private boolean flagged;
    private boolean scanOnly;
    private boolean useSecondText;
    private CodeKind mode;

    static {
        String[] decoded = new String[92];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0005';
        int offset = -1;
        decode:
        while (true) {
            int key = 70;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                String text = decodeString(key, prepareStringKey(chunk));
                switch (stage) {
                    case 0: {
                        decoded[count++] = text;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            break;
                        }
                        messages = decoded;

                        charKinds = new TokenKind[] {
                                TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
                                TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
                                TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.Y, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.Y, TokenKind.Y, TokenKind.N, TokenKind.N, TokenKind.Y, TokenKind.N, TokenKind.N, TokenKind.N,
                                TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.O, TokenKind.Y, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.O,
                                TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
                                TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.Y, TokenKind.N, TokenKind.Y, TokenKind.N, TokenKind.N,
                                TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
                                TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.Y, TokenKind.N, TokenKind.Y, TokenKind.N, TokenKind.N,
                                TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
                                TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
                                TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
                                TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
                                TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
                                TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
                                TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
                                TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N, TokenKind.N,
                        };
                        Keyword[] kw = new Keyword[225];
                        String[] messageValues = messages;
                        kw[0] = new Keyword(messageValues[86], 331, true);
                        kw[1] = null;
                        kw[2] = null;
                        kw[3] = new Keyword(messageValues[35], 328, true);
                        kw[4] = new Keyword(messageValues[55], 274);
                        kw[5] = null;
                        kw[6] = null;
                        kw[7] = null;
                        kw[8] = null;
                        kw[9] = new Keyword(messageValues[26], 290);
                        kw[10] = new Keyword(messageValues[74], 326, true);
                        kw[11] = null;
                        kw[12] = new Keyword(messageValues[15], 295);
                        kw[13] = new Keyword(messageValues[49], 313, true);
                        kw[14] = null;
                        kw[15] = new Keyword(messageValues[82], 336, true);
                        kw[16] = new Keyword(messageValues[87], 293);
                        kw[17] = null;
                        kw[18] = new Keyword(messageValues[18], 308, true);
                        kw[19] = null;
                        kw[20] = new Keyword(messageValues[45], 329, true);
                        kw[21] = new Keyword(messageValues[56], 287);
                        kw[22] = new Keyword(messageValues[68], 306, true);
                        kw[23] = null;
                        kw[24] = new Keyword(messageValues[27], 276);
                        kw[25] = null;
                        kw[26] = null;
                        kw[27] = null;
                        kw[28] = null;
                        kw[29] = null;
                        kw[30] = new Keyword(messageValues[46], 277);
                        kw[31] = null;
                        kw[32] = null;
                        kw[33] = null;
                        kw[34] = null;
                        kw[35] = null;
                        kw[36] = new Keyword(messageValues[29], 320, true);
                        kw[37] = null;
                        kw[38] = null;
                        kw[39] = null;
                        kw[40] = null;
                        kw[41] = null;
                        kw[42] = new Keyword(messageValues[36], 333, true);
                        kw[43] = null;
                        kw[44] = new Keyword(messageValues[32], 301, true);
                        kw[45] = null;
                        kw[46] = null;
                        kw[47] = null;
                        kw[48] = null;
                        kw[49] = new Keyword(messageValues[23], 296);
                        kw[50] = new Keyword(messageValues[38], 271);
                        kw[51] = null;
                        kw[52] = null;
                        kw[53] = null;
                        kw[54] = null;
                        kw[55] = null;
                        kw[56] = null;
                        kw[57] = null;
                        kw[58] = new Keyword(messageValues[60], 334, true);
                        kw[59] = null;
                        kw[60] = null;
                        kw[61] = null;
                        kw[62] = null;
                        kw[63] = new Keyword(messageValues[21], 321, true);
                        kw[64] = null;
                        kw[65] = null;
                        kw[66] = null;
                        kw[67] = new Keyword(messageValues[16], 327, true);
                        kw[68] = new Keyword(messageValues[28], 280);
                        kw[69] = null;
                        kw[70] = new Keyword(messageValues[8], 294);
                        kw[71] = null;
                        kw[72] = null;
                        kw[73] = new Keyword(messageValues[57], 341, true);
                        kw[74] = null;
                        kw[75] = null;
                        kw[76] = null;
                        kw[77] = null;
                        kw[78] = null;
                        kw[79] = null;
                        kw[80] = null;
                        kw[81] = null;
                        kw[82] = null;
                        kw[83] = new Keyword(messageValues[83], 285);
                        kw[84] = null;
                        kw[85] = new Keyword(messageValues[85], 282);
                        kw[86] = new Keyword(messageValues[9], 278);
                        kw[87] = null;
                        kw[88] = null;
                        kw[89] = new Keyword(messageValues[71], 311, true);
                        kw[90] = null;
                        kw[91] = null;
                        kw[92] = new Keyword(messageValues[13], 302, true);
                        kw[93] = null;
                        kw[94] = new Keyword(messageValues[73], 312, true);
                        kw[95] = null;
                        kw[96] = null;
                        kw[97] = null;
                        kw[98] = null;
                        kw[99] = new Keyword(messageValues[52], 275);
                        kw[100] = null;
                        kw[101] = new Keyword(messageValues[88], 322, true);
                        kw[102] = null;
                        kw[103] = new Keyword(messageValues[0], 288);
                        kw[104] = new Keyword(messageValues[54], 273);
                        kw[105] = new Keyword(messageValues[41], 269);
                        kw[106] = null;
                        kw[107] = null;
                        kw[108] = null;
                        kw[109] = null;
                        kw[110] = new Keyword(messageValues[50], 284);
                        kw[111] = null;
                        kw[112] = new Keyword(messageValues[24], 300, true);
                        kw[113] = new Keyword(messageValues[19], 309, true);
                        kw[114] = new Keyword(messageValues[77], 335, true);
                        kw[115] = null;
                        kw[116] = null;
                        kw[117] = null;
                        kw[118] = null;
                        kw[119] = new Keyword(messageValues[12], 270);
                        kw[120] = null;
                        kw[121] = null;
                        kw[122] = null;
                        kw[123] = null;
                        kw[124] = null;
                        kw[125] = null;
                        kw[126] = null;
                        kw[127] = new Keyword(messageValues[25], 364, true);
                        kw[128] = null;
                        kw[129] = null;
                        kw[130] = null;
                        kw[131] = null;
                        kw[132] = null;
                        kw[133] = null;
                        kw[134] = null;
                        kw[135] = null;
                        kw[136] = null;
                        kw[137] = null;
                        kw[138] = null;
                        kw[139] = null;
                        kw[140] = null;
                        kw[141] = new Keyword(messageValues[76], 314, true);
                        kw[142] = new Keyword(messageValues[10], 279);
                        kw[143] = null;
                        kw[144] = new Keyword(messageValues[61], 298, true);
                        kw[145] = null;
                        kw[146] = new Keyword(messageValues[34], 338, true);
                        kw[147] = null;
                        kw[148] = null;
                        kw[149] = null;
                        kw[150] = null;
                        kw[151] = null;
                        kw[152] = new Keyword(messageValues[30], 319, true);
                        kw[153] = null;
                        kw[154] = new Keyword(messageValues[89], 303, true);
                        kw[155] = null;
                        kw[156] = new Keyword(messageValues[69], 297, true);
                        kw[157] = new Keyword(messageValues[47], 310, true);
                        kw[158] = null;
                        kw[159] = null;
                        kw[160] = null;
                        kw[161] = null;
                        kw[162] = null;
                        kw[163] = new Keyword(messageValues[2], 324, true);
                        kw[164] = null;
                        kw[165] = new Keyword(messageValues[91], 332, true);
                        kw[166] = null;
                        kw[167] = new Keyword(messageValues[22], 286);
                        kw[168] = new Keyword(messageValues[65], 315, true);
                        kw[169] = null;
                        kw[170] = new Keyword(messageValues[3], 283);
                        kw[171] = null;
                        kw[172] = null;
                        kw[173] = new Keyword(messageValues[79], 323, true);
                        kw[174] = null;
                        kw[175] = new Keyword(messageValues[44], 304, true);
                        kw[176] = null;
                        kw[177] = new Keyword(messageValues[14], 281);
                        kw[178] = null;
                        kw[179] = null;
                        kw[180] = null;
                        kw[181] = null;
                        kw[182] = null;
                        kw[183] = new Keyword(messageValues[53], 316, true);
                        kw[184] = null;
                        kw[185] = null;
                        kw[186] = null;
                        kw[187] = null;
                        kw[188] = new Keyword(messageValues[84], 317, true);
                        kw[189] = new Keyword(messageValues[31], 307, true);
                        kw[190] = null;
                        kw[191] = new Keyword(messageValues[42], 272);
                        kw[192] = null;
                        kw[193] = null;
                        kw[194] = new Keyword(messageValues[20], 299, true);
                        kw[195] = null;
                        kw[196] = new Keyword(messageValues[33], 339, true);
                        kw[197] = null;
                        kw[198] = null;
                        kw[199] = new Keyword(messageValues[17], 289);
                        kw[200] = new Keyword(messageValues[43], 340, true);
                        kw[201] = null;
                        kw[202] = null;
                        kw[203] = null;
                        kw[204] = null;
                        kw[205] = new Keyword(messageValues[80], 292);
                        kw[206] = new Keyword(messageValues[39], 305, true);
                        kw[207] = null;
                        kw[208] = new Keyword(messageValues[1], 291);
                        kw[209] = null;
                        kw[210] = new Keyword(messageValues[67], 337, true);
                        kw[211] = null;
                        kw[212] = null;
                        kw[213] = null;
                        kw[214] = null;
                        kw[215] = null;
                        kw[216] = null;
                        kw[217] = null;
                        kw[218] = new Keyword(messageValues[4], 325, true);
                        kw[219] = null;
                        kw[220] = null;
                        kw[221] = new Keyword(messageValues[51], 330, true);
                        kw[222] = null;
                        kw[223] = null;
                        kw[224] = new Keyword(messageValues[63], 318, true);

                        keywords = kw;

                        // Tokens used when a keyword is directly followed by '@'
                        keywordTokenIds = new int[386];
                        keywordTokenIds[285] = 365;
                        keywordTokenIds[272] = 366;
                        keywordTokenIds[270] = 367;
                        keywordTokenIds[287] = 368;
                        keywordTokenIds[286] = 369;

                        reservedTokens = new boolean[386];
                        for (Keyword keyword : keywords) {
                            if (keyword != null && keyword.isSoft()) {
                                reservedTokens[keyword.getToken()] = true;
                            }
                        }

                        valueTokens = new boolean[386];
                        valueTokens[268] = true;
                        valueTokens[370] = true;
                        valueTokens[266] = true;
                        valueTokens[384] = true;
                        valueTokens[261] = true;
                        valueTokens[267] = true;

                        validEscapes = new boolean[256];
                        validEscapes['t'] = true;
                        validEscapes['b'] = true;
                        validEscapes['r'] = true;
                        validEscapes['n'] = true;
                        validEscapes['\''] = true;
                        validEscapes['"'] = true;
                        validEscapes['\\'] = true;
                        validEscapes['$'] = true;
                        validEscapes['u'] = true;
                        break decode;
                    }
                    default:
                        decoded[count++] = text;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            continue decode;
                        }
                        packed = "";
                        packedLength = ""
                                .length();
                        chunkLength = '\u0018';
                        offset = -1;
                        break;
                }
                key = 120;
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    @Override
    public ParseResult scanTokens(ParserContext context, char[] source, char[] attributes, int start, int end,
            ParseResult state, ParseResult nextState, ErrorListener listener) {
        mode = CodeKind.CSD;
        scanOnly = true;
        int packedState = state.getState();
        this.flagged = (packedState & FLAG_BIT) != 0;
        pendingFlags = packedState & 0x7fff;
        boolean continuesComment = pendingFlags > 0;
        boolean startedInString = this.flagged;
        this.source = source;
        this.limit = end;
        this.position = start;
        while (this.position < this.limit && (attributes[this.position] & 0x200) != 0) {
            this.position++;
        }
        advance();
        int firstChanged = -1;
        int next = currentPos;
        ModelPart part = new ModelPart();
        Deque<NestingLevel> nestingStack = new ArrayDeque<>();
        if (state instanceof ParseResultList) {
            for (NestingLevel level : ((ParseResultList) state).levels) {
                nestingStack.push(level.copy());
            }
        }
        currentChar = 0;
        int token;
        while (currentChar != -1 && (token = scanInternal(part, nestingStack)) != 0) {
            // Characters flagged with 0x200 or 0x100 keep their attributes
            for (; next < part.start; next++) {
                char old = attributes[next];
                if ((old & 0x200) == 0 && (old & 0x100) == 0) {
                    attributes[next] &= 0xff00;
                    if (firstChanged < 0 && (attributes[next] & 0x3f) != (old & 0x3f)) {
                        firstChanged = next;
                    }
                }
            }
            int style = 0;
            switch (token) {
                case 40: // '('
                case 41: // ')'
                    style = 14;
                    break;
                case 91: // '['
                case 93: // ']'
                    style = 15;
                    break;
                case 123: // '{'
                case 125: // '}'
                    style = 13;
                    break;
                case 261:
                    style = 4;
                    break;
                case 263:
                    style = 7;
                    break;
                case 266:
                    style = 1;
                    break;
                case 268:
                case 370:
                case 371:
                    style = 6;
                    break;
                case 372:
                case 385:
                    style = 5;
                    break;
                case 383:
                    style = 2;
                    break;
                case 384:
                    style = 3;
                    break;
                default:
                    break;
            }
            int index;
            for (index = part.start; index <= part.end; index++) {
                char old = attributes[index];
                if ((old & 0x200) == 0 && (old & 0x100) == 0) {
                    attributes[index] &= 0xff00;
                    attributes[index] |= style;
                    if (firstChanged < 0 && (attributes[index] & 0x3f) != (old & 0x3f)) {
                        firstChanged = index;
                    }
                }
                if (token == 372) {
                    style = 15;
                }
            }
            next = index;
            if (pendingFlags == 0 && !flagged) {
                attributes[part.end] |= 0x80;
            }
            if (!continuesComment && !startedInString) {
                attributes[part.start] |= 0x40;
                continue;
            }
            continuesComment = false;
        }
        for (; next < end; next++) {
            char old = attributes[next];
            if ((old & 0x200) == 0 && (old & 0x100) == 0) {
                attributes[next] &= 0xff00;
                if (firstChanged < 0 && (attributes[next] & 0x3f) != (old & 0x3f)) {
                    firstChanged = next;
                }
            }
        }
        this.source = null;
        if (listener != null) {
            listener.onChange(firstChanged);
        }
        int packedResult = pendingFlags + (flagged ? FLAG_BIT : 0);
        if (!nestingStack.isEmpty()) {
            return new ParseResultList(packedResult, nestingStack);
        }
        return ParseResult.of(packedResult);
    }

    /**
     * Returns the error text and clears it. Also releases the source.
     *
     * @return the error text, or null
     */
    public String takeResult() {
        source = null;
        String value = resultText;
        resultText = null;
        return value;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getResultText() {
        return resultText;
    }

    /**
     * Returns the characters of the last scanned identifier.
     *
     * @return the buffer as a string
     */
    public String bufferText() {
        return new String(lexBuffer, 0, lexBufferLength);
    }

    /**
     * Returns position information for an offset in the current source.
     *
     * @param offset the absolute character position
     * @return the value computed by {@link ErrorFormatter}
     */
    public int describePosition(int offset) {
        return ErrorFormatter.locate(offset, source, limit);
    }

    @Override
    public void reset(ParserContext context, char[] source, int length, String fileName, CodeKind mode) {
        resultText = null;
        status = 0;
        sourceName = fileName;
        scanOnly = false;
        limit = length;
        position = 0;
        lineNumber = 0;
        this.mode = mode;
        this.source = source;
        lexBufferLength = 0;
        singleLine = false;
        advance();
    }

    /**
     * Returns {@code true} if the lexer is currently inside a block comment.
     *
     * @return true if inside a comment
     */
    public boolean isInComment() {
        return pendingFlags > 0;
    }

    // ======================================================================
    // Core scanning logic
    // ======================================================================

    @Override
    public int scanToken(ModelPart modelPart) {
        return scanInternal(modelPart, new ArrayDeque<>());
    }

    /**
     * Scans the next token and stores its start offset, end offset and line in {@code modelPart}.
     *
     * @param modelPart    receives start position, end position, and line number
     * @param nestingStack open string templates
     * @return 0 at end of input, otherwise the token type
     */
    private int scanInternal(ModelPart modelPart, Deque<NestingLevel> nestingStack) {
        int token = -1;
        int tokenStart = 0;
        int tokenLine = 0;
        int braceDepth = 0;
        int stringStart = -1;

        if (scanOnly && (!nestingStack.isEmpty() || flagged)) {
            stringStart = currentPos;
        }

        while (token == -1 || !nestingStack.isEmpty()) {
            tokenStart = currentPos;
            tokenLine = lineNumber;
            advance();
            if (currentChar == -1) {
                token = 0;
                break;
            }
            if (scanOnly && pendingFlags > 0) {
                token = scanComment(tokenStart);
                if (flagged || !nestingStack.isEmpty()) {
                    continue;
                }
            } else {
                if (!scanOnly || !flagged) {
                    if (isIdentifierStart(currentChar)) {
                        token = scanIdentifier(false);
                        if (scanOnly && token != 268 && token != 370) {
                            token = 383;
                        }
                    } else if (!CharClass.isDigit(currentChar) && (currentChar != 46 || !CharClass.isDigit(lookahead))) {
                        switch (currentChar) {
                            case -1:
                                token = 0;
                                break;
                            case 10:
                                if (mode == CodeKind.CPG) {
                                    PositionRecorder.lineBreak(tokenStart);
                                }
                                token = 10;
                                break;
                            case 33:
                                token = scanOnly ? 385 : 33;
                                if (lookahead == 33) {
                                    if (!scanOnly) {
                                        token = 347;
                                    }
                                    advance();
                                    break;
                                }
                                if (lookahead == 61) {
                                    if (!scanOnly) {
                                        token = 345;
                                    }
                                    advance();
                                    if (lookahead == 61) {
                                        if (!scanOnly) {
                                            token = 346;
                                        }
                                        advance();
                                    }
                                    break;
                                }
                                if (lookahead == 105) {
                                    ScanCheckpoint checkpoint = saveState();
                                    advance();
                                    boolean matched = lookahead == 110 || lookahead == 115;
                                    if (matched) {
                                        int secondChar = lookahead;
                                        advance();
                                        matched = !isIdentifierPart(lookahead);
                                        if (matched) {
                                            if (scanOnly) {
                                                token = 383;
                                            } else {
                                                token = secondChar == 110 ? 343 : 344;
                                            }
                                        }
                                    }
                                    if (!matched) {
                                        restoreState(checkpoint);
                                        token = scanOnly ? 385 : 33;
                                    }
                                }
                                break;
                            case 34: {
                                boolean tripleQuoted = false;
                                if (lookahead == 34) {
                                    advance();
                                    if (lookahead != 34) {
                                        token = 266;
                                        break;
                                    }
                                    advance();
                                    tripleQuoted = true;
                                }
                                token = scanString(tripleQuoted, tokenStart, nestingStack);
                                if (scanOnly && stringStart == -1 && !nestingStack.isEmpty()) {
                                    stringStart = tokenStart;
                                }
                                break;
                            }
                            case 35:
                                if (lookahead == 33) {
                                    while (lookahead != -1 && lookahead != 13 && lookahead != 10) {
                                        advance();
                                    }
                                    token = 263;
                                    break;
                                }
                                token = scanOnly ? 385 : 35;
                                break;
                            case 37:
                                token = scanOnly ? 385 : 37;
                                if (lookahead == 61) {
                                    if (!scanOnly) {
                                        token = 354;
                                    }
                                    advance();
                                }
                                break;
                            case 38:
                                if (lookahead == 38) {
                                    token = scanOnly ? 385 : 355;
                                    advance();
                                    break;
                                }
                                token = 382;
                                reportErrorAt(messages[66], tokenStart, currentPos, false);
                                break;
                            case 39:
                                if (lookahead != 39 && lookahead != 92 && lookahead != 10 && lookahead != 13) {
                                    advance();
                                    token = scanOnly ? 266 : 267;
                                    if (lookahead == 39) {
                                        advance();
                                        break;
                                    }
                                    token = 382;
                                    reportErrorAt(messages[7], tokenStart, tokenStart, false);
                                    break;
                                }
                                if (lookahead == 92) {
                                    advance();
                                    if (lookahead >= 0 && lookahead < 256 && !validEscapes[lookahead]) {
                                        reportErrorAt(messages[90], currentPos, currentPos + 1, false);
                                    }
                                    int escaped = lookahead;
                                    if (lookahead != -1) {
                                        advance();
                                    }
                                    if (escaped == 117) {
                                        int hexDigits = 0;
                                        while (lookahead != -1 && lookahead != 39 && lookahead != 10 && lookahead != 13) {
                                            hexDigits++;
                                            if (!CharClass.isHexDigit(lookahead)) {
                                                token = 382;
                                                reportErrorAt(messages[78], currentPos, currentPos + 1, false);
                                                break;
                                            }
                                            advance();
                                        }
                                        if (hexDigits != 4) {
                                            token = 382;
                                            reportErrorAt(messages[11], currentPos, currentPos, false);
                                        }
                                    }
                                    if (token != 382 && lookahead == 39) {
                                        token = scanOnly ? 266 : 267;
                                        advance();
                                        break;
                                    }
                                    token = 382;
                                    reportErrorAt(messages[75], tokenStart, tokenStart, false);
                                    break;
                                }
                                token = 382;
                                reportErrorAt(messages[75], tokenStart, tokenStart, false);
                                break;
                            case 42:
                                token = scanOnly ? 385 : 42;
                                if (lookahead == 61) {
                                    if (!scanOnly) {
                                        token = 353;
                                    }
                                    advance();
                                }
                                break;
                            case 43:
                                token = scanOnly ? 385 : 43;
                                if (lookahead == 61) {
                                    if (!scanOnly) {
                                        token = 348;
                                    }
                                    advance();
                                    break;
                                }
                                if (lookahead == 43) {
                                    if (!scanOnly) {
                                        token = 349;
                                    }
                                    advance();
                                }
                                break;
                            case 45:
                                token = scanOnly ? 385 : 45;
                                if (lookahead == 61) {
                                    if (!scanOnly) {
                                        token = 350;
                                    }
                                    advance();
                                    break;
                                }
                                if (lookahead == 45) {
                                    if (!scanOnly) {
                                        token = 351;
                                    }
                                    advance();
                                    break;
                                }
                                if (lookahead == 62) {
                                    if (!scanOnly) {
                                        token = 352;
                                    }
                                    advance();
                                }
                                break;
                            case 46:
                                token = scanOnly ? 385 : 46;
                                if (lookahead == 46) {
                                    if (!scanOnly) {
                                        token = 362;
                                    }
                                    advance();
                                    if (lookahead == 46) {
                                        if (!scanOnly) {
                                            token = 262;
                                        }
                                        advance();
                                        break;
                                    }
                                    String[] texts = messages;
                                    reportErrorAlt(texts[64], texts[70], tokenStart, currentPos - 1, false);
                                }
                                break;
                            case 47:
                                if (lookahead == 42) {
                                    pendingFlags = 1;
                                    token = scanComment(tokenStart);
                                    break;
                                }
                                if (lookahead == 47) {
                                    if (scanOnly || mode == CodeKind.COMP) {
                                        token = 384;
                                    }
                                    while (lookahead != -1 && lookahead != 10 && lookahead != 13) {
                                        advance();
                                    }
                                    if (mode == CodeKind.CPG) {
                                        PositionRecorder.comment(tokenStart, currentPos - 1);
                                    }
                                    break;
                                }
                                if (lookahead == 61) {
                                    token = scanOnly ? 385 : 264;
                                    advance();
                                    break;
                                }
                                token = scanOnly ? 385 : 47;
                                break;
                            case 58:
                                token = scanOnly ? 385 : 58;
                                if (lookahead == 58) {
                                    if (!scanOnly) {
                                        token = 361;
                                    }
                                    advance();
                                }
                                break;
                            case 59:
                                token = 59;
                                if (lookahead == 59) {
                                    token = 265;
                                    advance();
                                }
                                break;
                            case 60:
                                token = scanOnly ? 385 : 60;
                                if (lookahead == 61) {
                                    if (!scanOnly) {
                                        token = 358;
                                    }
                                    advance();
                                }
                                break;
                            case 61:
                                token = scanOnly ? 385 : 61;
                                if (lookahead == 61) {
                                    if (!scanOnly) {
                                        token = 259;
                                    }
                                    advance();
                                    if (lookahead == 61) {
                                        if (!scanOnly) {
                                            token = 260;
                                        }
                                        advance();
                                    }
                                    break;
                                }
                                if (lookahead == 62) {
                                    if (!scanOnly) {
                                        token = 258;
                                    }
                                    advance();
                                }
                                break;
                            case 62:
                                token = scanOnly ? 385 : 62;
                                if (lookahead == 61) {
                                    if (!scanOnly) {
                                        token = 357;
                                    }
                                    advance();
                                }
                                break;
                            case 63:
                                token = scanOnly ? 385 : 63;
                                if (lookahead == 46) {
                                    if (!scanOnly) {
                                        token = 359;
                                    }
                                    advance();
                                    break;
                                }
                                if (lookahead == 58) {
                                    if (!scanOnly) {
                                        token = 360;
                                    }
                                    advance();
                                }
                                break;
                            case 64:
                                token = scanOnly ? 385 : 64;
                                if (lookahead == 91) {
                                    token = 372;
                                    advance();
                                    break;
                                }
                                if (lookahead == 96) {
                                    advance();
                                    while (lookahead != -1 && lookahead != 13 && lookahead != 10 && lookahead != 96) {
                                        advance();
                                    }
                                    if (lookahead == 96) {
                                        advance();
                                        token = 371;
                                        break;
                                    }
                                    token = 382;
                                    reportErrorAt(messages[72], tokenStart, currentPos, false);
                                    break;
                                }
                                if (isIdentifierStart(lookahead)) {
                                    ScanCheckpoint checkpoint = saveState();
                                    advance();
                                    int identifier = scanIdentifier(true);
                                    if (identifier != 371) {
                                        restoreState(checkpoint);
                                        break;
                                    }
                                    token = identifier;
                                }
                                break;
                            case 96:
                                token = 268;
                                advance();
                                while (lookahead != -1 && lookahead != 13 && lookahead != 10 && lookahead != 96) {
                                    advance();
                                }
                                if (lookahead == 96) {
                                    advance();
                                    if (lookahead == 64) {
                                        token = 370;
                                        advance();
                                    }
                                    break;
                                }
                                token = 382;
                                reportErrorAt(messages[81], tokenStart, currentPos, false);
                                break;
                            case 123:
                                if (nestingStack.isEmpty()) {
                                    token = 123;
                                    break;
                                }
                                nestingStack.peek().braceDepth++;
                                break;
                            case 124:
                                if (lookahead == 124) {
                                    token = scanOnly ? 385 : 356;
                                    advance();
                                    break;
                                }
                                token = 382;
                                reportErrorAt(messages[5], tokenStart, currentPos, false);
                                break;
                            case 125: {
                                if (nestingStack.isEmpty()) {
                                    token = 125;
                                    break;
                                }
                                NestingLevel level = nestingStack.peek();
                                if (--level.braceDepth == 0) {
                                    nestingStack.pop();
                                    tokenStart = stringStart >= 0 ? stringStart : level.start;
                                    token = scanString(level.heredoc, tokenStart, nestingStack);
                                }
                                break;
                            }
                            default:
                                if ((currentChar & 0xff) == currentChar && charKinds[currentChar] != TokenKind.N) {
                                    token = scanOnly && (currentChar & 0xff) == currentChar
                                            && charKinds[currentChar] == TokenKind.O ? 385 : currentChar;
                                }
                                break;
                        }
                    } else {
                        int numberStart = previousPos;
                        token = 261;
                        if (currentChar != 48 || lookahead != -1 && lookahead != 120 && lookahead != 88
                                && lookahead != 98 && lookahead != 66) {
                            boolean hasFraction = currentChar == 46;
                            while (CharClass.isDigit(lookahead) || lookahead == 95) {
                                advance();
                            }
                            if (!hasFraction) {
                                hasFraction = lookahead == 46;
                                if (hasFraction) {
                                    advance();
                                    if (lookahead == 95) {
                                        reportErrorAt(messages[6], currentPos, currentPos, false);
                                    }
                                    while (CharClass.isDigit(lookahead) || lookahead == 95) {
                                        advance();
                                    }
                                }
                            }
                            if (currentChar == 95) {
                                reportErrorAt(messages[48], previousPos, currentPos - 1, false);
                            }
                            if (lookahead != 101 && lookahead != 69) {
                                if (!hasFraction && (lookahead == 108 || lookahead == 76 || lookahead == 117 || lookahead == 85)) {
                                    boolean sawUnsignedSuffix = lookahead == 117 || lookahead == 85;
                                    advance();
                                    if (sawUnsignedSuffix && (lookahead == 108 || lookahead == 76)) {
                                        advance();
                                    }
                                } else if (lookahead == 102 || lookahead == 70) {
                                    advance();
                                }
                            } else {
                                advance();
                                if (lookahead == 43 || lookahead == 45) {
                                    advance();
                                }
                                if (lookahead == 95) {
                                    reportErrorAt(messages[48], currentPos, currentPos, false);
                                }
                                int exponentDigitCount = 0;
                                while (CharClass.isDigit(lookahead) || lookahead == 95) {
                                    advance();
                                    exponentDigitCount++;
                                }
                                if (exponentDigitCount == 0) {
                                    reportErrorAt(messages[37], numberStart, currentPos, false);
                                }
                                if (currentChar == 95) {
                                    reportErrorAt(messages[48], previousPos, currentPos - 1, false);
                                }
                                if (lookahead == 102 || lookahead == 70) {
                                    advance();
                                }
                            }
                        } else {
                            if (lookahead == 120 || lookahead == 88) {
                                advance();
                                if (lookahead == 95) {
                                    reportErrorAt(messages[48], currentPos, currentPos, false);
                                }
                                while (CharClass.isHexDigit(lookahead) || lookahead == 95) {
                                    advance();
                                }
                                if (currentChar == 95) {
                                    reportErrorAt(messages[48], previousPos, currentPos - 1, false);
                                }
                            } else if (lookahead == 98 || lookahead == 66) {
                                advance();
                                if (lookahead == 95) {
                                    reportErrorAt(messages[48], currentPos, currentPos, false);
                                }
                                while (lookahead == 48 || lookahead == 49 || lookahead == 95) {
                                    advance();
                                }
                                if (currentChar == 95) {
                                    reportErrorAt(messages[48], previousPos, currentPos - 1, false);
                                }
                            }
                            if (lookahead == 108 || lookahead == 76 || lookahead == 117 || lookahead == 85) {
                                boolean sawUnsignedSuffix = lookahead == 117 || lookahead == 85;
                                advance();
                                if (sawUnsignedSuffix && (lookahead == 108 || lookahead == 76)) {
                                    advance();
                                }
                            }
                        }
                    }

                    if (mode != CodeKind.INFO && mode != CodeKind.INFO2) {
                        continue;
                    }

                    // Only tokens up to this brace depth are reported in the INFO modes
                    int maxDepth = mode == CodeKind.INFO ? 0 : 1;
                    int depth = braceDepth;
                    if (token == 123) {
                        braceDepth++;
                    } else if (token == 125) {
                        braceDepth--;
                        depth--;
                    }
                    if (depth > maxDepth && token != 0) {
                        token = -1;
                    }
                    continue;
                }
                token = scanString(true, tokenStart, nestingStack);
                if (!nestingStack.isEmpty()) {
                    continue;
                }
            }
            break;
        }

        modelPart.start = stringStart >= 0 ? stringStart : tokenStart;
        modelPart.end = currentPos - 1;
        modelPart.line = tokenLine;
        if (mode == CodeKind.CPG && token != 0) {
            PositionRecorder.token(tokenStart, currentPos - 1, (short) token);
        }

        return stringStart >= 0 ? 266 : token;
    }

    // ======================================================================
    // Token-specific scanning helpers
    // ======================================================================

    /**
     * Scans an identifier or keyword token.
     *
     * @param isAtPrefixed true if the identifier follows {@code @}
     * @return the token type for the identifier/keyword, or -1 for an {@code @}-prefixed keyword that is not soft
     */
    private int scanIdentifier(boolean isAtPrefixed) {
        int token = isAtPrefixed ? 371 : 268;
        int length = 0;
        lexBuffer[length++] = this.currentChar;
        while (this.lookahead != -1 && isIdentifierPart(this.lookahead)) {
            if (length + 1 >= lexBuffer.length) {
                int[] newBuf = new int[lexBuffer.length * 2];
                System.arraycopy(lexBuffer, 0, newBuf, 0, lexBuffer.length);
                lexBuffer = newBuf;
            }
            lexBuffer[length++] = lookahead;
            this.advance();
        }
        this.lexBufferLength = length;
        if (length >= MIN_KEYWORD_LENGTH && length <= MAX_KEYWORD_LENGTH) {
            int hash = (length + lexBuffer[0] * 9 + lexBuffer[1] * 7 + (length > 2 ? lexBuffer[2] * 9 : 0)) % 225;
            if (keywords[hash] != null && keywords[hash].matches(lexBuffer, length)) {
                if (isAtPrefixed) {
                    if (!keywords[hash].isSoft()) {
                        token = -1;
                    }
                    return token;
                }
                token = keywords[hash].getToken();
                if (token == 269 && lookahead == 63) {
                    token = 342;
                    this.advance();
                } else if (lookahead == 64) {
                    if (keywordTokenIds[token] != 0) {
                        token = keywordTokenIds[token];
                        this.advance();
                    } else if (keywords[hash].isSoft()) {
                        token = 370;
                        this.advance();
                    }
                }
            }
            if (!this.scanOnly && token == 274 && this.mode == CodeKind.CSD) {
                int savedPosition = this.position;
                int savedCurrentPos = this.currentPos;
                int savedPreviousPos = this.previousPos;
                int savedLookahead = this.lookahead;
                while (this.lookahead == 32 || this.lookahead == 9) {
                    this.advance();
                }
                if (this.lookahead == 105) {
                    this.advance();
                    if (this.lookahead == 102) {
                        this.advance();
                        if ((lookahead & 0xFFFF) == lookahead && !isIdentifierPart(lookahead)) {
                            token = 363;
                        }
                    }
                }
                if (token != 363) {
                    this.position = savedPosition;
                    this.currentPos = savedCurrentPos;
                    this.previousPos = savedPreviousPos;
                    this.lookahead = savedLookahead;
                }
            }
        }
        if (!isAtPrefixed && token == 268 && lookahead == 64) {
            token = 370;
            advance();
        }
        return token;
    }

    /**
     * Scans the rest of a string literal. A {@code ${} opens a template expression
     * that is pushed on {@code nestingStack}.
     */
    private int scanString(boolean heredoc, int start, Deque<? super NestingLevel> nestingStack) {
        while (lookahead != -1 && (heredoc || lookahead != 10 && lookahead != 13)) {
            if (lookahead == 10) {
                if (mode == CodeKind.CPG) {
                    PositionRecorder.lineBreak(currentPos);
                }
                advance();
                continue;
            }
            if (lookahead == 34) {
                if (heredoc) {
                    advance();
                    if (lookahead != 34) {
                        continue;
                    }
                    advance();
                    if (lookahead != 34) {
                        continue;
                    }
                }
            } else {
                if (lookahead != 92) {
                    if (lookahead == 36) {
                        advance();
                        if (lookahead == 96) {
                            ScanCheckpoint checkpoint = null;
                            advance();
                            while (lookahead != -1 && lookahead != 13 && lookahead != 10 && lookahead != 96) {
                                if (lookahead == 34 && checkpoint == null) {
                                    checkpoint = saveState();
                                }
                                advance();
                            }
                            if (lookahead == 96) {
                                advance();
                                continue;
                            }
                            if (checkpoint != null) {
                                restoreState(checkpoint);
                            }
                            continue;
                        }
                        if (lookahead == 123) {
                            advance();
                            nestingStack.push(new NestingLevel(heredoc, start));
                            return 266;
                        }
                        continue;
                    }
                    advance();
                    continue;
                }
                advance();
                if (lookahead != -1 && (heredoc || lookahead != 10 && lookahead != 13)) {
                    if (lookahead != 10) {
                        // skip the escaped character; a line feed goes round the loop to record its line break
                        advance();
                    }
                    continue;
                }
            }
            break;
        }
        int tokenType = 266;
        if (lookahead == 34) {
            advance();
            flagged = false;
        } else if (mode != CodeKind.EVAL && !scanOnly) {
            tokenType = 382;
            reportErrorAt(messages[59], start, start, false);
        } else {
            flagged = true;
        }
        return tokenType;
    }

    /**
     * Scans a block comment, handling nested block comments.
     *
     * @param startPos the starting position of the comment
     * @return the token type, or -1 if comments are skipped
     */
    private int scanComment(int startPos) {
        int tokenType = -1;
        if (scanOnly || mode == CodeKind.COMP) {
            tokenType = 384;
        }

        this.advance();
        boolean justOpened = true;
        while (this.lookahead != -1 && this.pendingFlags > 0) {
            if (currentChar == 47 && lookahead == 42) {
                pendingFlags++;
                justOpened = true;
            } else if (currentChar == 42 && lookahead == 47 && !justOpened) {
                pendingFlags--;
            } else {
                if (lookahead == 10 && mode == CodeKind.CPG) {
                    PositionRecorder.lineBreak(currentPos);
                }
                justOpened = false;
            }
            advance();
        }
        if (pendingFlags == 0) {
            if (mode == CodeKind.CPG) {
                PositionRecorder.comment(startPos, currentPos);
            }
        } else if (mode != CodeKind.EVAL && !scanOnly) {
            tokenType = 382;
            reportErrorAt(messages[62], startPos, startPos, false);
        }
        return tokenType;
    }

    // ======================================================================
    // scanPacked: packed long output
    // ======================================================================

    /**
     * Scans a token and returns it packed into a long: the token type in bits 48 and up,
     * a kind marker in the top two bits and, for value tokens, a hash of the token text.
     *
     * @param modelPart output parameter that receives position and line information
     * @return the packed token
     */
    @Override
    public long scanPacked(ModelPart modelPart) {
        int tc = scanInternal(modelPart, new ArrayDeque<>());
        long result = (long) tc << 48;
        if (!valueTokens[tc]) {
            return result;
        }
        if (tc != 268 && tc != 370) {
            if (tc == 266) {
                result |= 0x4000000000000000L;
            } else if (tc == 384) {
                result |= 0xC000000000000000L;
            }
        } else {
            result |= 0x8000000000000000L;
        }
        return result | TextHasher.hash(source, modelPart.start, modelPart.end - modelPart.start + 1);
    }

    // ======================================================================
    // Configuration methods
    // ======================================================================

    @Override
    public void init(Object context, char[] sourceArray, int sourceLength, String fileName) {
        reset((ParserContext) context, sourceArray, sourceLength, fileName, CodeKind.CSD);
    }

    /**
     * Chooses whether {@link #reportErrorAlt} uses its alternate message.
     *
     * @param useSecondary if {@code true}, the alternate message is used
     */
    public void setUseSecondText(boolean useSecondary) {
        useSecondText = useSecondary;
    }

    @Override
    public void reportError(String message, int startPos, int endPos) {
        reportErrorAt(message, startPos, endPos, true);
    }

    @Override
    public void reportErrorAt(String message, int startPos, int endPos, boolean showContext) {
        if (this.resultText == null) {
            EnumSet<FormatOption> options = EnumSet.noneOf(FormatOption.class);
            if (this.singleLine) {
                options.add(FormatOption.SINGLE_LINE);
            }
            if (showContext) {
                options.add(FormatOption.AT_OR_BEFORE);
            }
            this.resultText = ErrorFormatter.format(this.sourceName, message, source, this.limit, startPos, endPos - startPos + 1, options);
        }
        status = 2;
    }

    /**
     * Records an error unless one is already recorded. The alternative text is used
     * instead of {@code message} if enabled via {@link #setUseSecondText(boolean)}.
     *
     * @param message     the error message text
     * @param altMessage  the alternative error message text
     * @param startPos    the start index of the error span
     * @param endPos      the end index of the error span
     * @param showContext if true, adds {@code AT_OR_BEFORE} to the format options
     */
    public void reportErrorAlt(String message, String altMessage, int startPos, int endPos, boolean showContext) {
        if (resultText == null) {
            EnumSet<FormatOption> options = EnumSet.noneOf(FormatOption.class);
            if (this.singleLine) {
                options.add(FormatOption.SINGLE_LINE);
            }
            if (showContext) {
                options.add(FormatOption.AT_OR_BEFORE);
            }
            String text = this.useSecondText ? altMessage : message;
            resultText = ErrorFormatter.format(this.sourceName, text, source, this.limit, startPos, endPos - startPos + 1, options);
        }
        status = 2;
    }

    @Override
    public void reportErrorSpan(String message, ModelPart span) {
        setResultText(message, span, true, false);
    }

    /**
     * Sets the result text. With a span the text is formatted for that span, otherwise it is
     * stored as given. If a result is already set and {@code force} is false, nothing is stored;
     * the existing result is then cleared only when both {@code text} and {@code span} are null.
     *
     * @param text        the result text
     * @param span        position span for formatting (may be null)
     * @param showContext if true, adds {@code AT_OR_BEFORE} to the format options
     * @param force       if true, overwrite {@link #resultText} even if it is already non-null
     */
    public void setResultText(String text, ModelPart span, boolean showContext, boolean force) {
        if (this.resultText != null && !force) {
            if (text == null && span == null) {
                this.resultText = null;
            }
            return;
        }

        if (span != null) {
            EnumSet<FormatOption> options = EnumSet.noneOf(FormatOption.class);
            if (this.singleLine) {
                options.add(FormatOption.SINGLE_LINE);
            }
            if (showContext) {
                options.add(FormatOption.AT_OR_BEFORE);
            }
            this.resultText = ErrorFormatter.format(this.sourceName, text, source, this.limit, span.start, span.end - span.start + 1, options);
        } else {
            this.resultText = text;
        }
        status = 2;
    }

    /**
     * Sets whether errors are formatted with {@code SINGLE_LINE}.
     *
     * @param singleLine if true, errors use single-line formatting
     */
    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    // ======================================================================
    // Character advancement
    // ======================================================================

    /**
     * Copies the lookahead into the current character, then loads the next
     * lookahead character from source. Handles UTF-16 surrogate pairs and
     * counts lines.
     */
    private void advance() {
        currentChar = lookahead;
        previousPos = currentPos;
        currentPos = position;
        if (position >= limit) {
            lookahead = -1;
            return;
        }

        lookahead = source[position++];

        if (Character.isHighSurrogate((char) lookahead)) {
            if (position >= limit) {
                reportErrorAt(messages[58], this.position - 1, this.position, false);
            } else if (!Character.isLowSurrogate(source[position])) {
                reportErrorAt(messages[40], this.position, this.position + 1, false);
            } else {
                lookahead = Character.toCodePoint((char) lookahead, source[position++]);
            }
        }

        if (lookahead == 10) {
            ++lineNumber;
        }
    }

    // ======================================================================
    // State save / restore (for lookahead)
    // ======================================================================

    /**
     * Saves the current lexer state for later restoration via {@link #restoreState}.
     */
    private ScanCheckpoint saveState() {
        ScanCheckpoint checkpoint = new ScanCheckpoint();
        checkpoint.currentChar = currentChar;
        checkpoint.lookahead = this.lookahead;
        checkpoint.currentCharCopy = currentChar;
        checkpoint.position = this.position;
        checkpoint.previousPos = this.previousPos;
        checkpoint.currentPos = this.currentPos;
        checkpoint.lineNumber = this.lineNumber;
        return checkpoint;
    }

    /**
     * Restores a previously saved lexer state.
     */
    private void restoreState(ScanCheckpoint state) {
        currentChar = state.currentChar;
        lookahead = state.lookahead;
        position = state.position;
        previousPos = state.previousPos;
        currentPos = state.currentPos;
        lineNumber = state.lineNumber;
    }

    // ======================================================================
    // Static utility methods
    // ======================================================================

    /**
     * Returns whether the given character is a valid identifier start character.
     */
    private static boolean isIdentifierStart(int ch) {
        if (Character.isLetter(ch)) {
            return true;
        }
        if (ch == 95) {
            return true;
        }
        if (Character.getType(ch) == 10) {
            return true;
        }
        return false;
    }

    /**
     * Returns whether the given character is a valid identifier part character.
     */
    private static boolean isIdentifierPart(int ch) {
        if (Character.isLetter(ch)) {
            return true;
        }
        if (ch == 95) {
            return true;
        }
        if (Character.getType(ch) == 10) {
            return true;
        }
        if (Character.getType(ch) == 9) {
            return true;
        }
        return false;
    }

    /**
     * Returns whether the given token type belongs to a soft keyword.
     *
     * @param token the token type
     * @return true if the token is marked in {@link #reservedTokens}
     */
    public static boolean isReservedToken(int token) {
        if (token < 0 || token >= reservedTokens.length) {
            return false;
        }
        return reservedTokens[token];
    }

    /**
     * Returns a new list of all known keywords.
     *
     * @return the keywords
     */
    public static List<Keyword> getKeywords() {
        List<Keyword> keywordList = new ArrayList<>();
        for (Keyword keyword : keywords) {
            if (keyword != null) {
                keywordList.add(keyword);
            }
        }
        return keywordList;
    }

    // ======================================================================
    // String table decoding
    // ======================================================================

    private static char[] prepareStringKey(String str) {
        char[] array = str.toCharArray();
        if (array.length < 2) {
            char c = (char) (56 ^ array[0]);
            array[0] = c;
        }
        return array;
    }

    private static String decodeString(int seed, char[] chars) {
        int len = chars.length, i = 0;
        while (len > i) {
            int key = 75;
            int delta = i % 7;
            switch (delta) {
                default: {
                    key = 56;
                }
                break;
                case 0: {
                    key = 3;
                }
                break;
                case 1: {
                    key = 106;
                }
                break;
                case 2: {
                    key = 5;
                }
                break;
                case 3: {
                    key = 75;
                }
                break;
                case 4: {
                    key = 27;
                }
                break;
                case 5: {
                    key = 36;
                }
                break;

            }

            chars[i] = (char) (chars[i] ^ (seed ^ key));
            ++i;
        }
        return new String(chars).intern();
    }
}
