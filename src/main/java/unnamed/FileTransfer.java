/*
 * Plain holder for a source File, a target File and a list of IndexedName items.
 */
package unnamed;

import java.io.File;
import java.util.List;

class FileTransfer {
    File source;
    File target;
    List<IndexedName> items;
}
