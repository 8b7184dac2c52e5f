/*
 * Node that exposes its child nodes as a live list callers fill directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class NodeList2 extends BaseNode {

    final List<BaseNode> nodes = new ArrayList<>();

    @Override
    public List<BaseNode> getChildNodes() {
        return nodes;
    }
}
