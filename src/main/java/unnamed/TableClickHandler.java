package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

public class TableClickHandler extends ViewInputHandler {
    final DocumentView table;

    public TableClickHandler( DocumentView table, boolean flag ) {
        super( table, flag );
        this.table = table;
    }

    @Override
    public void mouseClicked( MouseEvent event ) {
        super.mouseClicked( event );

        // All of our actions require left button && no modifier
        final int px = event.getX(), py = event.getY();
        if( event.getClickCount() != 1 || event.getButton() != MouseEvent.BUTTON1 ) return;
        if( event.getModifiersEx() != 0 ) return;

        // Figure out where we clicked
        if( px < origin.x ) return;
        final int row = rowAt( py, true );
        if( row < 0 ) return;

        // Find which of the view's handlers this is
        int mode = 0;
        for( int i = 0; i < table.handlerCount; i++ ) {
            if( table.handlers[ i ] == this ) {
                mode = i;
                break;
            }
        }

        final int col = columnAt( px, row, false );
        if( !table.handleCellClick( row, col ) )
            table.activateRow( row, mode, false );
    }

    /**
     * Shows a hand cursor over cells of type 12, otherwise defers to the superclass.
     */
    @Override
    protected void updateCursor( int px, int py, int oldCursor ) {

        if( px >= origin.x ) {
            final int idx = rowAt( py, false );
            if( idx >= 0 && idx < table.getRowCount() ) {
                int col = columnAt( px, idx, false );
                int coltype = table.rows[ idx ].cellTypes[ col ] & 0x1f;
                if( coltype == 12 ) {
                    component.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
                    return;
                }
            }
        }

        super.updateCursor( px, py, oldCursor );
    }
}
