package unnamed;

/** A token's place in the source and its text. */
public interface TokenView {
   int getStart();

   int getEnd();

   String text(char[] source);
}
