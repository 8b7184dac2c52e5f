/*
 * Node whose type name is the title set within the package, null until assigned.
 */
package unnamed;

class ValueNode extends BaseNode {

    String title;

    @Override
    public String getTypeName() {

        return title;
    }
}
