/*
 * Plain pair of a name string and an integer count.
 */
package unnamed;

class NameCount {
    public String name;
    public int count;

    NameCount(String cls, int members) {
        this.name = cls;
        this.count = members;
    }
}
