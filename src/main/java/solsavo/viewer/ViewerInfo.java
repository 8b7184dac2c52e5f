package solsavo.viewer;

/**
 * Information about a viewer in general, such as its descriptions.
 */
public class ViewerInfo {

    /**
     * Returns a long description of this viewer.
     * @return a long description of this viewer.
     */
    public String getLongDescription() {
        return longDescription;
    }

    /**
     * Returns a short description of this viewer.
     * @return a short description of this viewer.
     */
    public String getShortDescription() {
        return shortDescription;
    }

    /**
     * Set the long description of this viewer.
     *
     * @param longDescription the long description of this viewer.
     */
    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    /**
     * Set the short description of this viewer
     *
     * @param shortDescription descriptor.
     */
    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    private String shortDescription;
    private String longDescription;

}
