/*
 * Models a type known only by its name string. Array structure comes from parsing that name:
 * resolveElementType strips one trailing bracket group and caches the element as another instance
 * of this class, and isArray and getArrayElementType both rely on that result. Equality, hashCode
 * and getHash all derive from the name alone, with hashCode cached in a field. Member queries
 * answer with empty lists, null or false. The two getMethod overloads turn a missing method into
 * JgrdiNoSuchMethodException, with a message built from the decoded string table.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import solsavo.viewer.ViewerException;
import solsavo.viewer.jgrdi.BadArgumentException;
import solsavo.viewer.jgrdi.Constructor;
import solsavo.viewer.jgrdi.DebugContext;
import solsavo.viewer.jgrdi.Field;
import solsavo.viewer.jgrdi.JgrdiNoSuchFieldException;
import solsavo.viewer.jgrdi.JgrdiNoSuchMethodException;
import solsavo.viewer.jgrdi.Method;
import solsavo.viewer.jgrdi.NoSuchConstructorException;
import solsavo.viewer.jgrdi.NotArrayTypeException;
import solsavo.viewer.jgrdi.NotReferenceTypeException;
import solsavo.viewer.jgrdi.Type;
import solsavo.viewer.jgrdi.Value;
import solsavo.viewer.jgrdi.ValueIsNotAClassObjectException;
import solsavo.viewer.jgrdi.ValueIsNotAnObjectException;

public class JavaArrayType implements Type {
    private final String typeName;
    private String displayName;
    /**
     * Holds -1 until hashCode first runs; hashCode never stores -1 as a real result, so the
     * sentinel stays unambiguous.
     */
    private int cachedHash = -1;
    /**
     * Set on the first resolveElementType call, so a null elementType afterwards means the name is
     * not array-shaped rather than not yet parsed.
     */
    private boolean elementResolved;
    private Type elementType;
    /**
     * Message fragments for the exceptions thrown below, picked by index and filled once by the
     * static block.
     */
    private static final String[] stringTable;

    // Decodes the string table in two passes, each over length-prefixed chunks.
    static {
        String[] table = new String[9];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\f';
        int pos = -1;
        outer:
        while (true) {
            // The first pass decodes with key 44 and the second with 82. Each chunk is preceded by
            // one char giving its length: pos lands on that char, pos++ steps past it, and
            // substring takes chunkLength chars.
            int key = 44;
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int pass = -1;
            while (true) {
                String decoded = decode(key, toChars(chunk));
                // Pass -1 is the first pass and goes to default; when its data runs out it loads
                // the second pass data and drops to the key change below, after which pass 0
                // handles every remaining chunk.
                switch (pass) {
                    case 0:
                        table[count++] = decoded;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        // The table is published only when the second pass ends, so the final
                        // field is assigned exactly once.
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
                        chunkLength = '\f';
                        pos = -1;
                        break;
                }
                key = 82;
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                pass = 0;
            }
        }
    }

    @Override
    public List<Method> getMethods() {
        return Collections.emptyList();
    }

    @Override
    public Field getField(String name) {
        return null;
    }

    @Override
    public List<Method> getMethods(int i) {
        return Collections.emptyList();
    }

    @Override
    public boolean isInterface(DebugContext context) {
        return false;
    }

    @Override
    public Method getMethod(DebugContext context, String name, String returnType, String[] argTypes) throws NotReferenceTypeException, JgrdiNoSuchMethodException {
        Method method = findMethodBySignature(context, name, returnType, argTypes);
        if (method == null) {
            // The message puts a prefix fragment first, then the return type, a space and the
            // name, then the argument types, then two closing fragments; null argTypes leaves the
            // argument part empty.
            StringBuilder builder = new StringBuilder((stringTable[5] + returnType + " " + name + ""));
            if (argTypes != null) {
                for (int i = 0; i < argTypes.length; i++) {
                    // The separator goes only between types, so two types yield first, separator,
                    // second.
                    if (i > 0) {
                        builder.append(stringTable[8]);
                    }
                    builder.append(argTypes[i]);
                }
            }
            builder.append(stringTable[0]);
            builder.append(stringTable[2]);
            throw new JgrdiNoSuchMethodException(builder.toString());
        }
        return method;
    }

    public static boolean matchesType(DebugContext context, String typeName, String otherTypeName) {
        // Answers false for every pair of names, and isInstanceOf passes that answer straight
        // through.
        return false;
    }

    @Override
    public List<Field> getFields() {
        return Collections.emptyList();
    }

    @Override
    public String getName(DebugContext context) {
        return typeName;
    }

    @Override
    public boolean isObject(DebugContext context) {
        return false;
    }

    @Override
    public Type getArrayElementType(DebugContext context) throws NotArrayTypeException {
        // A name without a trailing bracket group resolves to null, which becomes
        // NotArrayTypeException naming the type.
        Type type = resolveElementType();
        if (type == null) {
            String name = typeName;
            throw new NotArrayTypeException((stringTable[4] + name + stringTable[6]));
        }
        return type;
    }

    @Override
    public boolean isArray(DebugContext context) {
        Type type = resolveElementType();
        return type != null;
    }

    @Override
    public boolean isClassObject(DebugContext context) {
        return false;
    }

    @Override
    public boolean isEnum(DebugContext context) {
        return false;
    }

    @Override
    public long getHash() {
        // Starts from the name's String hash widened to long, then adds each method hash and, per
        // field, 127 plus its hash; both lists iterated here are empty, so the result equals
        // typeName.hashCode().
        long hash = typeName.hashCode();
        for (Method method : emptyMethodList()) {
            hash += method.getHash();
        }
        for (Field field : getFields(11)) {
            hash = hash + 127L + field.getHash();
        }
        return hash;
    }

    @Override
    public int hashCode() {
        // A null name caches 0, and a name whose hash is -1 caches -2, so later calls return the
        // cached value without rehashing.
        if (cachedHash != -1) {
            return cachedHash;
        }
        if (typeName == null) {
            cachedHash = 0;
        } else {
            cachedHash = typeName.hashCode();
            if (cachedHash == -1) {
                cachedHash = -2;
            }
        }
        return cachedHash;
    }

    @Override
    public Object getNativeType() {
        return typeName;
    }

    @Override
    public void validate(DebugContext context) {
    }

    @Override
    public Value getFieldValue(DebugContext context, Field field) throws ValueIsNotAnObjectException, JgrdiNoSuchFieldException {
        return null;
    }

    @Override
    public List<Field> getFields(int i) {
        return Collections.emptyList();
    }

    @Override
    public boolean isInstanceOf(DebugContext context, String otherTypeName) {
        return matchesType(context, typeName, otherTypeName);
    }

    public static List<Method> emptyMethodList() {
        return Collections.emptyList();
    }

    public Type resolveElementType() {
        if (elementResolved) {
            return elementType;
        }
        // The flag is set before any early return, so a non-array name is parsed once and cached
        // as null.
        elementResolved = true;
        // For "String [10]", i starts at 10 on ']', the loop skips '0' and '1' down to '[' at 7,
        // the space at 6 is stepped over, and the element is substring(0, 6) = "String". For
        // "int[][]" the element is "int[]", itself an array.
        int i = typeName.length() - 1;
        if (typeName.charAt(i) != ']') {
            return null;
        }
        // Skips the digits of an explicit dimension size, stopping at index 0 at the latest.
        for (i--; i > 0; ) {
            if (!Character.isDigit(typeName.charAt(i))) {
                break;
            }
            i--;
        }
        if (typeName.charAt(i) != '[') {
            return null;
        }
        // Allows one space between the element name and the opening bracket.
        if (--i > 0 && typeName.charAt(i) == ' ') {
            i--;
        }
        // The element is another JavaArrayType, so further dimensions are parsed only when asked
        // for.
        elementType = new JavaArrayType(typeName.substring(0, i + 1));
        return elementType;
    }

    @Override
    public Value getFieldValue(DebugContext context, String name) throws ValueIsNotAnObjectException, JgrdiNoSuchFieldException {
        // getField returns null for every name, so the Field overload receives null here.
        Field field = getField(name);
        return getFieldValue(context, field);
    }

    @Override
    public Value createInstance(DebugContext context, Constructor constructor, Value[] values) throws ViewerException {
        return null;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof JavaArrayType other)) {
            return false;
        }
        // Compares hashes before names as a quick reject; calling hashCode fills the cache of both
        // objects.
        if (other.hashCode() != hashCode()) {
            return false;
        }
        if (object == this) {
            return true;
        }
        // A null name equals only another null name.
        if (typeName == null) {
            return other.typeName == null;
        }
        return typeName.equals(other.typeName);
    }

    @Override
    public boolean hasFixedFields() {
        return true;
    }

    @Override
    public Value createArray(int i) throws NotArrayTypeException {
        return null;
    }

    private static Method findMethod(DebugContext context, String[] argTypes) throws NotReferenceTypeException {
        return null;
    }

    @Override
    public void setFieldValue(DebugContext context, String name, Value value) throws ValueIsNotAnObjectException, JgrdiNoSuchFieldException, BadArgumentException {
        // As with reads, the Field overload receives whatever getField returns for the name.
        Field field = getField(name);
        setFieldValue(context, field, value);
    }

    @Override
    public Value invokeMethod(DebugContext context, Method method, Value[] values) throws ViewerException {
        return null;
    }

    private static Method findMethodByName(DebugContext context, String name) throws NotReferenceTypeException {
        return null;
    }

    @Override
    public boolean isFieldVisible(Field field, DebugContext context) {
        return false;
    }

    @Override
    public List<Type> getSuperclassType(DebugContext context) throws ValueIsNotAClassObjectException {
        return Collections.emptyList();
    }

    @Override
    public Method getMethod(DebugContext context, String name) throws NotReferenceTypeException, JgrdiNoSuchMethodException {
        Method method = findMethodByName(context, name);
        if (method == null) {
            String[] strings;
            // The message joins fragment 3, the name, fragment 7 and fragment 1 in that order.
            StringBuilder builder = new StringBuilder((strings = stringTable)[3] + name + strings[7]);
            builder.append(strings[1]);
            throw new JgrdiNoSuchMethodException(builder.toString());
        }
        return method;
    }

    private static Method findMethodBySignature(DebugContext context, String name, String returnType, String[] argTypes) throws NotReferenceTypeException {
        return null;
    }

    @Override
    public Constructor getConstructor(DebugContext context, String[] argTypes) throws NotReferenceTypeException, NoSuchConstructorException {
        return null;
    }

    @Override
    public void setFieldValue(DebugContext context, Field field, Value value) throws ValueIsNotAnObjectException, JgrdiNoSuchFieldException, BadArgumentException {
    }

    /**
     * Only stores the name; the hash and the element type are computed later on demand.
     */
    public JavaArrayType(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        return typeName;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // Only one-char chunks get the extra XOR with 0x2d; longer chunks pass through unchanged.
        if (chars.length < 2) {
            chars[0] ^= 0x2d;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        int length = chars.length;
        int index = 0;
        while (length > index) {
            char c = chars[index];
            int mask;
            // The mask cycles through seven constants by index mod 7, so index 8 reuses the mask
            // of index 1. Each char is XORed with key ^ mask, and interning makes equal decoded
            // strings share one instance.
            switch (index % 7) {
                case 0:
                    mask = 84;
                    break;
                case 1:
                    mask = 88;
                    break;
                case 2:
                    mask = 16;
                    break;
                case 3:
                    mask = 114;
                    break;
                case 4:
                    mask = 80;
                    break;
                case 5:
                    mask = 127;
                    break;
                default:
                    mask = 45;
                    break;
            }
            chars[index] = (char) (c ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }
}
