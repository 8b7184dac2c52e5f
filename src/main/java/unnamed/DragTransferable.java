/*
 * Transferable for one dragged item; it offers only the handler's flavor and wraps the item's
 * index and payload for the receiving side.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

class DragTransferable implements Transferable
{
    private final DataFlavor[] flavors = {DragAndDropHandler.dataFlavor};
    private final int index;
    private final Object payload;

    DragTransferable(int index, Object payload)
    {
        this.index = index;
        this.payload = payload;
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
    {
        if (flavor.equals(DragAndDropHandler.dataFlavor))
        {
            // Each call builds a fresh TransferItem from the same index and payload; any other
            // flavor throws UnsupportedFlavorException, as the Transferable contract requires.
            return new TransferItem(index, payload);
        }
        throw new UnsupportedFlavorException(flavor);
    }

    @Override
    public DataFlavor[] getTransferDataFlavors()
    {
        return flavors;
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        return flavor.equals(DragAndDropHandler.dataFlavor);
    }
}
