package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.EnumSet;

public class PythonTokenizer implements Lexer, ScannerSupport {
    private static final String[] tokenNames;

    private static final TokenKind[] charKindsPlain;
    private static final TokenKind[] charKindsAlt;

    private static final int FLAG_IDENT_START = 1;
    private static final int FLAG_IDENT_PART = 2;
    private static final int FLAG_FOUR = 4;
    private static final int FLAG_EIGHT = 8;
    private static final int FLAG_RAW = 1;
    private static final int FLAG_BYTES = 2;

    private static final int[] charFlags;
    private static final Keyword[] keywordsPlain;
    private static final Keyword[] keywordsLegacy;
    private static final Keyword[] keywordsPy2;

    private static final int MASK_TWO = 0x2;
    private static final int MASK_EIGHT = 0x8;

    private static final int EOF_MARK = 0xFFFFF;

    private TokenKind[] charKinds;
    private Keyword[] keywords;
    private int state;
    private final char[] nameBuffer;

    private boolean recovering;
    private char[] source;
    private int sourceEnd;
    private Deque<Integer> indentStack;
    private int pendingStart;
    private int pendingEnd;
    private int dedentPos;
    private int pendingType;
    private int pendingCount;
    private boolean atEof;
    private int bracketDepth;
    private int tokenFlags;
    private int baseFlags;
    private String fileName;
    private String result;
    private int scanPos;
    private int current;
    private int lookahead;
    private int tokenStart;
    private boolean legacyMode;
    private boolean compatMode;
    private boolean singleLine;
    private boolean useAltText;

    public PythonTokenizer() {
        this.nameBuffer = new char[8];
    }

    private static boolean isIdentPart(int ch) {
        return Character.isUnicodeIdentifierPart(ch) ||
            ch < 65536 && (charFlags[ch] & FLAG_IDENT_PART) != 0;
    }

    private static boolean isIdentStart(int ch) {
        return Character.isUnicodeIdentifierStart(ch) ||
            ch == 95 ||
            ch < 65535 && (charFlags[ch] & FLAG_IDENT_START) != 0;
    }

    @Override
    public ParseResult scanTokens(ParserContext parserContext, char[] chars,
                             char[] attributes, int start, int end,
                             ParseResult startMarker, ParseResult endMarker,
                             ErrorListener errorListener) {
        recovering = true;
        legacyMode = parserContext == null || parserContext.hasFeature(63);
        compatMode = parserContext == null || parserContext.hasFeature(62);
        if (legacyMode) {
            keywords = keywordsPy2;
            charKinds = charKindsPlain;
        } else if (compatMode) {
            keywords = keywordsLegacy;
            charKinds = charKindsPlain;
        } else {
            keywords = keywordsPlain;
            charKinds = charKindsAlt;
        }

        tokenFlags = startMarker.getState();
        baseFlags = endMarker.getState();
        // a token continued from the previous line gets no start mark
        boolean firstToken = tokenFlags != 0;
        source = chars;
        sourceEnd = end;
        indentStack = null;
        pendingCount = 0;
        atEof = false;
        bracketDepth = 0;

        scanPos = start;
        while (scanPos < sourceEnd && (attributes[scanPos] & 0x200) != 0) {
            scanPos++;
        }

        advance();
        int firstDiff = -1;
        int attrPos = tokenStart;
        ModelPart token = new ModelPart();

        int tokenType;
        while ((tokenType = scanToken(token)) != 0) {
            int i;

            for (i = attrPos; i < token.start; i++) {
                char attr = attributes[i];
                if ((attr & 0x200) == 0 &&
                    (attr & 0x100) == 0) {
                    attributes[i] = (char) (attr & 0xff00);
                    if (firstDiff < 0 && (attributes[i] & 63) != (attr & 63)) {
                        firstDiff = i;
                    }
                }
            }

            int tokenColor = 0;
            switch (tokenType) {
                case 40:
                case 41:
                    tokenColor = 14;
                    break;
                case 91:
                case 93:
                    tokenColor = 15;
                    break;
                case 123:
                case 125:
                    tokenColor = 13;
                    break;
                case 306:
                    tokenColor = 6;
                    break;
                case 307:
                    tokenColor = 4;
                    break;
                case 308:
                    tokenColor = 1;
                    break;
                case 325:
                    tokenColor = 2;
                    break;
                case 326:
                    tokenColor = 3;
                    break;
                case 327:
                    tokenColor = 5;
                    break;
            }

            for (i = token.start; i <= token.end; i++) {
                char attr = attributes[i];
                if ((attr & 0x200) == 0 &&
                    (attr & 0x100) == 0) {
                    attributes[i] = (char) (attributes[i] & 0xff00);
                    attributes[i] = (char) (attributes[i] | tokenColor);
                    if (firstDiff < 0 && (attributes[i] & 63) != (attr & 63)) {
                        firstDiff = i;
                    }
                }
            }

            attrPos = i;
            if (tokenFlags == 0) {
                attributes[token.end] = (char) (attributes[token.end] | 0x80);
            }
            if (firstToken) {
                firstToken = false;
            } else {
                attributes[token.start] = (char) (attributes[token.start] | 0x40);
            }
        }

        for (int i = attrPos; i < end; i++) {
            char attr = attributes[i];
            if ((attr & 0x200) == 0 &&
                (attr & 0x100) == 0) {
                attributes[i] = (char) (attr & 0xff00);
                if (firstDiff < 0 && (attributes[i] & 63) != (attr & 63)) {
                    firstDiff = i;
                }
            }
        }

        source = null;
        if (errorListener != null) {
            errorListener.onChange(firstDiff);
        }

        return ParseResult.of(tokenFlags);
    }

    public String takeResult() {
        source = null;
        indentStack = null;
        String value = result;
        result = null;
        return value;
    }

    @Override
    public int getStatus() {
        return state;
    }

    @Override
    public String getResultText() {
        return result;
    }

    public int computeColumn(int pos) {
        return ErrorFormatter.locate(pos, source, sourceEnd);
    }

    @Override
    public void reset(ParserContext parserContext, char[] chars, int end,
                      String sourceName, CodeKind codeKind) {
        result = null;
        state = 0;
        fileName = sourceName;
        recovering = false;

        sourceEnd = end;
        scanPos = 0;
        legacyMode = parserContext == null || parserContext.hasFeature(63);
        compatMode = parserContext == null || parserContext.hasFeature(62);
        if (legacyMode) {
            keywords = keywordsPy2;
            charKinds = charKindsPlain;
        } else if (compatMode) {
            keywords = keywordsLegacy;
            charKinds = charKindsPlain;
        } else {
            keywords = keywordsPlain;
            charKinds = charKindsAlt;
        }

        source = chars;
        singleLine = false;
        indentStack = new ArrayDeque<>();
        indentStack.push(0);
        pendingCount = 0;
        atEof = false;
        bracketDepth = 0;

        advance();
    }

    @Override
    public int scanToken(ModelPart token) {
        if (pendingCount > 0) {
            pendingCount--;
            if (pendingCount > 0) {
                token.start = dedentPos;
                token.end = dedentPos - 2;
                return 311;
            }
            token.start = pendingStart;
            token.end = pendingEnd;
            return pendingType;
        }

        if (atEof) {
            token.start = tokenStart;
            token.end = tokenStart;
            return 0;
        }

        int tokenType = -1;
        int tokenBegin = 0;
        int savedLine = tokenStart;
        boolean lineStart = tokenStart == 0 || source[tokenStart - 1] == '\n';
        int leadingWs = 0;

        while (tokenType == -1) {
            tokenBegin = tokenStart;
            advance();
            if (!recovering || tokenFlags == 0 || current == EOF_MARK) {
                boolean handled = false;
                boolean bytesPrefix = false;
                scan:
                {
                    if (isIdentStart(current)) {
                        handled = true;
                        tokenType = 306;
                        int nameLen = 0;
                        nameBuffer[nameLen++] = (char) current;

                        while (lookahead != EOF_MARK && isIdentPart(lookahead)) {
                            if (nameLen < nameBuffer.length) {
                                nameBuffer[nameLen] = (char) lookahead;
                            }
                            nameLen++;
                            advance();
                        }

                        // string prefixes such as r"..", b"..", rb".."
                        if (nameLen == 1 &&
                            (lookahead == 39 || lookahead == 34)) {
                            if (nameBuffer[0] == 'r' || nameBuffer[0] == 'R' ||
                                nameBuffer[0] == 'f' || nameBuffer[0] == 'F' ||
                                nameBuffer[0] == 'u' || nameBuffer[0] == 'U') {
                                advance();
                                handled = false;
                                break scan;
                            }
                            if (nameBuffer[0] == 'b' || nameBuffer[0] == 'B') {
                                advance();
                                handled = false;
                                if (compatMode || legacyMode) {
                                    bytesPrefix = true;
                                }
                                break scan;
                            }
                        }

                        if (nameLen == 2 &&
                            (lookahead == 39 || lookahead == 34)) {
                            String prefix = new String(nameBuffer, 0, 2);
                            if (prefix.equalsIgnoreCase(tokenNames[62]) ||
                                prefix.equalsIgnoreCase(tokenNames[68])) {
                                advance();
                                handled = false;
                                break scan;
                            }
                            if (prefix.equalsIgnoreCase(tokenNames[1]) ||
                                prefix.equalsIgnoreCase(tokenNames[0])) {
                                advance();
                                handled = false;
                                if (compatMode || legacyMode) {
                                    bytesPrefix = true;
                                }
                                break scan;
                            }
                        }

                        if (nameLen >= 2 && nameLen <= 8) {
                            // keyword tables are hashed by first and last char and length
                            int key = (nameBuffer[0] + nameBuffer[nameLen - 1] + nameLen * 21) % 95;
                            if (keywords[key] != null &&
                                keywords[key].matches(nameBuffer, nameLen)) {
                                tokenType = keywords[key].getToken();
                            }

                            if (recovering && tokenType != 306) {
                                tokenType = 325;
                            }
                        }
                    } else if (CharClass.isDigit(current) ||
                               (current == 46 && CharClass.isDigit(lookahead))) {
                        handled = true;
                        tokenType = 307;
                        if (current == 48 &&
                            (lookahead == EOF_MARK || lookahead == 111 || lookahead == 79 ||
                             lookahead == 120 || lookahead == 88 || lookahead == 98 ||
                             lookahead == 66)) {
                            if (lookahead == 120 || lookahead == 88) {
                                advance();
                                while (CharClass.isHexDigit(lookahead)) {
                                    advance();
                                }
                            } else if (lookahead == 111 || lookahead == 79) {
                                advance();
                                while (CharClass.isInClass(lookahead, 32)) {
                                    advance();
                                }
                            } else if (lookahead == 98 || lookahead == 66) {
                                advance();
                                while (lookahead == 48 || lookahead == 49) {
                                    advance();
                                }
                            }

                            if (!compatMode && !legacyMode &&
                                (lookahead == 108 || lookahead == 76)) {
                                advance();
                            }
                        } else {
                            while (CharClass.isDigit(lookahead)) {
                                advance();
                            }
                            boolean hasFraction = false;
                            if (lookahead == 46) {
                                hasFraction = true;
                                advance();
                                while (CharClass.isDigit(lookahead)) {
                                    advance();
                                }
                            }
                            if (lookahead == 101 || lookahead == 69) {
                                advance();
                                if (lookahead == 43 || lookahead == 45) {
                                    advance();
                                }
                                while (CharClass.isDigit(lookahead)) {
                                    advance();
                                }
                                if (lookahead == 106 || lookahead == 74) {
                                    advance();
                                }
                            } else if (lookahead == 106 || lookahead == 74) {
                                advance();
                            } else if (!compatMode && !legacyMode &&
                                !hasFraction && (lookahead == 108 || lookahead == 76)) {
                                advance();
                            }
                        }
                    }
                }

                if (!handled) {
                    switch (current) {
                        case 9:
                            if (lineStart) {
                                leadingWs += 8 - leadingWs % 8;
                            }
                            break;
                        case 10:
                            if (lineStart) {
                                leadingWs = 0;
                            } else if (bracketDepth > 0) {
                                leadingWs = 0;
                            } else {
                                tokenType = 309;
                            }
                            break;
                        case 32:
                            if (lineStart) {
                                leadingWs++;
                            }
                            break;
                        case 33:
                            if (lookahead == 61) {
                                advance();
                                tokenType = recovering ? 327 : 304;
                            } else {
                                tokenType = 324;
                            }
                            break;
                        case 34:
                        case 39:
                            int quote = current;
                            boolean triple = false;
                            tokenType = 308;
                            if (lookahead == quote) {
                                advance();
                                if (lookahead != quote) {
                                    break;
                                }
                                advance();
                                triple = true;
                            }

                            while (true) {
                                if (lookahead != quote &&
                                    (triple || lookahead != 10 && lookahead != 13) &&
                                    lookahead != EOF_MARK) {
                                    if (lookahead == 92) {
                                        advance();
                                        if (lookahead == EOF_MARK) {
                                            break;
                                        }
                                        if (lookahead == 13) {
                                            advance();
                                            if (lookahead != 10) {
                                                continue;
                                            }
                                        }
                                    }

                                    if (!bytesPrefix || lookahead <= 127) {
                                        advance();
                                        continue;
                                    }
                                    if (!recovering) {
                                        reportErrorAt(tokenNames[15], tokenStart, tokenStart, true);
                                        tokenType = 324;
                                    }
                                }

                                if (!triple || lookahead != quote) {
                                    break;
                                }
                                advance();
                                if (lookahead != quote) {
                                    continue;
                                }
                                advance();
                                if (lookahead == quote) {
                                    break;
                                }
                            }

                            if (lookahead == quote) {
                                advance();
                            } else if (!recovering) {
                                reportError(tokenNames[23], tokenStart, tokenStart);
                                tokenType = 324;
                            } else {
                                // remember the open string for the next line
                                int oldFlags = tokenFlags;
                                tokenFlags = -2147483647 + (quote == 39 ? FLAG_FOUR : 0) +
                                    (bytesPrefix ? FLAG_BYTES : 0) + (triple ? 0 : FLAG_EIGHT);
                                if (((baseFlags | oldFlags) & 1073741824) != 0) {
                                    tokenFlags |= 1073741824;
                                }
                            }
                            break;
                        case 35:
                            if (recovering) {
                                tokenType = 326;
                            }
                            while (lookahead != EOF_MARK && lookahead != 10 && lookahead != 13) {
                                advance();
                            }
                            break;
                        case 37:
                        case 38:
                        case 43:
                        case 45:
                        case 61:
                        case 94:
                        case 124:
                            int eqOp = current;
                            if (lookahead == 61) {
                                if (recovering) {
                                    tokenType = 327;
                                } else {
                                    switch (current) {
                                        case 37:
                                            tokenType = 316;
                                            break;
                                        case 38:
                                            tokenType = 317;
                                            break;
                                        case 43:
                                            tokenType = 312;
                                            break;
                                        case 45:
                                            tokenType = 313;
                                            break;
                                        case 61:
                                            tokenType = 300;
                                            break;
                                        case 94:
                                            tokenType = 319;
                                            break;
                                        case 124:
                                            tokenType = 318;
                                    }
                                }
                                advance();
                            } else if ((compatMode || legacyMode) &&
                                       eqOp == 45 && lookahead == 62) {
                                tokenType = recovering ? 327 : 305;
                                advance();
                            } else {
                                tokenType = recovering ? 327 : eqOp;
                            }
                            break;
                        case 42:
                        case 47:
                        case 60:
                        case 62:
                            int eqChar = current;
                            if (lookahead == eqChar) {
                                advance();
                                if (lookahead == 61) {
                                    if (recovering) {
                                        tokenType = 327;
                                    } else {
                                        switch (current) {
                                            case 42:
                                                tokenType = 322;
                                                break;
                                            case 47:
                                                tokenType = 323;
                                                break;
                                            case 60:
                                                tokenType = 320;
                                                break;
                                            case 62:
                                                tokenType = 321;
                                        }
                                    }
                                    advance();
                                } else if (recovering) {
                                    tokenType = 327;
                                } else {
                                    switch (current) {
                                        case 42:
                                            tokenType = 298;
                                            break;
                                        case 47:
                                            tokenType = 297;
                                            break;
                                        case 60:
                                            tokenType = 295;
                                            break;
                                        case 62:
                                            tokenType = 296;
                                    }
                                }
                            } else if (lookahead == 61) {
                                if (recovering) {
                                    tokenType = 327;
                                } else {
                                    switch (current) {
                                        case 42:
                                            tokenType = 314;
                                            break;
                                        case 47:
                                            tokenType = 315;
                                            break;
                                        case 60:
                                            tokenType = 302;
                                            break;
                                        case 62:
                                            tokenType = 301;
                                    }
                                }
                                advance();
                            } else if (!compatMode && !legacyMode &&
                                       current == 60 && lookahead == 62) {
                                advance();
                                tokenType = recovering ? 327 : 303;
                            } else {
                                tokenType = recovering ? 327 : eqChar;
                            }
                            break;
                        case 46:
                            if ((compatMode || legacyMode) && lookahead == 46) {
                                advance();
                                if (lookahead == 46) {
                                    advance();
                                    tokenType = 299;
                                } else {
                                    tokenType = recovering ? 327 : 46;
                                }
                            } else {
                                tokenType = recovering ? 327 : 46;
                            }
                            break;
                        case 92:
                            if (lookahead == 13) {
                                advance();
                            }
                            if (lookahead == 10) {
                                advance();
                            } else {
                                reportError(tokenNames[52], tokenStart, tokenStart);
                                tokenType = 324;
                            }
                            break;
                        case EOF_MARK:
                            if (recovering) {
                                return 0;
                            } else {
                                atEof = true;
                                token.start = savedLine;
                                token.end = savedLine - 1;
                                dedentPos = savedLine;
                                if (indentStack != null) {
                                    pendingCount = indentStack.size() - 1;
                                    if (pendingCount > 0) {
                                        pendingStart = savedLine;
                                        pendingEnd = savedLine - 2;
                                        pendingType = 311;
                                    }
                                }

                                if (lineStart) {
                                    if (pendingCount == 0) {
                                        return 0;
                                    }
                                    pendingCount--;
                                    return 311;
                                } else {
                                    return 309;
                                }
                            }
                        default:
                            if ((current & 255) == current &&
                                charKinds[current] != TokenKind.N) {
                                tokenType = current;
                                if (tokenType != 40 && tokenType != 123 && tokenType != 91) {
                                    if (tokenType == 41 || tokenType == 125 || tokenType == 93) {
                                        bracketDepth--;
                                    }
                                } else {
                                    bracketDepth++;
                                }
                            }
                            if (recovering && (current & 255) == current &&
                                charKinds[current] == TokenKind.O) {
                                tokenType = 327;
                            }
                    }
                }
            } else {
                // continue a string left open on a previous line
                tokenType = 308;
                int flags = tokenFlags;
                boolean bytesFlag = (flags & 2) != 0;
                int quoteChar = (flags & 4) != 0 ? 39 : 34;
                boolean singleQuoteFlag = (flags & 8) != 0;
                while (current != EOF_MARK) {
                    if (current == 92) {
                        advance();
                    } else {
                        if (singleQuoteFlag && current == quoteChar) {
                            tokenFlags = 0;
                            break;
                        }
                        if (current == quoteChar && lookahead == quoteChar) {
                            advance();
                            if (lookahead == quoteChar) {
                                advance();
                                tokenFlags = 0;
                                break;
                            }
                        } else if (bytesFlag && lookahead > 127) {
                            tokenFlags = 0;
                            break;
                        }
                    }
                    advance();
                }
            }
        }

        // emit INDENT/DEDENT tokens when the indentation of a line changes
        if (!recovering && indentStack != null && !indentStack.isEmpty() &&
            lineStart &&
            tokenType != 309 && tokenType != 0) {
            int prevIndent = indentStack.peek();
            if (leadingWs > prevIndent) {
                indentStack.push(leadingWs);
                token.start = savedLine;
                token.end = tokenBegin - 1;
                pendingStart = tokenBegin;
                pendingEnd = tokenStart - 1;
                pendingCount = 1;
                pendingType = tokenType;
                return 310;
            }
            if (leadingWs < prevIndent) {
                int dedentCount = 0;
                while (!indentStack.isEmpty() &&
                       leadingWs < indentStack.peek()) {
                    indentStack.pop();
                    dedentCount++;
                }
                token.start = savedLine;
                token.end = savedLine - 2;
                dedentPos = savedLine;
                if (!indentStack.isEmpty() &&
                    leadingWs == indentStack.peek()) {
                    pendingStart = tokenBegin;
                    pendingEnd = tokenStart - 1;
                    pendingCount = dedentCount;
                    pendingType = tokenType;
                    return 311;
                }
                reportErrorAt(tokenNames[24], tokenBegin, tokenStart - 1, true);
                return 324;
            }
        }

        token.start = tokenBegin;
        token.end = tokenStart - 1;
        if (!recovering && tokenType == 309) {
            token.end--;
        }

        return tokenType;
    }

    @Override
    public long scanPacked(ModelPart token) {
        int tokenType = scanToken(token);
        long packed = (long) tokenType << 48;
        if (tokenType == 306) {
            packed |= 0x8000000000000000L;
        } else if (tokenType == 308) {
            packed |= 0x4000000000000000L;
        } else if (tokenType == 326) {
            packed |= 0xC000000000000000L;
        }

        return packed | TextHasher.hash(source, token.start, token.end - token.start + 1);
    }

    @Override
    public void init(Object context, char[] chars, int end, String sourceName) {
        reset((ParserContext) context, chars, end, sourceName, CodeKind.CSD);
    }

    public void setUseAltText(boolean v) {
        useAltText = v;
    }

    @Override
    public void reportError(String message, int start, int end) {
        reportErrorAt(message, start, end, true);
    }

    @Override
    public void reportErrorAt(String message, int start, int end, boolean orBefore) {
        EnumSet options = EnumSet.noneOf(FormatOption.class);
        if (singleLine) {
            options.add(FormatOption.SINGLE_LINE);
        }
        if (orBefore) {
            options.add(FormatOption.AT_OR_BEFORE);
        }

        result = ErrorFormatter.format(fileName, message, source, sourceEnd, start,
                                        end - start + 1, options);
        state = 2;
    }

    public void reportErrorAlt(String message, String altMessage, int start, int end,
                               boolean orBefore) {
        EnumSet options = EnumSet.noneOf(FormatOption.class);
        if (singleLine) {
            options.add(FormatOption.SINGLE_LINE);
        }
        if (orBefore) {
            options.add(FormatOption.AT_OR_BEFORE);
        }

        String text = useAltText ? altMessage : message;
        result = ErrorFormatter.format(fileName, text, source, sourceEnd, start,
                                        end - start + 1, options);
        state = 2;
    }

    @Override
    public void reportErrorSpan(String message, ModelPart token) {
        setMessage(message, token, true, false);
    }

    public void setMessage(String message, ModelPart token, boolean orBefore, boolean force) {
        if (result == null || force) {
            if (token != null) {
                EnumSet options = EnumSet.noneOf(FormatOption.class);
                if (singleLine) {
                    options.add(FormatOption.SINGLE_LINE);
                }
                if (orBefore) {
                    options.add(FormatOption.AT_OR_BEFORE);
                }

                result = ErrorFormatter.format(fileName, message, source, sourceEnd, token.start,
                                                token.end - token.start + 1, options);
            } else {
                result = message;
            }

            state = 2;
        } else if (message == null && token == null) {
            result = null;
        }
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    private void advance() {
        current = lookahead;
        tokenStart = scanPos;
        if (scanPos >= sourceEnd) {
            lookahead = EOF_MARK;
        } else {
            lookahead = source[scanPos++];
        }
    }

    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 55);
        }
        return chars;
    }

    private static String mixString(int offset, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 73;
                    break;
                case 1:
                    mask = 61;
                    break;
                case 2:
                    mask = 97;
                    break;
                case 3:
                    mask = 15;
                    break;
                case 4:
                    mask = 112;
                    break;
                case 5:
                    mask = 20;
                    break;
                default:
                    mask = 55;
            }

            chars[i] = (char) (chars[i] ^ (offset ^ mask));
        }

        return new String(chars).intern();
    }

    static {
        // encoded string table: each entry follows its length character
        String[] decoded = new String[78];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char partLength = '\u0002';
        int pos = -1;
        do {
            pos++;
            decoded[count++] = mixString(19, xorChars(encoded.substring(pos, pos + partLength)));
            pos += partLength;
            if (pos < encodedLength) {
                partLength = encoded.charAt(pos);
            }
        } while (pos < encodedLength);

        encoded = "";
        encodedLength = "".length();
        partLength = '\u0004';
        pos = -1;
        do {
            pos++;
            decoded[count++] = mixString(126, xorChars(encoded.substring(pos, pos + partLength)));
            pos += partLength;
            if (pos < encodedLength) {
                partLength = encoded.charAt(pos);
            }
        } while (pos < encodedLength);
        tokenNames = decoded;

        TokenKind[] plainKinds = new TokenKind[256];
        Arrays.fill(plainKinds, TokenKind.N);
        plainKinds[37] = TokenKind.O;
        plainKinds[38] = TokenKind.O;
        plainKinds[40] = TokenKind.Y;
        plainKinds[41] = TokenKind.Y;
        plainKinds[42] = TokenKind.O;
        plainKinds[43] = TokenKind.O;
        plainKinds[44] = TokenKind.Y;
        plainKinds[45] = TokenKind.O;
        plainKinds[46] = TokenKind.Y;
        plainKinds[47] = TokenKind.O;
        plainKinds[58] = TokenKind.Y;
        plainKinds[59] = TokenKind.Y;
        plainKinds[60] = TokenKind.O;
        plainKinds[61] = TokenKind.Y;
        plainKinds[62] = TokenKind.O;
        plainKinds[64] = TokenKind.Y;
        plainKinds[91] = TokenKind.Y;
        plainKinds[93] = TokenKind.Y;
        plainKinds[94] = TokenKind.O;
        plainKinds[123] = TokenKind.Y;
        plainKinds[124] = TokenKind.O;
        plainKinds[125] = TokenKind.Y;
        plainKinds[126] = TokenKind.O;
        charKindsPlain = plainKinds;

        TokenKind[] altKinds = new TokenKind[256];
        Arrays.fill(altKinds, TokenKind.N);
        altKinds[37] = TokenKind.O;
        altKinds[38] = TokenKind.O;
        altKinds[40] = TokenKind.Y;
        altKinds[41] = TokenKind.Y;
        altKinds[42] = TokenKind.O;
        altKinds[43] = TokenKind.O;
        altKinds[44] = TokenKind.Y;
        altKinds[45] = TokenKind.O;
        altKinds[46] = TokenKind.Y;
        altKinds[47] = TokenKind.O;
        altKinds[58] = TokenKind.Y;
        altKinds[59] = TokenKind.Y;
        altKinds[60] = TokenKind.O;
        altKinds[61] = TokenKind.Y;
        altKinds[62] = TokenKind.O;
        altKinds[64] = TokenKind.Y;
        altKinds[91] = TokenKind.Y;
        altKinds[93] = TokenKind.Y;
        altKinds[94] = TokenKind.O;
        altKinds[96] = TokenKind.Y;
        altKinds[123] = TokenKind.Y;
        altKinds[124] = TokenKind.O;
        altKinds[125] = TokenKind.Y;
        altKinds[126] = TokenKind.O;
        charKindsAlt = altKinds;

        charFlags = new int[65536];
        charFlags[8472] |= FLAG_IDENT_START;
        charFlags[8494] |= FLAG_IDENT_START;
        charFlags[12443] |= FLAG_IDENT_START;
        charFlags[8348] |= FLAG_IDENT_START;
        charFlags[183] |= FLAG_IDENT_PART;
        charFlags[903] |= FLAG_IDENT_PART;
        charFlags[6618] |= FLAG_IDENT_PART;

        for (int i = 4969; i <= 4977; i++) {
            charFlags[i] |= FLAG_IDENT_PART;
        }

        keywordsPlain = new Keyword[95];
        keywordsPlain[0] = null;
        keywordsPlain[1] = new Keyword(tokenNames[54], 269);
        keywordsPlain[2] = new Keyword(tokenNames[18], 268);
        keywordsPlain[3] = null;
        keywordsPlain[4] = new Keyword(tokenNames[19], 284);
        keywordsPlain[5] = null;
        keywordsPlain[6] = null;
        keywordsPlain[7] = null;
        keywordsPlain[8] = null;
        keywordsPlain[9] = null;
        keywordsPlain[10] = new Keyword(tokenNames[26], 275);
        keywordsPlain[11] = null;
        keywordsPlain[12] = null;
        keywordsPlain[13] = null;
        keywordsPlain[14] = null;
        keywordsPlain[15] = new Keyword(tokenNames[33], 291);
        keywordsPlain[16] = null;
        keywordsPlain[17] = null;
        keywordsPlain[18] = null;
        keywordsPlain[19] = null;
        keywordsPlain[20] = null;
        keywordsPlain[21] = null;
        keywordsPlain[22] = new Keyword(tokenNames[72], 293);
        keywordsPlain[23] = null;
        keywordsPlain[24] = null;
        keywordsPlain[25] = new Keyword(tokenNames[69], 263);
        keywordsPlain[26] = new Keyword(tokenNames[57], 286);
        keywordsPlain[27] = null;
        keywordsPlain[28] = null;
        keywordsPlain[29] = null;
        keywordsPlain[30] = null;
        keywordsPlain[31] = null;
        keywordsPlain[32] = null;
        keywordsPlain[33] = null;
        keywordsPlain[34] = new Keyword(tokenNames[53], 264);
        keywordsPlain[35] = new Keyword(tokenNames[66], 288);
        keywordsPlain[36] = null;
        keywordsPlain[37] = null;
        keywordsPlain[38] = null;
        keywordsPlain[39] = null;
        keywordsPlain[40] = new Keyword(tokenNames[55], 292);
        keywordsPlain[41] = new Keyword(tokenNames[44], 294);
        keywordsPlain[42] = null;
        keywordsPlain[43] = null;
        keywordsPlain[44] = null;
        keywordsPlain[45] = null;
        keywordsPlain[46] = new Keyword(tokenNames[10], 281);
        keywordsPlain[47] = null;
        keywordsPlain[48] = new Keyword(tokenNames[37], 287);
        keywordsPlain[49] = null;
        keywordsPlain[50] = null;
        keywordsPlain[51] = null;
        keywordsPlain[52] = new Keyword(tokenNames[58], 276);
        keywordsPlain[53] = null;
        keywordsPlain[54] = new Keyword(tokenNames[16], 260);
        keywordsPlain[55] = null;
        keywordsPlain[56] = null;
        keywordsPlain[57] = null;
        keywordsPlain[58] = new Keyword(tokenNames[50], 270);
        keywordsPlain[59] = new Keyword(tokenNames[41], 277);
        keywordsPlain[60] = null;
        keywordsPlain[61] = null;
        keywordsPlain[62] = new Keyword(tokenNames[39], 278);
        keywordsPlain[63] = null;
        keywordsPlain[64] = new Keyword(tokenNames[63], 259);
        keywordsPlain[65] = new Keyword(tokenNames[70], 289);
        keywordsPlain[66] = null;
        keywordsPlain[67] = new Keyword(tokenNames[14], 279);
        keywordsPlain[68] = null;
        keywordsPlain[69] = null;
        keywordsPlain[70] = new Keyword(tokenNames[22], 258);
        keywordsPlain[71] = null;
        keywordsPlain[72] = null;
        keywordsPlain[73] = null;
        keywordsPlain[74] = null;
        keywordsPlain[75] = new Keyword(tokenNames[35], 266);
        keywordsPlain[76] = null;
        keywordsPlain[77] = new Keyword(tokenNames[34], 285);
        keywordsPlain[78] = null;
        keywordsPlain[79] = null;
        keywordsPlain[80] = null;
        keywordsPlain[81] = new Keyword(tokenNames[20], 267);
        keywordsPlain[82] = null;
        keywordsPlain[83] = new Keyword(tokenNames[59], 265);
        keywordsPlain[84] = null;
        keywordsPlain[85] = new Keyword(tokenNames[43], 273);
        keywordsPlain[86] = null;
        keywordsPlain[87] = null;
        keywordsPlain[88] = null;
        keywordsPlain[89] = new Keyword(tokenNames[8], 274);
        keywordsPlain[90] = null;
        keywordsPlain[91] = null;
        keywordsPlain[92] = null;
        keywordsPlain[93] = null;
        keywordsPlain[94] = new Keyword(tokenNames[60], 271);
        keywordsLegacy = new Keyword[95];
        keywordsLegacy[0] = null;
        keywordsLegacy[1] = new Keyword(tokenNames[27], 269);
        keywordsLegacy[2] = new Keyword(tokenNames[47], 268);
        keywordsLegacy[3] = null;
        keywordsLegacy[4] = new Keyword(tokenNames[4], 284);
        keywordsLegacy[5] = null;
        keywordsLegacy[6] = new Keyword(tokenNames[25], 283);
        keywordsLegacy[7] = null;
        keywordsLegacy[8] = null;
        keywordsLegacy[9] = null;
        keywordsLegacy[10] = new Keyword(tokenNames[2], 275);
        keywordsLegacy[11] = null;
        keywordsLegacy[12] = null;
        keywordsLegacy[13] = null;
        keywordsLegacy[14] = null;
        keywordsLegacy[15] = new Keyword(tokenNames[17], 291);
        keywordsLegacy[16] = null;
        keywordsLegacy[17] = null;
        keywordsLegacy[18] = null;
        keywordsLegacy[19] = null;
        keywordsLegacy[20] = null;
        keywordsLegacy[21] = null;
        keywordsLegacy[22] = new Keyword(tokenNames[75], 293);
        keywordsLegacy[23] = null;
        keywordsLegacy[24] = null;
        keywordsLegacy[25] = new Keyword(tokenNames[65], 263);
        keywordsLegacy[26] = new Keyword(tokenNames[76], 286);
        keywordsLegacy[27] = null;
        keywordsLegacy[28] = null;
        keywordsLegacy[29] = null;
        keywordsLegacy[30] = null;
        keywordsLegacy[31] = null;
        keywordsLegacy[32] = null;
        keywordsLegacy[33] = null;
        keywordsLegacy[34] = new Keyword(tokenNames[13], 264);
        keywordsLegacy[35] = new Keyword(tokenNames[48], 288);
        keywordsLegacy[36] = null;
        keywordsLegacy[37] = null;
        keywordsLegacy[38] = null;
        keywordsLegacy[39] = null;
        keywordsLegacy[40] = new Keyword(tokenNames[29], 292);
        keywordsLegacy[41] = new Keyword(tokenNames[5], 294);
        keywordsLegacy[42] = null;
        keywordsLegacy[43] = null;
        keywordsLegacy[44] = null;
        keywordsLegacy[45] = null;
        keywordsLegacy[46] = new Keyword(tokenNames[6], 281);
        keywordsLegacy[47] = null;
        keywordsLegacy[48] = null;
        keywordsLegacy[49] = null;
        keywordsLegacy[50] = null;
        keywordsLegacy[51] = null;
        keywordsLegacy[52] = new Keyword(tokenNames[71], 276);
        keywordsLegacy[53] = null;
        keywordsLegacy[54] = new Keyword(tokenNames[3], 260);
        keywordsLegacy[55] = null;
        keywordsLegacy[56] = null;
        keywordsLegacy[57] = null;
        keywordsLegacy[58] = new Keyword(tokenNames[30], 270);
        keywordsLegacy[59] = new Keyword(tokenNames[77], 277);
        keywordsLegacy[60] = null;
        keywordsLegacy[61] = null;
        keywordsLegacy[62] = new Keyword(tokenNames[36], 278);
        keywordsLegacy[63] = null;
        keywordsLegacy[64] = new Keyword(tokenNames[32], 259);
        keywordsLegacy[65] = new Keyword(tokenNames[40], 289);
        keywordsLegacy[66] = null;
        keywordsLegacy[67] = new Keyword(tokenNames[56], 279);
        keywordsLegacy[68] = null;
        keywordsLegacy[69] = null;
        keywordsLegacy[70] = new Keyword(tokenNames[21], 258);
        keywordsLegacy[71] = null;
        keywordsLegacy[72] = new Keyword(tokenNames[67], 280);
        keywordsLegacy[73] = new Keyword(tokenNames[49], 282);
        keywordsLegacy[74] = null;
        keywordsLegacy[75] = new Keyword(tokenNames[61], 266);
        keywordsLegacy[76] = null;
        keywordsLegacy[77] = new Keyword(tokenNames[45], 285);
        keywordsLegacy[78] = null;
        keywordsLegacy[79] = new Keyword(tokenNames[28], 290);
        keywordsLegacy[80] = null;
        keywordsLegacy[81] = new Keyword(tokenNames[31], 267);
        keywordsLegacy[82] = null;
        keywordsLegacy[83] = new Keyword(tokenNames[73], 265);
        keywordsLegacy[84] = null;
        keywordsLegacy[85] = new Keyword(tokenNames[74], 273);
        keywordsLegacy[86] = new Keyword(tokenNames[12], 272);
        keywordsLegacy[87] = null;
        keywordsLegacy[88] = null;
        keywordsLegacy[89] = new Keyword(tokenNames[11], 274);
        keywordsLegacy[90] = null;
        keywordsLegacy[91] = null;
        keywordsLegacy[92] = null;
        keywordsLegacy[93] = null;
        keywordsLegacy[94] = null;
        keywordsPy2 = new Keyword[95];
        keywordsPy2[0] = null;
        keywordsPy2[1] = new Keyword(tokenNames[27], 269);
        keywordsPy2[2] = new Keyword(tokenNames[47], 268);
        keywordsPy2[3] = null;
        keywordsPy2[4] = new Keyword(tokenNames[4], 284);
        keywordsPy2[5] = null;
        keywordsPy2[6] = new Keyword(tokenNames[51], 283);
        keywordsPy2[7] = null;
        keywordsPy2[8] = null;
        keywordsPy2[9] = null;
        keywordsPy2[10] = new Keyword(tokenNames[2], 275);
        keywordsPy2[11] = null;
        keywordsPy2[12] = null;
        keywordsPy2[13] = null;
        keywordsPy2[14] = null;
        keywordsPy2[15] = new Keyword(tokenNames[17], 291);
        keywordsPy2[16] = new Keyword(tokenNames[64], 261);
        keywordsPy2[17] = null;
        keywordsPy2[18] = null;
        keywordsPy2[19] = null;
        keywordsPy2[20] = null;
        keywordsPy2[21] = null;
        keywordsPy2[22] = new Keyword(tokenNames[75], 293);
        keywordsPy2[23] = null;
        keywordsPy2[24] = null;
        keywordsPy2[25] = new Keyword(tokenNames[65], 263);
        keywordsPy2[26] = new Keyword(tokenNames[76], 286);
        keywordsPy2[27] = null;
        keywordsPy2[28] = null;
        keywordsPy2[29] = null;
        keywordsPy2[30] = null;
        keywordsPy2[31] = null;
        keywordsPy2[32] = null;
        keywordsPy2[33] = new Keyword(tokenNames[9], 262);
        keywordsPy2[34] = new Keyword(tokenNames[13], 264);
        keywordsPy2[35] = new Keyword(tokenNames[48], 288);
        keywordsPy2[36] = null;
        keywordsPy2[37] = null;
        keywordsPy2[38] = null;
        keywordsPy2[39] = null;
        keywordsPy2[40] = new Keyword(tokenNames[29], 292);
        keywordsPy2[41] = new Keyword(tokenNames[5], 294);
        keywordsPy2[42] = null;
        keywordsPy2[43] = null;
        keywordsPy2[44] = null;
        keywordsPy2[45] = null;
        keywordsPy2[46] = new Keyword(tokenNames[6], 281);
        keywordsPy2[47] = null;
        keywordsPy2[48] = null;
        keywordsPy2[49] = null;
        keywordsPy2[50] = null;
        keywordsPy2[51] = null;
        keywordsPy2[52] = new Keyword(tokenNames[71], 276);
        keywordsPy2[53] = null;
        keywordsPy2[54] = new Keyword(tokenNames[3], 260);
        keywordsPy2[55] = null;
        keywordsPy2[56] = null;
        keywordsPy2[57] = null;
        keywordsPy2[58] = new Keyword(tokenNames[30], 270);
        keywordsPy2[59] = new Keyword(tokenNames[77], 277);
        keywordsPy2[60] = null;
        keywordsPy2[61] = null;
        keywordsPy2[62] = new Keyword(tokenNames[36], 278);
        keywordsPy2[63] = null;
        keywordsPy2[64] = new Keyword(tokenNames[32], 259);
        keywordsPy2[65] = new Keyword(tokenNames[40], 289);
        keywordsPy2[66] = null;
        keywordsPy2[67] = new Keyword(tokenNames[56], 279);
        keywordsPy2[68] = null;
        keywordsPy2[69] = null;
        keywordsPy2[70] = new Keyword(tokenNames[21], 258);
        keywordsPy2[71] = null;
        keywordsPy2[72] = new Keyword(tokenNames[38], 280);
        keywordsPy2[73] = new Keyword(tokenNames[46], 282);
        keywordsPy2[74] = null;
        keywordsPy2[75] = new Keyword(tokenNames[61], 266);
        keywordsPy2[76] = null;
        keywordsPy2[77] = new Keyword(tokenNames[45], 285);
        keywordsPy2[78] = null;
        keywordsPy2[79] = new Keyword(tokenNames[42], 290);
        keywordsPy2[80] = null;
        keywordsPy2[81] = new Keyword(tokenNames[31], 267);
        keywordsPy2[82] = null;
        keywordsPy2[83] = new Keyword(tokenNames[73], 265);
        keywordsPy2[84] = null;
        keywordsPy2[85] = new Keyword(tokenNames[74], 273);
        keywordsPy2[86] = new Keyword(tokenNames[7], 272);
        keywordsPy2[87] = null;
        keywordsPy2[88] = null;
        keywordsPy2[89] = new Keyword(tokenNames[11], 274);
        keywordsPy2[90] = null;
        keywordsPy2[91] = null;
        keywordsPy2[92] = null;
        keywordsPy2[93] = null;
        keywordsPy2[94] = null;
    }
}
