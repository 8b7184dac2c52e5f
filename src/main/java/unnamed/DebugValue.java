package unnamed;

import java.util.EnumSet;

public class DebugValue implements DataContext {
    private static final int LIMIT = 10;
    private ValueHolder value;
    private final EnumSet<ValueFlag> options = EnumSet.noneOf(ValueFlag.class);
    private TaggedString formatter;
    private final EnumSet<ValueModifier> modifiers = EnumSet.noneOf(ValueModifier.class);
    private boolean primitive;
    private AccessKind kind = AccessKind.MARKER;
    private int offset;
    private int length;
    private String text;
    private String rawPrefix;
    private boolean hideWhenNull;
    private boolean useOwnPrefix;
    private boolean qualified;
    private String summary;
    private String maskedName;
    private String displayName;
    private String tooltip;
    private static final String[] stringTable;

    // Decodes the string table in two passes, each over length-prefixed chunks.
    static {
        String[] table = new String[5];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0007';
        int pos = -1;
        outer:
        while (true) {
            int key = 66;
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int pass = -1;
            while (true) {
                String decoded = decodeString(key, xorChars(chunk));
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
                key = 42;
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                pass = 0;
            }
        }
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DebugValue other)) {
            return false;
        }
        return value.equals(other.value);
    }

    @Override
    public int getLimit() {
        return LIMIT;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public Object getSource() {
        return this;
    }

    @Override
    public EnumSet<ValueModifier> getModifiers() {
        return modifiers.clone();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getTooltip() {
        return tooltip;
    }

    @Override
    public EnumSet<ValueFlag> getOptions() {
        return options.clone();
    }

    @Override
    public String format(String ownerPrefix, DataContext context) {
        String body;
        if (text == null) {
            return null;
        }
        if (hideWhenNull && context == null) {
            return null;
        }
        String prefix;
        int dotIndex;
        String replacement;
        String qualifiedName;
        if (useOwnPrefix) {
            prefix = rawPrefix;
        } else {
            prefix = ownerPrefix == null ? "" : ownerPrefix;
        }
        if (qualified) {
            qualifiedName = this.displayName != null ? this.displayName + stringTable[3] : "";
            body = stringTable[0] + qualifiedName + text;
        } else {
            body = text;
        }
        if (useOwnPrefix || ownerPrefix != null && !text.startsWith("")) {
            prefix += "";
        }
        if (context != null) {
            DebugValue debugValue = (DebugValue) context;
            if (debugValue.options.contains(ValueFlag.MASKED)) {
                replacement = debugValue.rawPrefix;
                if (replacement == null) {
                    replacement = this.maskedName;
                }
                dotIndex = replacement.indexOf(46);
                if (!(dotIndex < 0)) {
                    qualifiedName = stringTable[4];
                } else {
                    qualifiedName = "";
                }
                return stringTable[2] + qualifiedName + replacement + stringTable[1] + prefix + body + "";
            }
        }
        return prefix + body;
    }

    @Override
    public AccessKind getKind() {
        return kind;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public ValueCategory getCategory() {
        if (primitive) {
            return ValueCategory.PRIMITIVE;
        }
        return ValueCategory.OBJECT;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public void applyIndex(int index) {
        synchronized (this) {
            value.applyIndex(index);
        }
    }

    @Override
    public void setExpanded(boolean expanded) {
        value.setExpanded(expanded);
    }

    @Override
    public TaggedString getFormatter() {
        return formatter;
    }

    @Override
    public String toString() {
        return formatter.getTagged();
    }

    public ValueHolder getValue() {
        return value;
    }

    void addModifier(ValueModifier modifier) {
        modifiers.add(modifier);
    }

    void removeModifier(ValueModifier modifier) {
        modifiers.remove(modifier);
    }

    void addOption(ValueFlag flag) {
        options.add(flag);
    }

    String getMaskedName() {
        return maskedName;
    }

    void setOffset(int offset) {
        this.offset = offset;
    }

    void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    void setRawPrefix(String rawPrefix) {
        this.rawPrefix = rawPrefix;
    }

    void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    void setText(String text) {
        this.text = text;
    }

    void setQualified(boolean qualified) {
        this.qualified = qualified;
    }

    void setPrimitive(boolean primitive) {
        this.primitive = primitive;
    }

    void setMaskedName(String maskedName) {
        this.maskedName = maskedName;
    }

    void setHideWhenNull(boolean hideWhenNull) {
        this.hideWhenNull = hideWhenNull;
    }

    void setUseOwnPrefix(boolean useOwnPrefix) {
        this.useOwnPrefix = useOwnPrefix;
    }

    void setFormatter(TaggedString taggedString) {
        formatter = taggedString;
    }

    void setKind(AccessKind kind) {
        this.kind = kind;
    }

    void setSummary(String summary) {
        this.summary = summary;
    }

    void setValue(ValueHolder value) {
        this.value = value;
    }

    private static char[] xorChars(String s) {
        char[] arr = s.toCharArray();
        if (arr.length < 2) {
            arr[0] ^= 0x35;
        }
        return arr;
    }

    private static String decodeString(int key, char[] arr) {
        int n = arr.length;
        int i = 0;
        while (n > i) {
            char c = arr[i];
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 9;
                    break;
                case 1:
                    mask = 76;
                    break;
                case 2:
                    mask = 126;
                    break;
                case 3:
                    mask = 104;
                    break;
                case 4:
                    mask = 4;
                    break;
                case 5:
                    mask = 37;
                    break;
                default:
                    mask = 53;
                    break;
            }
            arr[i] = (char) (c ^ (key ^ mask));
            i++;
        }
        return new String(arr).intern();
    }
}
