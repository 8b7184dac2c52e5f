package solsavo.viewer;

import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.Value;

/**
 * Data used to decide which viewers support the current value or its
 * sub-elements.
 *
 */
public interface ViewerPriorityData {
    /**
     * The value that is being debugged.
     *
     * @return the value that is being debugged, or null.
     */
    public Value getValue();

    /**
     * Returns the context in which values may be examined.
     * @return the context in which values may be examined.
     */
    public DebugContext getDebugContext();

    /**
     * Indicates whether the viewer will be used to display a canvas.
     * @return whether the viewer will be used for canvas viewing.
     */
    public boolean isCanvas();

    /**
     * Whether this viewer will be used as a sub-viewer or not.
     * @return whether this viewer will be used as a sub-viewer or not.
     */
    public boolean isSubViewer();

}
