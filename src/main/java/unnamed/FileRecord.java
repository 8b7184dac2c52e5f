package unnamed;

import java.io.File;

//=========================================================================
/**
 * Container for information on a data file.
 */
class FileRecord {
// Fields
    File file;
    String title;
    String description;
    int count;
    long sizes[];


    /**
     * Get a string representation of this object.
     *
     * @return the title
     */
    @Override
    public String toString() {
        return title;
    }
}
