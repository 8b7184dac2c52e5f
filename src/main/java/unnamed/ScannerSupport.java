package unnamed;

/**
 * Syntax highlighting of a range of text: writes a style into the low bits of each char's attribute and returns the
 * state at the end of the range, from which the next range goes on.
 */
public interface ScannerSupport {
   ParseResult scanTokens(ParserContext context, char[] text, char[] attributes, int start, int end, ParseResult state,
         ParseResult oldNext, ErrorListener listener);
}
