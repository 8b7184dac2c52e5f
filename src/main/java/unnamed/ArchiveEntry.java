package unnamed;

import java.io.File;

/**
 * {@link ArchiveEntry} describes an entry of an archive by name, owner and
 * display text.
 *
 */
public final class ArchiveEntry implements Item2 {

    /**
     * Identifying name, built from the archive or path, number and suffix, or the literal string.
     */
    private String name;

    /**
     * Archive value.
     */
    private String archive;

    /**
     * Leading part of the display text.
     */
    private String title;

    /**
     * Display text returned by toString.
     */
    private String text;

    /**
     * The literal string given at construction.
     */
    private String source;

    /**
     * Owner string given at construction.
     */
    private String owner;

    private int index;

    private int number;

    /**
     * Set when this object was constructed from a literal string.
     */
    private boolean isLiteral;

    /**
     * The handler notified by dispatchHandler.
     */
    private Listener handler;

    private String suffix;

    private static final String[] strings;

    // Builds the decoded string table.
    static {
        String[] decoded = new String[12];
        int count = 0;
        String data = "";
        int length = "".length();
        char chunk = '\u0004';
        int pos = -1;
        outer: while (true) {
            int key = 6;
            pos++;
            String part = data.substring(pos, pos + chunk);
            int stage = -1;
            while (true) {
                String value = decodeString(key, prepareChars(part));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunk) < length) {
                            chunk = data.charAt(pos);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunk) < length) {
                            chunk = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        length = "".length();
                        chunk = '\u000e';
                        pos = -1;
                        break;
                }
                key = 120;
                pos++;
                part = data.substring(pos, pos + chunk);
                stage = 0;
            }
        }
        strings = decoded;
    }

    /**
     * Construct a new entry from the given value.
     *
     * @param keywordReps the source of the entry's values
     * @param trace the owner of the entry
     */
    public ArchiveEntry(NamedValue2 keywordReps,
            String trace, int index, ExpressionChecks checks) {
        this.owner = trace;
        this.index = index;
        TypeNode value = keywordReps.getValue();
        if (value == null) {
            return;
        }
        archive = value.getStringValue(strings[4]);
        if (archive != null) {
            archive = ExpressionChecks.transform(archive);
            name = archive;
        }

        String path = value.getStringValue(strings[3]);
        if (path != null) {
            path = new File(path).getName();
            if (name == null) {
                name = path;
            }
        }

        if (name == null) {
            name = strings[10];
        }
        String num = value.getStringValue(strings[9]);
        if (num != null) {
            name = name + "";
            name = name + num;
            try {
                number = Integer.valueOf(num);
            } catch (final NumberFormatException ex) {
                /* No need to handle here */
            }
        }

        suffix = value.getStringValue(strings[1]);
        if (suffix != null) {
            name = name + "";
            name = name + suffix;
        }

        title = value.getStringValue(strings[0]);

        StringBuilder builder = new StringBuilder();
        if (title != null) {
            builder.append(title).append(strings[7]);
        } else {
            String keyword = value.getStringValue(strings[11]);
            if (keyword == null) {
                keyword = strings[8];
            }
            builder.append(keyword);
        }
        if (path != null || num != null) {
            builder.append(strings[5]);
            builder.append(path == null ? "" : path).append(strings[6]).append(num == null
                    ? "" : num).append("");
        }
        if (suffix != null) {
            builder.append(strings[2]).append(suffix);
        }
        text = builder.toString();

    }

    /**
     * @param name the string value of the literal
     */
    public ArchiveEntry(final String name) {
        isLiteral = true;
        this.name = name;
        this.source = name;
        this.text = name;
    }

    /**
     * Entries are equal when their name and owner match.
     *
     * @param obj the other object for equality comparison
     * @return true iff the objects are equivalent
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof ArchiveEntry)) {
            return false;
        }
        ArchiveEntry other = (ArchiveEntry) obj;
        if ((name == null) != (other.name == null)) {
            return false;
        }
        if ((owner == null) != (other.owner == null)) {
            return false;
        }
        if (name != null && !name.equals(other.name)) {
            return false;
        }
        if (owner != null && !owner.equals(other.owner)) {
            return false;
        }
        return true;
    }

    public String getSource() {
        return source;
    }

    public int getIndex() {
        return index;
    }

    public int getNumber() {
        return number;
    }

    public String getArchive() {
        return archive;
    }

    public String getOwner() {
        return owner;
    }

    @Override
    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) + (owner == null ? 0 : owner.hashCode());
    }

    public boolean isLiteral() {
        return isLiteral;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return text;
    }

    public Listener getHandler() {
        return handler;
    }

    public void setHandler(Listener handler) {
        this.handler = handler;
    }

    public void dispatchHandler() {
        if (handler != null) {
            handler.handle();
        }
    }

    static private char[] prepareChars(String st) {
        char[] chars = st.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 16);
        }
        return chars;
    }

    static private String decodeString(int st, char[] chars) {
        int ply = chars.length;
        char[] arrayOfS = chars;
        int length = st;
        for (int i = 0; i < ply; i++) {
            char c = arrayOfS[i];
            switch (i % 7) {
                case 0 -> {
                    length = 5;
                }
                case 1 -> {
                    length = 92;
                }
                case 2 -> {
                    length = 53;
                }
                case 3 -> {
                    length = 62;
                }
                case 4 -> {
                    length = 26;
                }
                case 5 -> {
                    length = 48;
                }
                default -> {
                    length = 16;
                }
            }
            arrayOfS[i] = (char) (c ^ (st ^ length));
        }
        return (new String(arrayOfS)).intern();
    }
}
