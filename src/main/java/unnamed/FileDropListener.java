/*
 * Lets files be dragged onto a component as a copy, but only when the drag carries a Java file
 * list and the target accepts the pointer's location. On a drop, it reads the list and passes it,
 * with the drop point, to the target. The second constructor adapts a PointDropHandler into such a
 * target.
 */
package unnamed;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

/** Accepts files dragged onto a component and hands them to its drop target. */
public class FileDropListener extends DropTargetAdapter {
   private final FileDropTarget fileTarget;

   public FileDropListener(FileDropTarget target, boolean direct) {
      this.fileTarget = target;
   }

   /** Drops on a text field: each file's path replaces the item (direct) or goes in at the caret. */
   public FileDropListener(PointDropHandler handler, boolean direct) {
      // Each file's path goes to the handler at the same point, in list order, so dropping several
      // files gives several replacements or insertions there.
      this(new FileDropTarget() {
         @Override
         public boolean accepts(Point point) {
            return handler.canDrop(point);
         }

         @Override
         public void dropFiles(List<? extends File> files, Point point) {
            for (File file : files) {
               if (direct) {
                  handler.replaceItem(file.getPath(), point);
               } else {
                  handler.insertText(file.getPath(), point);
               }
            }
         }
      }, direct);
   }

   @Override
   public void dragOver(DropTargetDragEvent e) {
      // Rejecting here shows the user a no-drop cursor while the pointer stays over a place the
      // target refuses.
      if (e.isDataFlavorSupported(DataFlavor.javaFileListFlavor) && fileTarget.accepts(e.getLocation())) {
         e.acceptDrag(DnDConstants.ACTION_COPY);
      } else {
         e.rejectDrag();
      }
   }

   @Override
   @SuppressWarnings("unchecked")
   public void drop(DropTargetDropEvent e) {
      // The checks are repeated at the drop's own location, so no data is read for a refused
      // place.
      if (!e.isDataFlavorSupported(DataFlavor.javaFileListFlavor) || !fileTarget.accepts(e.getLocation())) {
         e.rejectDrop();
         return;
      }
      // The drop is accepted before its data is read, as AWT drag and drop requires.
      e.acceptDrop(DnDConstants.ACTION_COPY);
      try {
         List<File> files = (List<File>) e.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
         fileTarget.dropFiles(files, e.getLocation());
         e.dropComplete(true);
      } catch (UnsupportedFlavorException | IOException ex) {
         // A failed read ends the drop as unsuccessful, and the target is never called.
         e.dropComplete(false);
      }
   }
}
