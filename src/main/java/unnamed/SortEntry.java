package unnamed;

import java.util.Comparator;

/** An order the invoke dialog can list members in, under its label. */
public class SortEntry {
   private final String label;
   final Comparator<MemberInfo> comparator;

   public SortEntry(String label, Comparator<MemberInfo> comparator) {
      this.label = label;
      this.comparator = comparator;
   }

   @Override
   public String toString() {
      return label;
   }
}
