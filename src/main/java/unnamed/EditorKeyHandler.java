/*
 * Routes key presses for a text document view. Arrow, paging, Home/End, Shift, Ctrl, F9 and two
 * further raw key codes pass to the inherited table handler. Other keys are checked here for a
 * copy shortcut and for F7. Key-typed events are dropped.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

public class EditorKeyHandler extends TableClickHandler {
    final TextDocument document;

    public EditorKeyHandler( TextDocument document, boolean flag ) {
        super( document, flag );
        this.document = document;
    }

    /**
     * Navigation and modifier keys go to the superclass; all other keys are handled here.
     */
    @Override
    public void keyPressed( KeyEvent event ) {
        int key = event.getKeyCode();
        if( key != 65488
                && key != KeyEvent.VK_F9
                && key != 65485
                && key != KeyEvent.VK_UP
                && key != KeyEvent.VK_DOWN
                && key != KeyEvent.VK_LEFT
                && key != KeyEvent.VK_RIGHT
                && key != KeyEvent.VK_PAGE_UP
                && key != KeyEvent.VK_PAGE_DOWN
                && key != KeyEvent.VK_HOME
                && key != KeyEvent.VK_END
                && key != KeyEvent.VK_SHIFT
                && key != KeyEvent.VK_CONTROL ) {
            final int modEx = event.getModifiersEx();

            // Copy fires on the platform shortcut mask plus C, but the event is not consumed here,
            // so it keeps propagating.
            if( ( modEx & SwingUtil.shortcutMask ) != 0 && key == KeyEvent.VK_C ) {
                document.copySelection();
            }
            final boolean isShiftDown = ( modEx & InputEvent.SHIFT_DOWN_MASK ) != 0;
            boolean isCtrlDown = ( modEx & InputEvent.CTRL_DOWN_MASK ) != 0;
            if( key == KeyEvent.VK_F7 ) {
                // Ctrl takes priority, so Ctrl+Shift+F7 goes to handleCtrlF7. Shift only matters
                // for plain F7. Only F7 presses are consumed.
                if( isCtrlDown ) {
                    document.handleCtrlF7();
                } else {
                    document.handleF7( isShiftDown );
                }
                event.consume();
            }

        } else {
            super.keyPressed( event );
        }

    }

    /**
     * Ignores key typed events; keys are handled in keyPressed().
     */
    @Override
    public void keyTyped( KeyEvent event ) {
    }
}
