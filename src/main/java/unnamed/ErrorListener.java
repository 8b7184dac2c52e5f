package unnamed;

/** Told the first offset whose highlighting changed (-1 for none). */
public interface ErrorListener {
   void onChange(int firstChanged);
}
