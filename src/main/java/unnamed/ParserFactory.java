package unnamed;

import java.util.EnumSet;

/** Makes parsers; without settings a parser takes the default ones. */
public final class ParserFactory {
   private ParserFactory() {
   }

   public static Parser create(ParserContext context, char[] source, int length, String name, String location,
         EnumSet<ParseOption> options) {
      return new Parser(context != null ? context : ParserContext.getDefault(), source, length, name, location,
            options);
   }
}
