package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Collects the positions a lexer reports in CPG mode: line breaks, comments and tokens, in the order met. */
public final class PositionRecorder {
   static final List<Integer> lineBreaks = new ArrayList<>();
   static final List<int[]> comments = new ArrayList<>();
   static final List<int[]> tokens = new ArrayList<>();

   private PositionRecorder() {
   }

   public static void lineBreak(int offset) {
      lineBreaks.add(offset);
   }

   public static void comment(int start, int end) {
      comments.add(new int[] { start, end });
   }

   public static void token(int start, int end, short type) {
      tokens.add(new int[] { start, end, type });
   }
}
