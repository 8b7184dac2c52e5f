package unnamed;

/** Chooses the lines a text view highlights. */
public interface Highlighter {
   boolean isHighlighted(int line);
}
