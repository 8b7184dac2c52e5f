package unnamed;

import java.util.Objects;

public final class ThreadInfo implements ItemInfo {
    private final String name;
    private String prefix;
    private final long serial;
    private String declaredType;
    private ObjectRef owner;
    private boolean suspended;
    private SuspendPolicy suspendPolicy;
    private String suffix;
    private String description;
    private static final String[] stringTable;

    // Decodes the string table in two passes, each over length-prefixed chunks.
    static {
        String[] table = new String[7];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\r';
        int pos = -1;
        outer:
        while (true) {
            int key = 76;
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int pass = -1;
            while (true) {
                String decoded = decode(key, toChars(chunk));
                switch (pass) {
                    case 0:
                        table[count++] = decoded;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        stringTable = table;
                        break outer;
                    default:
                        table[count++] = decoded;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\u0002';
                        pos = -1;
                        break;
                }
                key = 111;
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                pass = 0;
            }
        }
    }

    @Override
    public Keyed getOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean hasChildren() {
        return false;
    }

    public ThreadInfo(String name) {
        this.name = name;
        serial = IdGenerator.next();
    }

    @Override
    public boolean isSuspended() {
        return suspended;
    }

    @Override
    public String toString() {
        return description;
    }

    public boolean update(String prefix, String declaredType, ObjectRef owner, boolean suspended, SuspendPolicy suspendPolicy, String suffix, boolean ignoredFirst, boolean ignoredSecond) {
        this.prefix = prefix;
        this.declaredType = declaredType;
        this.suspended = suspended;
        this.owner = owner;
        this.suspendPolicy = suspendPolicy;
        this.suffix = suffix;
        String newDescription = describe();
        boolean changed = !newDescription.equals(description);
        description = newDescription;
        return changed;
    }

    public String describe() {
        StringBuilder builder = new StringBuilder();
        if (prefix != null) {
            builder.append(prefix);
            builder.append(" ");
        }
        builder.append(stringTable[0]);
        builder.append(serial);
        builder.append(')');
        if (declaredType != null) {
            builder.append(stringTable[6]);
            builder.append(declaredType);
            builder.append(stringTable[5]);
        }
        builder.append("");
        builder.append((suspended ? stringTable[3] : stringTable[2]));
        builder.append("");
        if (!suspended) {
            if (suspendPolicy == null || suspendPolicy == SuspendPolicy.NOT_SUSPENDED_BY_EVENT) {
                builder.append(stringTable[4]);
            } else {
                builder.append(stringTable[1]);
                builder.append(suspendPolicy);
                builder.append("");
            }
        }
        if (suffix != null) {
            builder.append(" ");
            builder.append(suffix);
        }
        return builder.toString();
    }

    public boolean updateSuspension(boolean suspended, SuspendPolicy suspendPolicy, String suffix) {
        if (this.suspended == suspended && this.suspendPolicy == suspendPolicy && Objects.equals(this.suffix, suffix)) {
            return false;
        }
        this.suspended = suspended;
        this.suspendPolicy = suspendPolicy;
        this.suffix = suffix;
        description = describe();
        return true;
    }

    @Override
    public String getPrefix() {
        return prefix;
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
            chars[0] ^= 0x62;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        int length = chars.length;
        int index = 0;
        while (length > index) {
            char c = chars[index];
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 110;
                    break;
                case 1:
                    mask = 9;
                    break;
                case 2:
                    mask = 49;
                    break;
                case 3:
                    mask = 105;
                    break;
                case 4:
                    mask = 70;
                    break;
                case 5:
                    mask = 101;
                    break;
                default:
                    mask = 98;
                    break;
            }
            chars[index] = (char) (c ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }
}
