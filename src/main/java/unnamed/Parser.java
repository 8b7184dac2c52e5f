package unnamed;

import java.util.EnumSet;

/** A parse of a source text: the settings, the text and where it comes from. */
public class Parser {
   final ParserContext context;
   final char[] source;
   final int length;
   final String name;
   final String location;
   final EnumSet<ParseOption> options;

   Parser(ParserContext context, char[] source, int length, String name, String location, EnumSet<ParseOption> options) {
      this.context = context;
      this.source = source;
      this.length = length;
      this.name = name;
      this.location = location;
      this.options = options;
   }
}
