/*
 * Hands drag-over and drop events from a drop target to its DragAndDropHandler, which decides on
 * them; other events keep the adapter's empty handling.
 */
package unnamed;

import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/** The drop side of a DragAndDropHandler. */
class DropTargetHandler extends DropTargetAdapter {
   final DragAndDropHandler owner;

   DropTargetHandler(DragAndDropHandler owner) {
      this.owner = owner;
   }

   @Override
   public void dragOver(DropTargetDragEvent ev) {
      owner.handleDragOver(ev);
   }

   @Override
   public void drop(DropTargetDropEvent ev) {
      owner.handleDrop(ev);
   }
}
