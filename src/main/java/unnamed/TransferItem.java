/*
 * Holds the index and owner payload carried by a drop of the drag flavor.
 */
package unnamed;

final class TransferItem
{
    final int index;
    final Object payload;

    TransferItem(int index, Object payload)
    {
        this.index = index;
        this.payload = payload;
    }
}
