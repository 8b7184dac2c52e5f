package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

/** A lexer state with open string templates; levels iterate from the outermost (bottom of the stack) inward. */
public class ParseResultList extends ParseResult {
   final List<NestingLevel> levels;

   public ParseResultList(int state, Deque<NestingLevel> stack) {
      super(state);
      levels = new ArrayList<>(stack);
      Collections.reverse(levels);
   }

   @Override
   public boolean equals(Object o) {
      return super.equals(o) && ((ParseResultList) o).levels.equals(levels);
   }

   @Override
   public int hashCode() {
      return 31 * super.hashCode() + levels.hashCode();
   }
}
