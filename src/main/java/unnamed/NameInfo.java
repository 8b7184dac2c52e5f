/*
 * Holds a name, a description and a count. The private constructor lets only the class itself
 * create instances.
 */
package unnamed;

class NameInfo {
    private String name;
    private String description;
    private int count;

    private NameInfo() { }
}
