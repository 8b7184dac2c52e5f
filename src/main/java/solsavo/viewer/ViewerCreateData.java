package solsavo.viewer;

import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.Value;

/**
 * Data about the value that the viewer is being created for, and about its
 * context.
 *
 */
public interface ViewerCreateData {

    /**
     * The context in which the value was placed.
     * @return the context in which the value was placed.
     */
    public DebugContext getDebugContext();


    /**
     * The native type name of the value being viewed.
     * @return the native type name of the value being viewed.
     */
    public String getNativeValueTypeName();

    /**
     * Returns the value that is being debugged. Should not be stored by
     * the viewer. Can be <code>null</code> if no value is being debugged.
     *
     * @return the value that is being debugged.
     */
    public Value getValue();

    /**
     * Indicates if the created viewer is a sub-viewer of some other
     * viewer. False otherwise.
     *
     * @return true if the viewer is a sub-viewer of some other viewer.
     */
    public boolean isSubViewer();

    /**
     * Indicates if the viewer supports animation.
     *
     * @return true if the viewer supports animation.
     */
    public boolean supportsAnimation();


    /**
     * Indicates if sub-viewers are supported.
     *
     * @return is independent sub-viewer support.
     */
    public boolean supportsSubViewers();
}
