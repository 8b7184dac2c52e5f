package unnamed;

import com.sun.jdi.LocalVariable;
import com.sun.jdi.Method;
import com.sun.jdi.StackFrame;
import com.sun.jdi.Type;
import com.sun.jdi.VirtualMachine;

public class ArgumentVariable implements LocalVariable {

    private final Method method;
    private final Type type;
    private final int index;
    private final VirtualMachine virtualMachine;
    private static final String[] strings;

    public ArgumentVariable(int index, Type type, Method method, VirtualMachine virtualMachine) {

        super();
        this.index = index + 1;
        this.type = type;
        this.method = method;
        this.virtualMachine = virtualMachine;
    }

    @Override
    public int compareTo(LocalVariable other) {

        if (!(other instanceof ArgumentVariable)) {
            return -1;
        }

        return Integer.compare(this.index, ((ArgumentVariable) other).index);
    }

    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof ArgumentVariable)) {
            return false;
        }

        ArgumentVariable other = (ArgumentVariable) obj;
        return this.index == other.index && this.method.equals(other.method);
    }

    @Override
    public String genericSignature() {

        return null;
    }

    @Override
    public int hashCode() {

        return index;
    }

    @Override
    public boolean isArgument() {

        return true;
    }

    @Override
    public boolean isVisible(StackFrame frame) {

        return true;
    }

    @Override
    public String name() {

        int i = index;
        return strings[0] + i + "";
    }

    @Override
    public String signature() {

        return "";
    }

    @Override
    public Type type() {

        return type;
    }

    @Override
    public String typeName() {

        return strings[1];
    }

    @Override
    public VirtualMachine virtualMachine() {

        return virtualMachine;
    }

    // Decodes the string table from length-prefixed chunks.
    static {
        String[] decoded = new String[2];
        int slot = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0005';
        int pos = -1;
        while (true) {
            pos++;
            decoded[slot++] = decodeString(2, toDecodeChars(data.substring(pos, pos + chunkLength)));
            if ((pos += chunkLength) >= dataLength) {
                break;
            }
            chunkLength = data.charAt(pos);
        }
        strings = decoded;
    }

    private static char[] toDecodeChars(String encoded) {
        char[] char_arr = encoded.toCharArray();

        if (char_arr.length < 2) {
            char_arr[0] ^= 84;
        }
        return char_arr;
    }

    private static String decodeString(int key, char[] array) {
        int i = 0, n = array.length;
        while (n > i) {
            array[i] ^= key ^ (i % 7 == 0 ? 63 : i % 7 == 1 ? 115 : i % 7 == 2 ? 85
                    : i % 7 == 3 ? 126 : i % 7 == 4 ? 82 : i % 7 == 5 ? 12
                    : 84);
            i += 1;
        }
        return new String(array).intern();
    }

}
