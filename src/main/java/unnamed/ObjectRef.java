/*
 * Identifies an object by its name plus a serial drawn from IdGenerator when it is built. The
 * name, base name, serial and combined label are fixed from then on, and toString returns the
 * label. It reports no owner and an offset of zero.
 */
package unnamed;

public final class ObjectRef implements Keyed {
    private final String name;
    private final String label;
    private final String baseName;
    private long serial;
    /**
     * Computed once at class load by the decode helper below; it sits between the name and the
     * serial in the label.
     */
    private static final String separator = decode(30, toChars(""));

    public String getName() {
        return name;
    }

    @Override
    public Keyed getOwner() {
        return null;
    }

    public ObjectRef(String name) {
        this.name = name;
        // The serial is taken before the label is built so the label can embed it: name "obj" with
        // serial 5 gives "obj", the separator, then "5".
        serial = IdGenerator.next();
        label = this.name + separator + serial + "";
        baseName = this.name;
    }

    @Override
    public String toString() {
        return label;
    }

    @Override
    public String getBaseName() {
        return baseName;
    }

    @Override
    public long getSerial() {
        return serial;
    }

    @Override
    public long getOffset() {
        return 0L;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x69;
        }
        return chars;
    }

    /**
     * Each char is XORed with key ^ mask, the mask cycling through seven constants by index mod 7,
     * and the result is interned.
     */
    private static String decode(int key, char[] chars) {
        int length = chars.length;
        int index = 0;
        while (length > index) {
            char c = chars[index];
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 71;
                    break;
                case 1:
                    mask = 80;
                    break;
                case 2:
                    mask = 94;
                    break;
                case 3:
                    mask = 122;
                    break;
                case 4:
                    mask = 100;
                    break;
                case 5:
                    mask = 78;
                    break;
                default:
                    mask = 105;
                    break;
            }
            chars[index] = (char) (c ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }
}
