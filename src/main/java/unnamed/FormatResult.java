package unnamed;

/** What the source formatter made: the text and a mark per char, its end, each line's start and rule flags. */
public class FormatResult {
   public char[] text;
   public char[] marks;
   public int end;
   public int[] lineStarts;
   public byte[] ruleFlags;
}
