package solsavo.viewer;

import java.util.ArrayList;
import java.util.List;

import solsavo.viewer.jgrdi.DebugContext;

/** An index a viewer shows: the expression's text and the int it gave. */
public class IndexItem {
   public final String text;
   public int value;

   public IndexItem(String text, int value) {
      this.text = text;
      this.value = value;
   }

   /**
    * Evaluates each comma-separated index expression to an int in the context; a stored item of the same text is
    * used again, with its new value.
    */
   public static List<IndexItem> evalIndexExpressions(String expressions, List<? extends IndexItem> stored,
         DebugContext context) throws ViewerException {
      List<IndexItem> items = new ArrayList<>();
      for (String part : expressions.split(",")) {
         String text = part.trim();
         if (text.isEmpty()) {
            continue;
         }
         int value = context.evaluate(text, null, null, null, null, true).getValue().toInt(context);
         IndexItem item = null;
         for (IndexItem old : stored == null ? List.<IndexItem>of() : stored) {
            if (old.text.equals(text)) {
               item = old;
            }
         }
         if (item == null) {
            item = new IndexItem(text, value);
         }
         item.value = value;
         items.add(item);
      }
      return items;
   }

   @Override
   public String toString() {
      return text + " = " + value;
   }
}
