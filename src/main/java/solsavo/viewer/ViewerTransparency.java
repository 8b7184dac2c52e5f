package solsavo.viewer;

public interface ViewerTransparency {

    /** Sets if the viewer has a transparent background */
    public void setViewerTransparent(boolean isTransparent);
}
