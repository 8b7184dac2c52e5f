package unnamed;

import java.util.List;
import java.util.Set;

/** What decoding bytecode gave: the listing, the offsets that use a constant, the offsets of instructions. */
final class DecodedResult {
   String text;
   Set<Integer> references;
   List<Integer> offsets;
}
