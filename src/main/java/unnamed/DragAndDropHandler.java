/*
 * Lets a host component have its items dragged and dropped: the constructor registers a copy-only
 * gesture recognizer and a drop target on the host's component. A gesture looks up the item index
 * under the pointer and starts a drag that carries that index and the host itself in a
 * DragTransferable. Drag-over and drop accept only this handler's flavor with the copy action. A
 * drop reaches the host's dropAt only when the carried payload is this same host; data from any
 * other source completes as a failed drop.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

public class DragAndDropHandler
{
    /**
     * Supplies the component, maps points to item indices, judges drop positions and applies
     * drops; its identity is also what incoming payloads are matched against.
     */
    final DragSourceHost host;
    private final DragSourceListener dragListener = new DragSourceHandler(this);

    /**
     * Flavor that carries a TransferItem; DragTransferable offers only this flavor, and handleDrop
     * and handleDragOver both test for it before accepting.
     */
    static final DataFlavor dataFlavor;

    static
    {
        String mimeType = decodeString(32, xorChars(""));
        dataFlavor = new DataFlavor(TransferItem.class, mimeType);
    }

    static void updateCursor(DragSourceDragEvent ev)
    {
        DragSourceContext context = ev.getDragSourceContext();
        // A drop action of 0 is DnDConstants.ACTION_NONE, meaning the current target would refuse
        // the drop, so the no-drop copy cursor is shown; any other action restores the default
        // cursor.
        Cursor cursor = (ev.getDropAction() == 0 ? DragSource.DefaultCopyNoDrop : Cursor.getDefaultCursor());

        context.setCursor(cursor);
    }

    void handleDrop(DropTargetDropEvent ev)
    {
        // The mask value 1 is DnDConstants.ACTION_COPY, the only action the gesture recognizer
        // starts drags with, so drops offering only move or link are rejected.
        if (ev.isDataFlavorSupported(dataFlavor) && (ev.getSourceActions() & 1) != 0)
        {
            ev.acceptDrop(1);

            Transferable transfer = ev.getTransferable();
            Object td = ClipboardUtil.getTransferData(transfer, dataFlavor);
            // The identity comparison means only items dragged from this same host are applied; a
            // matching flavor from another host's drag is accepted but then reported as a failed
            // drop.
            if (td instanceof TransferItem && (((TransferItem) td).payload == host))
            {
                host.dropAt(((TransferItem) td).index, ev.getLocation());

                ev.dropComplete(true);
            }
            else
            {
                ev.dropComplete(false);
            }
        }
        else
        {
            ev.rejectDrop();
        }
    }

    public DragAndDropHandler(DragSourceHost host)
    {
        this.host = host;

        DragSource.getDefaultDragSource().
                createDefaultDragGestureRecognizer(
                        this.host.getComponent(),
                        DnDConstants.ACTION_COPY,
                        event ->
                        {
                            // Gestures made with the right mouse button do not start a drag.
                            InputEvent trigger = event.getTriggerEvent();
                            if (trigger instanceof MouseEvent
                                    && (((MouseEvent) trigger).getModifiersEx() & InputEvent.BUTTON3_DOWN_MASK) != 0)
                            {
                                return;
                            }

                            // A negative index means the press was over no item, so no drag is
                            // started.
                            int index = this.host.getIndexAt(event.getDragOrigin());
                            if (index < 0)
                            {
                                return;
                            }
                            try
                            {
                                // With drag images available, the image's top-left corner sits at
                                // the pointer (offset 0,0); otherwise the drag shows only the
                                // cursor.
                                if(SwingUtil.isDragImageSupported()) {
                                    Toolkit toolkit = event.getComponent().getToolkit();
                                    event.startDrag(DragSource.DefaultCopyNoDrop, SwingUtil.createDragImage(toolkit), new Point(0, 0), new DragTransferable(index, this.host), dragListener);
                                } else {
                                    event.startDrag(DragSource.DefaultCopyNoDrop,
                                            new DragTransferable(index, this.host), dragListener);
                                }
                            }
                            catch (InvalidDnDOperationException ex)
                            {
                                // The drag could not be started; it is ignored.
                            }
                        });

        // The DropTarget registers itself on the component, so no reference to it needs to be kept
        // here.
        new DropTarget(this.host.getComponent(), new DropTargetHandler(this));
    }

    void handleDragOver(DropTargetDragEvent ev)
    {
        // Unlike handleDrop, drag-over also asks the host whether the pointer location is a valid
        // position, so an invalid spot is refused while dragging, before release.
        if (ev.isDataFlavorSupported(dataFlavor) && (ev.getSourceActions() & 1) != 0
                && host.canDropAt(ev.getLocation()))
        {
            ev.acceptDrag(1);
        }
        else
        {
            ev.rejectDrag();
        }
    }

    // Prepares the characters of a packed string constant.
    private static char[] xorChars(String s)
    {
        char[] chars = s.toCharArray();
        // A one-character input has its single char XORed with an extra constant before decoding;
        // longer input passes through unchanged.
        if (chars.length < 2)
        {
            chars[0] ^= 0x4B;
        }
        return chars;
    }

    // Decodes a packed string constant with the given key.
    private static String decodeString(int key, char[] chars)
    {
        // Each char is XORed with the key and then with one of seven constants chosen by its
        // position modulo 7; the result is interned.
        for (int i = 0, n = chars.length; i < n; i++)
        {
            var v = chars[i];
            v ^= key;
            switch (i % 7)
            {
                case 1:
                    v ^= 0x30;
                    break;
                case 2:
                    v ^= 0x1D;
                    break;
                case 3:
                    v ^= 0x1B;
                    break;
                case 4:
                    v ^= 0x45;
                    break;
                case 5:
                    v ^= 0x54;
                    break;
                case 6:
                    v ^= 0x4B;
                    break;
                default:
                    v ^= 0x7F;
                    break;
            }
            chars[i] = v;
        }
        return new String(chars).intern();
    }
}
