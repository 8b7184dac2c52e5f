/*
 * Factory that ignores both context arguments and returns a new node built from an empty string on
 * every create call.
 */
package unnamed;

final class NodeFactory extends BaseFactory {

    final DebugOwner owner;

    NodeFactory(DebugOwner debugOwner, BaseFactory parent) {

        super(debugOwner, parent);
        owner = debugOwner;
    }

    @Override
    public Node2 create(FactoryContext context, NodeContext output) {

        Node2 node = new Node2("");
        return node;
    }

}
