/*
 * Pairs a field name with its child node; both are set within the package.
 */
package unnamed;

public class Field2 {

    String name;
    BaseNode value;

    public String getName() {
        return name;
    }

    public BaseNode getValue() {
        return value;
    }
}
