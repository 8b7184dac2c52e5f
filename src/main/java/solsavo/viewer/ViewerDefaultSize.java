package solsavo.viewer;

import java.awt.Dimension;

/**
 * Some viewers may want to specify the size of components that use them. This
 * interface is used to get information about it.
 */
public interface ViewerDefaultSize {
    /** Get the recommended size of this viewer when used as a sub-viewer.*/
    public Dimension getViewerSize();
}
