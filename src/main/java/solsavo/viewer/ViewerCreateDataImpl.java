/*
 * Fixed ViewerCreateData handed to a viewer while it is built. The value and debug context are
 * only held until constructionDone clears them, so calls made after that get null, while the three
 * flags and the native type name stay as given.
 */
package solsavo.viewer;

import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.Value;

public class ViewerCreateDataImpl implements ViewerCreateData {

    private final boolean subViewerFlag;
    private final boolean subViewersFlag;
    private final boolean animationFlag;
    /**
     * Not final because constructionDone clears it, together with debugContext.
     */
    private Value value;
    private DebugContext debugContext;
    private final String nativeTypeName;

    public
    ViewerCreateDataImpl(
            boolean subViewerFlag, boolean subViewersFlag, boolean animationFlag,
            Value value,
            DebugContext debugContext,
            String nativeTypeName
            ) {
        this.subViewerFlag = subViewerFlag;
        this.subViewersFlag = subViewersFlag;
        this.animationFlag = animationFlag;
        this.value = value;
        this.debugContext = debugContext;
        this.nativeTypeName = nativeTypeName;
    }

    @Override
    public DebugContext getDebugContext() {
        return debugContext;
    }

    @Override
    public Value getValue() {
        return value;
    }

    @Override
    public boolean isSubViewer() {
        return subViewerFlag;
    }

    @Override
    public boolean supportsAnimation() {
        return animationFlag;
    }

    @Override
    public boolean supportsSubViewers() {
        return subViewersFlag;
    }

    /**
     * Drops the references to the debugged value and its context once the viewer is built, so
     * later getValue and getDebugContext calls return null.
     */
    public void constructionDone() {
        this.value = null;
        this.debugContext = null;
    }

    @Override
    public String getNativeValueTypeName() {
        return nativeTypeName;
    }
}
