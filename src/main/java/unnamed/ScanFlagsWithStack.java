package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;

/** A lexer state with the stack of open string templates (true for a text block), top first. */
public class ScanFlagsWithStack extends ParseResult {
   final Collection<Boolean> stack;

   public ScanFlagsWithStack(int state, Deque<Boolean> stack) {
      super(state);
      this.stack = new ArrayList<>(stack);
   }

   @Override
   public boolean equals(Object o) {
      return super.equals(o) && ((ScanFlagsWithStack) o).stack.equals(stack);
   }

   @Override
   public int hashCode() {
      return 31 * super.hashCode() + stack.hashCode();
   }
}
