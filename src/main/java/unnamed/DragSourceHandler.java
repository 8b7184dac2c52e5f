package unnamed;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;

/** The drag side of a DragAndDropHandler: shows whether a drop is possible, and ends the drag at the host. */
class DragSourceHandler extends DragSourceAdapter {
   final DragAndDropHandler owner;

   DragSourceHandler(DragAndDropHandler owner) {
      this.owner = owner;
   }

   @Override
   public void dragOver(DragSourceDragEvent ev) {
      DragAndDropHandler.updateCursor(ev);
   }

   @Override
   public void dropActionChanged(DragSourceDragEvent ev) {
      DragAndDropHandler.updateCursor(ev);
   }

   @Override
   public void dragDropEnd(DragSourceDropEvent ev) {
      owner.host.endDrag();
   }
}
