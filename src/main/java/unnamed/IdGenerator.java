/*
 * Hands out serials from one static counter shared by all callers, starting at zero.
 */
package unnamed;

public class IdGenerator {
    private static long nextId;

    public static long next() {
        return nextId++;
    }
}
