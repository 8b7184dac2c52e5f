/*
 * Recursive-descent parsing over a character buffer: tokens come from the MarkupParser held in
 * errorLog through scanToken, pass through the lookahead queue run by fillLookahead, peek,
 * consume, expect and accept, and are matched by the parse methods, which report source offsets of
 * recognised pieces to an optional SyntaxListener. parse drives a run: a prolog of skippable
 * tokens with an optional declaration block, then, when '<' and a word follow, one outermost rule
 * whose content may nest further rules. Syntax problems are reported into errorLog; expect and
 * most checks throw a ScanException carrying errorLog's text at once, while parse throws at the
 * end if any text was recorded. Token types below 256 are single characters, 256 to 267 are the
 * named TOKEN_ constants, and the static tables that name token types, flag content tokens and
 * list reserved words are built once at class load.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;

public class SyntaxParser {

    /**
     * Named token types start at 256, above the single-character types 0 to 255, which use the
     * character code itself, such as 60 for '<' or 124 for '|'.
     */
    public static final int TOKEN_BLANK = 256;
    public static final int TOKEN_WORD = 257;
    public static final int TOKEN_QUOTED = 258;
    public static final int TOKEN_DIGITS = 259;
    public static final int TOKEN_OPERATOR = 260;

    public static final int TOKEN_COMMENT = 261;
    public static final int TOKEN_PAREN_OPEN = 262;
    public static final int TOKEN_PAREN_CLOSE = 263;
    public static final int TOKEN_BRACE = 264;
    public static final int TOKEN_BRACKET = 265;
    public static final int TOKEN_END = 266;
    public static final int TOKEN_ANY = 267;

    /**
     * Highest token type; tokenNames and tokenFlags are sized TOKEN_LAST + 1 so every type up to
     * TOKEN_ANY can index them.
     */
    private static final int TOKEN_LAST = 267;

    /**
     * Display names indexed by token type, used by expect to name the token it wanted.
     */
    private static final String[] tokenNames;
    /**
     * Bit set in tokenFlags for the types parseRule treats as rule content; its content loop runs
     * until a token without this bit appears.
     */
    private static final int FLAG_SKIP = 1;
    private static final byte[] tokenFlags;
    /**
     * Words that parseOptionalArg accepts as a complete argument on their own.
     */
    private static final Collection<String> reservedWords;
    private static final String[] messageTable;
    /**
     * Zero-width token at the starting offset, returned by peek, consume, expect and accept
     * whenever the queue is still empty after scanning, that is past the end of input.
     */
    private final Token startToken;
    /**
     * Scanner and error collector in one: fillLookahead pulls tokens from it, and each error path
     * reports into it before reading its result text.
     */
    private final MarkupParser errorLog;
    private final SyntaxListener listener;
    private final char[] source;
    /**
     * Position holder that scanToken fills on each call; each Token is built from it right after
     * that call.
     */
    private final ModelPart cursor;
    /**
     * Set once scanToken returns 0; from then on fillLookahead scans nothing more, so the queue
     * only drains.
     */
    private boolean atEnd;
    /**
     * Tokens scanned but not yet consumed, oldest first; peek(n) reads index n without removing
     * it.
     */
    private final LinkedList<Token> lookahead;

    /**
     * Only sets up state: errorLog is reset with the context, buffer, offset, file name and mode
     * before any token is scanned, and no input is read until parse runs.
     */
    public SyntaxParser(ParserContext feats, char[] src, final int offset,
            final String fileName, final CodeKind mode, final SyntaxListener listener) {
        lookahead = new LinkedList<>();
        cursor = new ModelPart();
        this.listener = listener;
        source = src;
        final ModelPart startPos = new ModelPart();
        startPos.start = offset;
        startPos.end = offset;
        startToken = new Token(startPos);
        errorLog = new MarkupParser();
        errorLog.reset(feats, source, offset, fileName, mode);
    }

    /**
     * A one-character string has that character XORed with ';' before decodeTable applies its
     * positional mask; longer strings are only turned into a char array.
     */
    private static char[] xorToChars(final String s1) {
        char[] c = s1.toCharArray();
        if (c.length < 2) {
            c[0] ^= ';';
        }
        return c;
    }

    // Each character is XORed with the key and a mask that repeats every seven positions.
    private static String decodeTable(final int n, final char[] encrypted) {
        for (int i = 0, l = encrypted.length; i < l; i++) {
            int mask;
            switch (i % 7) {
                case 1:
                    mask = 'B';
                    break;
                case 0:
                    mask = 24;
                    break;
                case 3:
                    mask = 'G';
                    break;
                case 4:
                    mask = 'w';
                    break;
                case 2:
                    mask = '~';
                    break;
                case 5:
                    mask = '"';
                    break;
                default:
                    mask = ';';
                    break;
            }
            // The key n and the position mask are combined first, so each character is XORed once
            // with n ^ mask; for example index 9 gives 9 % 7 = 2 and so the mask '~'. The array is
            // changed in place.
            encrypted[i] = (char) (encrypted[i] ^ (n ^ mask));
        }
        // Interned so that identical entries share one String instance.
        return (new String(encrypted)).intern();
    }

    /**
     * Returns the exception unchanged, so throw rethrow(e) rethrows the same ScanException without
     * wrapping it.
     */
    private static ScanException rethrow(final ScanException se) {
        return se;
    }

    public void parse() throws ScanException {
        try {
            parseProlog();
            // 60 is '<' and 257 is TOKEN_WORD: only an opening '<' followed by a word starts the
            // outermost rule.
            if (peek(0).type == 60 && peek(1).type == 257) {
                parseRule(true);
                // Comments and blanks may trail the outermost rule; any other token left is
                // reported with messageTable[48], without throwing here.
                skipComments();
                if (!atEnd) {
                    errorLog.reportError(messageTable[48], peek(0).getStart(),
                            peek(0).getEnd());
                }
            } else if (!atEnd) {
                errorLog.reportError(messageTable[23], peek(0).getStart(),
                        peek(0).getEnd());
            }
        } catch (final ScanException e) {
            throw rethrow(e);
        }
        // Errors reported without throwing, such as the two above, sit in errorLog and are turned
        // into one ScanException here.
        final String error = errorLog.getResultText();
        if (error != null) {
            throw new ScanException(error);
        }
    }

    /**
     * Removes and returns the next token, scanning one if the queue is empty; at end of input it
     * returns startToken instead of failing, so callers that need a specific type use expect.
     */
    private Token consume() throws ScanException {
        fillLookahead(1);
        if (lookahead.isEmpty()) {
            return startToken;
        }
        return lookahead.remove();
    }

    /**
     * On a mismatch the message is messageTable[36] plus the expected type's name, e.g. expect(41)
     * names ')' because tokenNames[41] is that character; a type without a name gets
     * messageTable[38] plus its number. Reporting and throwing happen together, so parsing stops
     * at the first unexpected token.
     */
    private Token expect(final int tokenType) throws ScanException {
        if (peek(0).type != tokenType) {
            final String expected;
            if (tokenType < tokenNames.length && tokenNames[tokenType] != null) {
                expected = tokenNames[tokenType];
            } else {
                expected = messageTable[38] + tokenType;
            }
            errorLog.reportError(messageTable[36] + expected + "",
                    peek(0).getStart(), peek(0).getEnd());
            throw new ScanException(errorLog.getResultText());
        }
        fillLookahead(1);
        if (lookahead.isEmpty()) {
            return startToken;
        }
        return lookahead.remove();
    }

    /**
     * Optional match: returns null and consumes nothing when the next token differs, which is how
     * blanks (256) are made optional throughout.
     */
    private Token accept(final int tokenType) throws ScanException {
        if (peek(0).type != tokenType) {
            return null;
        }
        fillLookahead(1);
        if (lookahead.isEmpty()) {
            return startToken;
        }
        return lookahead.remove();
    }

    /**
     * Scans until the queue holds at least unread tokens or input ends.
     */
    private void fillLookahead(final int unread) throws ScanException {
        if (atEnd) {
            return;
        }
        while (lookahead.size() < unread) {
            final int tokenType = errorLog.scanToken(cursor);
            if (tokenType == 0) {
                atEnd = true;
                return;
            }
            // These listener callbacks fire when a token is scanned, not when it is consumed, so a
            // peek ahead reports them early; a token is scanned only once, so its callback fires
            // once.
            if (listener != null && tokenType == TOKEN_OPERATOR) {
                listener.onOperator(cursor.start, cursor.end);
            }
            if (listener != null && tokenType == TOKEN_PAREN_OPEN) {
                listener.onOpenParen(cursor.start, cursor.end);
            }
            // TOKEN_END from the scanner aborts the parse; if the scanner recorded no error of its
            // own, messageTable[11] is reported on a zero-width span at the cursor so the
            // exception gets that text.
            if (tokenType == TOKEN_END) {
                String error = errorLog.getResultText();
                if (error == null) {
                    errorLog.reportError(messageTable[11], cursor.start,
                            cursor.start);
                    error = errorLog.getResultText();
                }
                throw new ScanException(error);
            }
            final Token tok = new Token(cursor);
            tok.type = tokenType;
            lookahead.add(tok);
        }
    }

    /**
     * Looks unread tokens ahead, 0 being the next token; past end of input it returns startToken
     * so callers can compare types without a null check.
     */
    private Token peek(final int unread) throws ScanException {
        fillLookahead(unread + 1);
        if (lookahead.size() <= unread) {
            return startToken;
        }
        return lookahead.get(unread);
    }

    /**
     * Reads a blank and a word after the declaration keyword, then zero or more entries, each a
     * word, an optional argument and a type name with optional blanks between. Each entry goes to
     * onPair from the word's start to the end offset parseTypeName returns. The loop stops at the
     * first non-word token, which parseDeclarationTail then expects to be '>'.
     */
    private void parseSpecList() throws ScanException {
        expect(256);
        expect(257);
        accept(256);
        while (peek(0).type == 257) {
            final int rStart = consume().getStart();
            accept(256);
            parseOptionalArg();
            accept(256);
            final int rEnd = parseTypeName();
            accept(256);
            if (listener != null) {
                listener.onPair(rStart, rEnd);
            }
        }
        accept(256);
    }

    /**
     * Repeats while a blank is followed by a word; both are peeked before committing, so a blank
     * before '>' or TOKEN_BRACE stays for the caller's accept. Each directive is a word, '=' with
     * optional blanks, and an operator token.
     */
    private void parseDirectives() throws ScanException {
        while (peek(0).type == 256 && peek(1).type == 257) {
            consume();
            consume();
            parseEquals();
            expect(260);
        }
    }

    /**
     * A word in reservedWords is taken alone, the word messageTable[39] introduces a parseCall
     * group, and any other word is left unconsumed; a non-word token must open a parenthesized
     * list, as parseArgList expects '('.
     */
    private void parseOptionalArg() throws ScanException {
        if (peek(0).type == 257) {
            final String word = peek(0).text(source);
            if (reservedWords.contains(word)) {
                consume();
            } else if (word.equals(messageTable[39])) {
                consume();
                parseCall();
            }
        } else {
            parseArgList();
        }
    }

    /**
     * Called after '(' is consumed: parseList reads the members and ')', then at most one '*', '+'
     * or '?' (42, 43, 63) follows.
     */
    private void parseQualifier() throws ScanException {
        parseList();
        switch (peek(0).type) {
            case 42:
            case 43:
            case 63:
                consume();
                break;
        }
    }

    /**
     * Handles a nested group inside a term: '(' goes to onIndex and parseList consumes up to the
     * matching ')', so parseList, parseTerm and this method recurse to any nesting depth.
     */
    private void parseStringArg() throws ScanException {
        final Token open = expect(40);
        if (listener != null) {
            listener.onIndex(open.getStart());
        }
        parseList();
    }

    /**
     * Terms are separated by '|' (124) or ',' (44); the separators are not checked against each
     * other, so both may appear in one list. The closing ')' goes to onEnd, pairing with the
     * onIndex of whichever caller consumed '('.
     */
    private void parseList() throws ScanException {
        accept(256);
        parseTerm();
        accept(256);
        while (peek(0).type == 124 || peek(0).type == 44) {
            consume();
            accept(256);
            parseTerm();
            accept(256);
        }
        final Token close = expect(41);
        if (listener != null) {
            listener.onEnd(close.getEnd());
        }
    }

    /**
     * Either one of the words messageTable[28] or messageTable[37] alone, or a '(' group; inside
     * the group a first quoted token equal to messageTable[27] switches to parseRange, otherwise
     * the group is a list with an optional suffix.
     */
    private void parseElement() throws ScanException {
        if (peek(0).type == 257) {
            final String elem = peek(0).text(source);
            if (elem.equals(messageTable[28]) || elem.equals(messageTable[37])) {
                consume();
                return;
            }
        }
        // Anything other than those two words or '(' ends the parse with messageTable[24].
        if (peek(0).type != 40) {
            errorLog.reportError(messageTable[24], peek(0).getStart(),
                    peek(0).getEnd());
            throw new ScanException(errorLog.getResultText());
        }
        final Token open = consume();
        if (listener != null) {
            listener.onIndex(open.getStart());
        }
        accept(256);
        if (peek(0).type == 258
                && peek(0).text(source).equals(messageTable[27])) {
            consume();
            parseRange();
        } else {
            parseQualifier();
        }
    }

    /**
     * A term is a word or a nested group, followed by at most one '*', '+' or '?'.
     */
    private void parseTerm() throws ScanException {
        if (peek(0).type == 257) {
            consume();
        } else {
            parseStringArg();
        }
        switch (peek(0).type) {
            case 42:
            case 43:
            case 63:
                consume();
                break;
        }
    }

    /**
     * Returns the end offset of the last token read, which parseSpecList uses as the entry's end.
     * Quoted messageTable[7] or messageTable[31] ends the entry itself, quoted messageTable[45]
     * must be followed by an operator token after an optional blank, and any other quoted value is
     * an error; without a quoted token an operator token is required.
     */
    private int parseTypeName() throws ScanException {
        if (peek(0).type == 258) {
            final Token quoted = consume();
            final String value = quoted.text(source);
            if (value.equals(messageTable[7]) || value.equals(messageTable[31])) {
                return quoted.getEnd();
            }
            if (value.equals(messageTable[45])) {
                accept(256);
            } else {
                errorLog.reportError(messageTable[9], quoted.getStart(),
                        quoted.getEnd());
                throw new ScanException(errorLog.getResultText());
            }
        }
        return expect(260).getEnd();
    }

    /**
     * Runs only when a TOKEN_PAREN_CLOSE token is followed by the word messageTable[16], both
     * peeked before consuming; otherwise nothing is read. Then come a blank, a word, an optional
     * parseLabel part and an optional '[' ... ']' block read by parseSuffixes, before the closing
     * '>'. onEntry gets -1 for both bracket offsets when the block is absent.
     */
    private void parseMethodDecl() throws ScanException {
        if (peek(0).type != 263 || peek(1).type != 257
                || !peek(1).text(source).equals(messageTable[16])) {
            return;
        }
        final int start = consume().getStart();
        consume();
        expect(256);
        expect(257);
        parseLabel();
        accept(256);
        int tyStart = -1;
        int tyEnd = -1;
        if (peek(0).type == 91) {
            tyStart = consume().getStart();     //opening bracket
            parseSuffixes();
            tyEnd = expect(93).getEnd();        //closing bracket
            accept(256);
        }
        final Token close = expect(62);         //closing chevron
        if (listener != null) {
            listener.onEntry(start, tyStart, tyEnd, close.getEnd());
        }
    }

    /**
     * terminate is true only for the outermost call from parse and false for nested rules, and is
     * passed through to onSection. A rule opens with '<', a word and directives; a TOKEN_BRACE
     * token closes it at once, with no content or closing part.
     */
    private void parseRule(final boolean terminate) throws ScanException {
        final Token open = expect(60);
        expect(257);
        parseDirectives();
        accept(256);
        if (peek(0).type == TOKEN_BRACE) {
            final Token brace = consume();
            if (listener != null) {
                listener.onSection(open.getStart(), brace.getEnd(), terminate);
            }
            return;
        }
        // Content runs while the next token has FLAG_SKIP: a '<' starts a nested rule, and other
        // flagged tokens are reported as spans and consumed. The first unflagged token ends the
        // content and must be TOKEN_BRACKET, followed by a word, an optional blank and '>'.
        expect(62);
        errorLog.setCaptureMode(true);
        Token cur = peek(0);
        while ((tokenFlags[cur.type] & FLAG_SKIP) != 0) {
            if (cur.type == 60) {
                try {
                    // Capture mode is off while the nested rule is parsed, and since the nested
                    // call also leaves it off on return, it is switched back on afterwards for the
                    // rest of this rule's content.
                    errorLog.setCaptureMode(false);
                    parseRule(false);
                    errorLog.setCaptureMode(true);
                } catch (final ScanException e) {
                    throw rethrow(e);
                }
            } else {
                if (listener != null) {
                    listener.onSpan(cur.getStart(), cur.getEnd());
                }
                consume();
            }
            cur = peek(0);
        }
        errorLog.setCaptureMode(false);
        expect(TOKEN_BRACKET);
        expect(257);
        accept(256);
        final Token close = expect(62);         // >
        if (listener != null) {
            listener.onSection(open.getStart(), close.getEnd(), terminate);
        }
    }

    /**
     * Skips comments and blanks, an optional method declaration, then more comments and blanks,
     * leaving the next token for parse to test for '<'.
     */
    private void parseProlog() throws ScanException {
        skipComments();
        parseMethodDecl();
        skipComments();
    }

    /**
     * Blank, word, blank, one element and an optional blank; used for the messageTable[14]
     * declaration kind.
     */
    private void parseHeader() throws ScanException {
        expect(256);
        expect(257);
        expect(256);
        parseElement();
        accept(256);
    }

    /**
     * After a blank, either a word, a blank and parseEnd(false), or '%' (37), blank, word, blank
     * and parseEnd(true); any other token is reported with messageTable[1] and thrown.
     */
    private void parseNameSection() throws ScanException {
        expect(256);
        if (peek(0).type == 257) {
            consume();
            expect(256);
            parseEnd(false);
            accept(256);
            return;
        }
        if (peek(0).type == 37) {
            consume();
            expect(256);
            expect(257);
            expect(256);
            parseEnd(true);
            accept(256);
            return;
        }
        errorLog.reportError(messageTable[1], peek(0).getStart(),
                peek(0).getEnd());
        throw new ScanException(errorLog.getResultText());
    }

    /**
     * Consumes one token unconditionally: an operator token is accepted alone, a word must be a
     * keyword parseCondition knows, and anything else is an error. Only with mustBePair false may
     * a word be followed by a blank, the word messageTable[25], a blank and another word; the
     * first two are peeked so a lone blank stays for the caller.
     */
    private void parseEnd(final boolean mustBePair) throws ScanException {
        final Token label = consume();
        if (label.type == 257) {
            parseCondition(label);
            if (!mustBePair && peek(0).type == 256) {
                if (peek(1).type == 257
                        && peek(1).text(source).equals(messageTable[25])) {
                    consume();
                    consume();
                    expect(256);
                    expect(257);
                }
            }
        } else if (label.type != 260) {
            errorLog.reportError(messageTable[35], label.getStart(),
                    label.getEnd());
            throw new ScanException(errorLog.getResultText());
        }
    }

    /**
     * '(' then one or more words separated by '|' with optional blanks, then ')'; the parentheses
     * go to onIndex and onEnd.
     */
    private void parseArgList() throws ScanException {
        final Token open = expect(40);
        if (listener != null) {
            listener.onIndex(open.getStart());
        }
        accept(256);
        expect(257);
        accept(256);
        while (peek(0).type == 124) {
            consume();
            accept(256);
            expect(257);
            accept(256);
        }
        final Token close = expect(41);
        if (listener != null) {
            listener.onEnd(close.getEnd());
        }
    }

    /**
     * '=' with optional blanks on both sides.
     */
    private void parseEquals() throws ScanException {
        accept(256);
        expect(61);
        accept(256);
    }

    /**
     * messageTable[21] takes one blank and operator pair and messageTable[18] takes two; any other
     * keyword is reported with messageTable[22] and thrown.
     */
    private void parseCondition(final TokenView keyword) throws ScanException {
        final String key = keyword.text(source);
        if (key.equals(messageTable[21])) {
            expect(256);
            expect(260);
        } else if (key.equals(messageTable[18])) {
            expect(256);
            expect(260);
            expect(256);
            expect(260);
        } else {
            errorLog.reportError(messageTable[22],
                    keyword.getStart(), keyword.getEnd());
            throw new ScanException(errorLog.getResultText());
        }
    }

    /**
     * Reads the bracket block of parseMethodDecl up to a token it does not handle, which
     * parseMethodDecl then expects to be ']': TOKEN_PAREN_CLOSE begins a declaration, '%' a
     * parseVersion reference, and TOKEN_PAREN_OPEN, TOKEN_COMMENT and blanks are skipped.
     */
    private void parseSuffixes() throws ScanException {
        int type;
        while (true) {
            type = peek(0).type;
            switch (type) {
                case TOKEN_PAREN_CLOSE:
                    parseDeclarationTail();
                    break;
                case 37:
                    parseVersion();
                    break;
                case 262:
                case 261:
                case 256:
                    consume();
                    break;
                default:
                    return;
            }
        }
    }

    /**
     * The word after TOKEN_PAREN_CLOSE selects one of four kinds, messageTable[14], [47], [4] and
     * [3], mapped to 0 to 3 and dispatched to parseHeader, parseSpecList, parseNameSection or
     * parseOption; an unknown word is reported with messageTable[30]. Each kind ends with '>', and
     * onDeclare spans from the opening token to it.
     */
    private void parseDeclarationTail() throws ScanException {
        final int start = expect(TOKEN_PAREN_CLOSE).getStart();
        final Token token = expect(257);
        final String name = token.text(source);
        final int type;
        if (name.equals(messageTable[14])) {
            type = 0;
        } else if (name.equals(messageTable[47])) {
            type = 1;
        } else if (name.equals(messageTable[4])) {
            type = 2;
        } else if (name.equals(messageTable[3])) {
            type = 3;
        } else {
            errorLog.reportError(messageTable[30], token.getStart(),
                    token.getEnd());
            throw new ScanException(errorLog.getResultText());
        }
        switch (type) {
            case 0:
                parseHeader();
                break;
            case 1:
                parseSpecList();
                break;
            case 2:
                parseNameSection();
                break;
            case 3:
                parseOption();
                break;
        }
        final Token close = expect(62);
        if (listener != null) {
            listener.onDeclare(start, close.getEnd());
        }
    }

    /**
     * Consumes TOKEN_COMMENT, TOKEN_PAREN_OPEN and blank tokens until another type is next; the
     * work is done in the loop header.
     */
    private void skipComments() throws ScanException {
        for (Token cur = peek(0); cur.type == TOKEN_COMMENT
                || cur.type == TOKEN_PAREN_OPEN || cur.type == 256;
                consume(), cur = peek(0)) {
        }
    }

    /**
     * Follows the messageTable[27] token inside '(': an immediate ')' closes the group with no
     * suffix, while alternatives, each a '|' and a word, require ')' and then a mandatory '*'.
     * Example: with tokens | w1 | w2 ) * the loop takes two alternatives, stops at ')', reports
     * onEnd and then matches 42.
     */
    private void parseRange() throws ScanException {
        Token close;
        accept(256);
        if (peek(0).type == 41) {
            close = consume();
            if (listener != null) {
                listener.onEnd(close.getEnd());
            }
            return;
        }
        while (true) {
            accept(256);
            if (peek(0).type != 124) {
                break;
            }
            consume();
            accept(256);
            expect(257);
        }
        accept(256);
        close = expect(41);
        if (listener != null) {
            listener.onEnd(close.getEnd());
        }
        expect(42);
    }

    /**
     * Blank, word, blank and an option word: messageTable[12] takes one blank and operator pair,
     * messageTable[26] one or two; the second pair is taken only when blank and operator are both
     * next, so a blank before '>' is left for the final accept.
     */
    private void parseOption() throws ScanException {
        expect(256);
        expect(257);
        expect(256);
        final Token arg = expect(257);
        final String option = arg.text(source);
        if (option.equals(messageTable[12])) {
            expect(256);
            expect(260);
        } else if (option.equals(messageTable[26])) {
            expect(256);
            expect(260);
            if (peek(0).type == 256 && peek(1).type == 260) {
                expect(256);
                expect(260);
            }
        } else {
            errorLog.reportError(messageTable[20],
                    arg.getStart(), arg.getEnd());
            throw new ScanException(errorLog.getResultText());
        }
        accept(256);
    }

    /**
     * Same shape as parseArgList but needs a blank before '(', as it follows the messageTable[39]
     * word.
     */
    private void parseCall() throws ScanException {
        expect(256);
        final Token open = expect(40);
        if (listener != null) {
            listener.onIndex(open.getStart());
        }
        accept(256);
        expect(257);
        accept(256);
        while (peek(0).type == 124) {
            consume();
            accept(256);
            expect(257);
            accept(256);
        }
        final Token close = expect(41);
        if (listener != null) {
            listener.onEnd(close.getEnd());
        }
    }

    /**
     * '%', a word and ';' (59).
     */
    private void parseVersion() throws ScanException {
        expect(37);
        expect(257);
        expect(59);
    }

    /**
     * Optional; both tokens are peeked so nothing is consumed unless the blank is followed by
     * messageTable[21] or messageTable[18]. The first takes one blank and operator pair, the
     * second two, as in parseCondition.
     */
    private void parseLabel() throws ScanException {
        if (peek(0).type != 256 || peek(1).type != 257) {
            return;
        }
        final String ident = peek(1).text(source);
        if (!ident.equals(messageTable[21]) && !ident.equals(messageTable[18])) {
            return;
        }
        consume();
        consume();
        expect(256);
        expect(260);
        if (ident.equals(messageTable[18])) {
            expect(256);
            expect(260);
        }
    }

    static {
        // Each encoded segment is followed by a character holding the length of the next one.
        String encoded;
        // ttl carries over from the first block into the second, so the second block's entries
        // follow the first's in the same 49-slot table.
        String[] table = new String[49];
        int ttl = 0;
        encoded = "";
        int length = encoded.length();
        // The first segment's length is given here rather than read from the string; ++position
        // then steps over each length character before the next segment.
        int segmentLength = 6;
        int position = -1;
        while (true) {
            String string = encoded.substring(++position, position + segmentLength);
            table[ttl++] = decodeTable('a', xorToChars(string));
            if ((position += segmentLength) >= length) {
                break;
            }
            segmentLength = encoded.charAt(position);
        }
        encoded = "";
        length = encoded.length();
        segmentLength = 7;
        position = -1;
        while (true) {
            String string = encoded.substring(++position, position + segmentLength);
            // Entries from the second block use the key 'l' instead of 'a'.
            table[ttl++] = decodeTable('l', xorToChars(string));
            if ((position += segmentLength) >= length) {
                break;
            }
            segmentLength = encoded.charAt(position);
        }
        messageTable = table;
        tokenNames = new String[TOKEN_LAST + 1];
        // Types 0 to 255 are named by their own character, so a failed expect(62) names '>'.
        for (int i = 0; i < 256; i++) {
            tokenNames[i] = "" + (char) i + "";
        }
        tokenNames[TOKEN_BLANK] = messageTable[41];
        tokenNames[TOKEN_WORD] = messageTable[5];
        tokenNames[TOKEN_QUOTED] = messageTable[44];
        tokenNames[TOKEN_DIGITS] = messageTable[13];
        tokenNames[TOKEN_OPERATOR] = messageTable[42];
        tokenNames[TOKEN_COMMENT] = messageTable[15];
        tokenNames[TOKEN_PAREN_OPEN] = messageTable[33];
        tokenNames[TOKEN_PAREN_CLOSE] = messageTable[40];
        tokenNames[TOKEN_BRACE] = messageTable[17];
        tokenNames[TOKEN_BRACKET] = messageTable[29];
        tokenNames[TOKEN_ANY] = messageTable[8];
        tokenNames[TOKEN_END] = messageTable[6];
        // Only these four types continue a rule's content in parseRule; '<' among them is what
        // lets rules nest.
        tokenFlags = new byte[TOKEN_LAST + 1];
        tokenFlags[TOKEN_DIGITS] |= FLAG_SKIP;
        tokenFlags[TOKEN_PAREN_OPEN] |= FLAG_SKIP;
        tokenFlags[TOKEN_COMMENT] |= FLAG_SKIP;
        tokenFlags['<'] |= FLAG_SKIP;
        // Filled from messageTable, so it holds the table's entries at these eight indexes.
        reservedWords = new HashSet<>();
        reservedWords.add(messageTable[46]);
        reservedWords.add(messageTable[34]);
        reservedWords.add(messageTable[10]);
        reservedWords.add(messageTable[19]);
        reservedWords.add(messageTable[0]);
        reservedWords.add(messageTable[43]);
        reservedWords.add(messageTable[32]);
        reservedWords.add(messageTable[2]);
    }
}
