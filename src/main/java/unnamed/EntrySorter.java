package unnamed;

import java.util.Comparator;
import java.util.zip.ZipEntry;

/** Orders zip entries in the dialog's sort order; entries of equal rank keep their stored order. */
class EntrySorter implements Comparator<ZipEntry> {
   final ZipContentsDialog dialog;

   EntrySorter(ZipContentsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public int compare(ZipEntry a, ZipEntry b) {
      switch (dialog.sortOrder) {
         case SORT_NAME:
            return a.getName().compareToIgnoreCase(b.getName());
         case SORT_SIZE:
            return Long.compare(a.getSize(), b.getSize());
         case SORT_DATE:
            return Long.compare(a.getTime(), b.getTime());
         default:
            return 0;
      }
   }
}
