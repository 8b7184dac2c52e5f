/*
 * Node whose entries are a mutable list of named fields, returned directly for callers to fill.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class ChildrenContainer extends BaseNode {

    final List<Field2> children = new ArrayList<>();

    @Override
    public List<Field2> getEntries() {
        return children;
    }

}
