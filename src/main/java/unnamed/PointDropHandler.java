package unnamed;

import java.awt.Point;

/** Takes what is dropped on a text field: a text goes in at the caret, or replaces the item. */
public interface PointDropHandler {
   boolean canDrop(Point point);

   void insertText(String text, Point point);

   void replaceItem(String value, Point point);
}
