/*
 * Plain data holder: IndexedName entries keyed by integer id, plus a count, a label and a
 * visibility flag.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

class ItemTable {
    public Map<Integer, IndexedName> itemsById = new HashMap<>();
    public int count;
    public String label;
    public boolean visible;
}
