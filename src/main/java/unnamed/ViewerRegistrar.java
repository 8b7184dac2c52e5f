/*
 * Installs the viewer popup-menu builder on the variable tree panel once; later calls return early
 * because of the static flag.
 */
package unnamed;

public class ViewerRegistrar {

    private static boolean initialized = false;

    public static void initialize() {

        if (initialized) {
            return;
        }
        // Set before installing, so a second call returns at once even if installation is still
        // under way.
        initialized = true;

        VariableTreePanel.setPopupMenuBuilder((sessionId, tree, path, frameId, selected, scope, component) -> ViewerMenus.buildPopupMenu(sessionId, tree, path, frameId, selected, scope, component));
    }

}
