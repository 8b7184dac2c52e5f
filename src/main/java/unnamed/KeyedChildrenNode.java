/*
 * Children node that also carries key and value strings set within the package.
 */
package unnamed;

class KeyedChildrenNode extends ChildrenNode {

    String key;
    String value;

}
