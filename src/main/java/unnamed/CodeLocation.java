package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import solsavo.viewer.jgrdi.Scope;
import solsavo.viewer.jgrdi.ScopeTest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Representation of a location in code: a type, package and method, with an
 * optional index.
 */
public class CodeLocation implements Scope {

    private String packageName;
    private String methodName;
    private String typeName;
    private final int index;
    private boolean utility;

    // Builds the decoded string table.
    static {
        String[] decoded = new String[23];
        int count = 0;
        String data = "";
        int length = "".length();
        char chunk = '\f';
        int pos = -1;
        outer: while (true) {
            int key = 114;
            pos++;
            String part = data.substring(pos, pos + chunk);
            int stage = -1;
            while (true) {
                String value = decodeString(key, prepareChars(part));
                switch (stage) {
                    case 0: {
                        decoded[count++] = value;
                        if ((pos += chunk) < length) {
                            chunk = data.charAt(pos);
                            break;
                        }
                        break outer;
                    }
                    default:
                        decoded[count++] = value;
                        if ((pos += chunk) < length) {
                            chunk = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        length = "".length();
                        chunk = '\u0004';
                        pos = -1;
                        break;
                }
                key = 82;
                pos++;
                part = data.substring(pos, pos + chunk);
                stage = 0;
            }
        }
        strings = decoded;
        labels = List.of(decoded[6], decoded[4], decoded[1]);
    }

    private static final List<String> labels;

    private static final String[] strings;

    /**
     * Constructs a code location representation from XML format.
     *
     * @param record a {@link Element}
     * @throws XmlParseException
     */
    public CodeLocation(final Element record) throws XmlParseException {
        packageName = XmlUtils.getText(record, strings[10]);
        methodName = XmlUtils.getText(record, strings[9]);
        typeName = XmlUtils.getText(record, strings[16]);
        index = XmlUtils.getInteger(record, strings[22]);
    }

    /**
     * Constructor from type, package and method names.
     */
    public CodeLocation(final String className, final String packageName, final String methodName, int index) {
        this.packageName = packageName;
        this.methodName = methodName;
        this.typeName = className;
        utility = strings[19].equals(typeName);
        this.index = index;
    }

    /**
     * Constructor from a class name and a method name.
     */
    public CodeLocation(final String className, final String methodName, int index) {
        String[] list;
        if (className != null
                && (list = className.split("")).length == 2) {
            packageName = list[1];
            typeName = list[0];
        } else if (className != null) {
            packageName = className.split("")[0];
            typeName = strings[12];
        }
        if (className != null) {
            this.methodName = packageName + "" + methodName + "";
            utility = typeName.equals(strings[7]);
        }
        this.index = index;
    }

    /**
     * Returns the labels for the text description.
     */
    public static List<String> getLabels() {
        return labels;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof CodeLocation)) {
            return false;
        }
        CodeLocation other = (CodeLocation) obj;
        if (index != other.index) {
            return false;
        }
        if (packageName == null) {
            if (other.packageName != null) {
                return false;
            }
        } else if (!packageName.equals(other.packageName)) {
            return false;
        }
        if (methodName == null) {
            if (other.methodName != null) {
                return false;
            }
        } else if (!methodName.equals(other.methodName)) {
            return false;
        }
        return Objects.equals(typeName, other.typeName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getID() {
        return index + "" + packageName + "" + methodName + "" + typeName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> getTextDescription() {
        String tp = typeName == null ? strings[8] : typeName;
        String pk = packageName == null ? strings[11] : packageName;
        String idx = index >= 0 ? String.valueOf(index + 1) : strings[17];
        List<String> list = new ArrayList<>();
        list.add(tp);
        list.add(methodName == null ? pk + strings[15] : methodName);
        list.add(idx);
        return list;
    }

    @Override
    public List<String> getTextDescriptionLabels() {
        return labels;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getTypesAndMethods(Set<? super String> types, Set<? super MethodData> methods) {
        String typ = typeName == null ? strings[18] : typeName;
        String pack = packageName == null ? strings[13] : packageName;
        if (typeName != null) {
            types.add(typ);
        }
        if (methodName != null) {
            methods.add(new MethodData(typ, pack, methodName));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return index * 76391
                + (methodName == null ? 0 : methodName.hashCode() * 31)
                + (typeName == null ? 0 : typeName.hashCode())
                + (packageName == null ? 0 : packageName.hashCode() * 1771);
    }

    @Override
    public boolean includes(Scope other, ScopeTest atLevel) {
        if (other.isUtility()) {
            return false;
        }
        if (atLevel == ScopeTest.NONE) {
            return true;
        }
        CodeLocation location = (CodeLocation) other;
        if (atLevel != ScopeTest.METHOD && index != -1
                && index != location.index) {
            return false;
        }
        if (packageName != null
                && !packageName.equals(location.packageName)) {
            return false;
        }
        if (methodName != null
                && !methodName.equals(location.methodName)) {
            return false;
        }
        return typeName == null
                || typeName.equals(location.typeName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return strings[2] + typeName
                + strings[14] + packageName + strings[0]
                + methodName + strings[20] + index;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void toXML(Document doc, Element save) {
        XmlUtils.appendStringIfNotNull(doc, save, strings[21], packageName);
        XmlUtils.appendStringIfNotNull(doc, save, strings[5], methodName);
        XmlUtils.appendStringIfNotNull(doc, save, strings[3], typeName);
        XmlUtils.appendInt(doc, save, strings[1], index);
    }

    @Override
    public Scope update(Map<String, String> qualifiedClassMap, Map<MethodData, String> methodNameMap) throws UpdateException {
        String type = qualifiedClassMap.get(typeName);
        if (type == null) {
            type = typeName;
        }
        String typ = typeName == null ? strings[18] : typeName;
        String pack = packageName == null ? strings[13] : packageName;
        MethodData md = null;
        if (methodName != null) {
            md = new MethodData(typ, pack, methodName);
        }
        if (md == null) {
            return Objects.equals(type, typeName) ? null : new CodeLocation(type, packageName, null, index);
        }
        String map = methodNameMap.get(md);
        String m;
        String b;
        if (map == null) {
            m = methodName;
            b = pack;
        } else {
            m = map;
            b = pack;
        }
        // Nothing changed: no updated scope.
        if (Objects.equals(type, typeName)
                && methodName.equals(m)
                && pack.equals(b)) {
            return null;
        }
        return new CodeLocation(type, b, m, index);
    }

    @Override
    public boolean isUtility() {
        return utility;
    }

    static private char[] prepareChars(String st) {
        char[] chars = st.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 23);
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
                    length = 118;
                }
                case 1 -> {
                    length = 78;
                }
                case 2 -> {
                    length = 101;
                }
                case 3 -> {
                    length = 38;
                }
                case 4 -> {
                    length = 94;
                }
                case 5 -> {
                    length = 81;
                }
                default -> {
                    length = 23;
                }
            }
            arrayOfS[i] = (char) (c ^ (st ^ length));
        }
        return (new String(arrayOfS)).intern();
    }

}
