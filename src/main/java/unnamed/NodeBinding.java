/*
 * Pairs a tree element with optional text; the one-argument constructor leaves the text null.
 */
package unnamed;

class NodeBinding {

    public Element2 node;
    public String text;

    public NodeBinding(Element2 node) {
        this(node, null);
    }

    public NodeBinding(Element2 node, String text) {

        super();
        this.node = node;
        this.text = text;
    }

}
