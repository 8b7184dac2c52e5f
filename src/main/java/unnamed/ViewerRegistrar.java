package unnamed;

public class ViewerRegistrar {

    private static boolean initialized = false;

    public static void initialize() {

        if (initialized) {
            return;
        }
        initialized = true;

        VariableTreePanel.setPopupMenuBuilder((sessionId, tree, path, frameId, selected, scope, component) -> ViewerAction.buildPopupMenu(sessionId, tree, path, frameId, selected, scope, component));
    }

}
