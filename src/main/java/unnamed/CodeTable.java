package unnamed;

class CodeTable extends ItemTable {
    private static final String[] names;

    CodeTable() {
        this.count = 3;
        this.itemsById.put(95, new IndexedName(95, names[2]));
        this.itemsById.put(96, new IndexedName(96, names[4]));
        this.itemsById.put(98, new IndexedName(98, names[5]));
        this.itemsById.put(100, new IndexedName(100, names[1]));
        this.itemsById.put(103, new IndexedName(103, names[3]));
    }

    @Override
    public String toString() {
        return names[0];
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x41;
        }

        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; ++index) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 27;
                    break;
                case 1:
                    mask = 119;
                    break;
                case 2:
                    mask = 14;
                    break;
                case 3:
                    mask = 112;
                    break;
                case 4:
                    mask = 12;
                    break;
                case 5:
                    mask = 41;
                    break;
                default:
                    mask = 65;
                    break;
            }

            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }

        return new String(chars).intern();
    }

    // Splits the packed literals into length-prefixed segments and decodes each one
    static {
        String[] decoded = new String[6];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char segmentLength = '\f';
        int pos = -1;
        outer:
        while (true) {
            int key = 104;
            pos++;
            String segment = packed.substring(pos, pos + segmentLength);
            int pass = -1;
            while (true) {
                String value = decode(key, prepare(segment));
                switch (pass) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += segmentLength) < packedLength) {
                            segmentLength = packed.charAt(pos);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += segmentLength) < packedLength) {
                            segmentLength = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        segmentLength = '\u0007';
                        pos = -1;
                        break;
                }
                key = 111;
                pos++;
                segment = packed.substring(pos, pos + segmentLength);
                pass = 0;
            }
        }
        names = decoded;
    }
}
