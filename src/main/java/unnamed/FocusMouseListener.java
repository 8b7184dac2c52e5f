package unnamed;

import java.awt.event.MouseAdapter;

/**
 * Added to each container the AutoFocusManager manages, so that AWT delivers that container's mouse events, which the
 * manager's AWT event listener then sees.
 */
final class FocusMouseListener extends MouseAdapter {
}
