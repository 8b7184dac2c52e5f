package unnamed;

import java.awt.Component;
import java.awt.Point;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/** Lets the user reorder the items of a list by dragging one onto the place it should go. */
class ListDragHost implements DragSourceHost {
   private final JList<String> list;
   private final DefaultListModel<String> model;

   ListDragHost(JList<String> list, DefaultListModel<String> model) {
      this.list = list;
      this.model = model;
   }

   @Override
   public void endDrag() {
      list.repaint();
   }

   @Override
   public boolean canDropAt(Point p) {
      return list.locationToIndex(p) >= 0;
   }

   @Override
   public Component getComponent() {
      return list;
   }

   @Override
   public int getIndexAt(Point p) {
      int index = list.locationToIndex(p);
      return index >= 0 && list.getCellBounds(index, index).contains(p) ? index : -1;
   }

   /** Moves the dragged item to the place of the item under the point. */
   @Override
   public void dropAt(int index, Point p) {
      int target = list.locationToIndex(p);
      if (target < 0 || target == index) {
         return;
      }
      String item = model.remove(index);
      model.add(target, item);
      list.setSelectedIndex(target);
   }
}
