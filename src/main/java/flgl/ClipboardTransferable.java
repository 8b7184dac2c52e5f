/*
 * Wraps a ClipboardData so it can be put on an AWT clipboard under one flavor, CCPU.flavor, and
 * hands the same held object back when that flavor is asked for.
 */
package flgl;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/** Copied nodes and edges on the clipboard, in CCPU's flavor. */
public class ClipboardTransferable implements Transferable, ClipboardOwner {
   private final ClipboardData data;

   public ClipboardTransferable(ClipboardData data) {
      this.data = data;
   }

   @Override
   public DataFlavor[] getTransferDataFlavors() {
      return new DataFlavor[] { CCPU.flavor };
   }

   @Override
   public boolean isDataFlavorSupported(DataFlavor flavor) {
      return CCPU.flavor.equals(flavor);
   }

   @Override
   public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
      // Any flavor other than CCPU.flavor is refused with the standard exception rather than
      // getting the data.
      if (!isDataFlavorSupported(flavor)) {
         throw new UnsupportedFlavorException(flavor);
      }
      return data;
   }

   /**
    * Losing the clipboard needs no action; the held data is left as it is.
    */
   @Override
   public void lostOwnership(Clipboard clipboard, Transferable contents) {
   }
}
