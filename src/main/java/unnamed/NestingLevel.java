package unnamed;

import java.util.Objects;

/** One open template expression in a string: whether the string is a heredoc, where it starts, open braces. */
public class NestingLevel {
   final boolean heredoc;
   final int start;
   int braceDepth;

   public NestingLevel(boolean heredoc, int start) {
      this.heredoc = heredoc;
      this.start = start;
   }

   public NestingLevel copy() {
      NestingLevel copy = new NestingLevel(heredoc, start);
      copy.braceDepth = braceDepth;
      return copy;
   }

   @Override
   public boolean equals(Object o) {
      if (!(o instanceof NestingLevel)) {
         return false;
      }
      NestingLevel other = (NestingLevel) o;
      return other.heredoc == heredoc && other.start == start && other.braceDepth == braceDepth;
   }

   @Override
   public int hashCode() {
      return Objects.hash(heredoc, start, braceDepth);
   }
}
