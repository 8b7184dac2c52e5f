package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts between Java source-level signatures and JVM type descriptors.
 */
public class SignatureParser {

    private static final String[] decodedStrings;
    private static Map<String,String> primitiveNames;

    /** Separates the return type from the method name in a declaration. */
    private static final Pattern methodPattern;
    private static Map<String,String> reservedWords;

    /**
     * Converts a field or method descriptor into a readable declaration that
     * carries the given name. Every type name found (parameters first, then
     * the return type) is added to displayOrder when it is non-null.
     */
    public static String formatMethodSignature(String signature, String methodName, Collection<? super String> displayOrder) {
        signature = signature.trim();

        int i = 0;
        int l = signature.length();
        if (i < l && signature.charAt(i) == '(') {
            // method
            i++;

            StringBuilder params = new StringBuilder();
            params.append('(');

            int n = 0;
            int[] end = new int[1];
            while (i < l && signature.charAt(i) != ')') {
                if (n > 0) {
                    params.append(',');
                }

                String param = parseTypeAt(signature, i, end);
                if (displayOrder != null) {
                    displayOrder.add(param);
                }
                params.append(param);
                i = end[0];
                n++;
            }

            // skip ')'
            i++;
            params.append(')');

            String retval = parseTypeAt(signature, i, null);
            if (displayOrder != null) {
                displayOrder.add(retval);
            }

            return retval + " " + methodName + params;
        }

        // field
        String type = parseTypeAt(signature, i, null);
        if (displayOrder != null) {
            displayOrder.add(type);
        }

        return type + " " + methodName;
    }

    /** Returns the Java name for a primitive type character, or null. */
    public static String primitiveName(char c) {
        if (primitiveNames == null) {
            Map<String,String> m = new HashMap<>(8);
            m.put("", decodedStrings[14]);
            m.put("", decodedStrings[36]);
            m.put("", decodedStrings[3]);
            m.put("", decodedStrings[33]);
            m.put("", decodedStrings[9]);
            m.put("", decodedStrings[15]);
            m.put("", decodedStrings[21]);
            m.put("", decodedStrings[38]);
            m.put("", decodedStrings[29]);
            primitiveNames = m;
        }
        return primitiveNames.get(String.valueOf(c));
    }

    /** Returns the descriptor for a reserved (primitive) type name, or null. */
    public static String lookupReserved(String word) {
        if (reservedWords == null) {
            Map<String,String> m = new HashMap<>(8);
            m.put(decodedStrings[25], "");
            m.put(decodedStrings[27], "");
            m.put(decodedStrings[16], "");
            m.put(decodedStrings[0], "");
            m.put(decodedStrings[17], "");
            m.put(decodedStrings[30], "");
            m.put(decodedStrings[23], "");
            m.put(decodedStrings[6], "");
            m.put(decodedStrings[28], "");
            reservedWords = m;
        }
        return reservedWords.get(word);
    }

    /** Returns a message telling why s is not a Java identifier, or null. */
    public static String checkIdentifier(String s) {
        if (s.isEmpty()) {
            return decodedStrings[24];
        }
        if (!Character.isJavaIdentifierStart(s.charAt(0))) {
            return "" + s.charAt(0) + decodedStrings[4];
        }
        for (int i = 1; i < s.length(); i++) {
            if (!Character.isJavaIdentifierPart(s.charAt(i))) {
                return "" + s.charAt(i) + decodedStrings[11];
            }
        }
        return null;
    }

    /**
     * Checks each part of the name and returns the first problem found, or
     * null. With stripBrackets, trailing "[]" pairs are dropped first.
     */
    public static String firstValidName(String name, boolean stripBrackets) {
        if (stripBrackets && name.indexOf('[') >= 0) {
            // Remove trailing "[]" pairs
            int i = name.length();
            while (true) {
                if (i <= 2) break;
                if (name.charAt(i - 1) != ']' || name.charAt(i - 2) != '[') {
                    break;
                }
                i -= 2;
            }

            name = name.substring(0, i);
        }

        for (String part : name.split(decodedStrings[1])) {
            String warning = checkIdentifier(part);
            if (warning != null) {
                return warning;
            }
        }

        return null;
    }

    /**
     * Parses a Java method declaration. Returns an array with the method
     * descriptor at index 0 and the method name at index 1.
     *
     * @throws DescriptorException if the signature is invalid
     */
    public static String[] parseMethod(String signature) throws DescriptorException {
        String original = signature;
        signature = signature.replaceAll(decodedStrings[26], "");

        String[] ret = new String[2];

        Matcher m = methodPattern.matcher(signature);
        if (!m.find(0)) {
            throw new DescriptorException(decodedStrings[8] + original
                    + decodedStrings[5]);
        }

        String warning;
        String retval = signature.substring(0, m.start());
        if ((warning = firstValidName(retval, true)) != null) {
            throw new DescriptorException("" + retval
                    + decodedStrings[37] + warning);
        }

        int i = m.end();
        int j = signature.indexOf('(', i);
        if (j < i + 1) {
            String remaining = signature.substring(i);
            throw new DescriptorException(decodedStrings[7]
                    + remaining + decodedStrings[5]);
        }
        String name = signature.substring(i, j).trim();
        ret[1] = name;
        if (!name.equals(decodedStrings[35])
                && !name.equals(decodedStrings[12])
                && (warning = firstValidName(name, false)) != null) {
            throw new DescriptorException("" + name
                    + decodedStrings[22] + warning);
        }

        i = j;
        j = signature.indexOf(')', i + 1);
        if (j < 0) {
            String remaining = signature.substring(i);
            throw new DescriptorException(decodedStrings[34]
                    + remaining + decodedStrings[5]);
        }

        String[] params = signature.substring(i + 1, j).split("", 0);

        StringBuilder descriptor = new StringBuilder();
        descriptor.append('(');
        for (String param : params) {
            param = param.trim();
            if (param.isEmpty()) continue;
            descriptor.append(toDescriptor(param));
        }
        descriptor.append(')');
        descriptor.append(toDescriptor(retval));

        ret[0] = descriptor.toString();

        return ret;
    }

    /**
     * Parses the type descriptor starting at index i and returns its Java
     * name. If end is non-null, its first element receives the index just
     * past the parsed type.
     */
    public static String parseTypeAt(String s, int i, int[] end) {
        StringBuilder ret = new StringBuilder();

        int len = s.length();

        // Calculate array dimensions
        int dims = 0;
        while (i < len && s.charAt(i) == '[') {
            i++;
            dims++;
        }

        if (i < len && s.charAt(i) == 'L') {
            // It's a class

            i++;
            int j = s.indexOf(';', i);
            if (j >= 0) {
                ret.append(s.substring(i, j).replace('/', '.'));
                i = j + 1;
            }
        } else {
            // It's a primitive
            String type = primitiveName(s.charAt(i));
            i++;
            if (type != null) {
                ret.append(type);
            }
        }

        // Write array dimensions
        ret.append(decodedStrings[32].repeat(dims));

        if (end != null) {
            end[0] = i;
        }

        return ret.toString();
    }

    /**
     * Converts the given type to its descriptor form.
     */
    public static String toDescriptor(String s) throws DescriptorException {
        String original = s;
        s = s.replaceAll(decodedStrings[10], "");
        s = s.replaceAll(decodedStrings[2], "");
        s = s.replaceAll(decodedStrings[20], "");

        int dims = 0;
        // Count trailing "[]" pairs
        int l = s.length();
        while (s.charAt(l - 1) == ']') {
            l--;

            if (s.charAt(l - 1) != '[') {
                throw new DescriptorException(decodedStrings[13]
                        + original + decodedStrings[19]);
            }

            l--;
            dims++;
        }

        s = s.substring(0, l);

        String retval = lookupReserved(s);
        if (retval == null) {
            String warning = firstValidName(s, false);
            if (warning != null) {
                throw new DescriptorException("" + s
                        + decodedStrings[31] + warning);
            }
            retval = "" + s.replace('.', '/') + "";
        }

        if (dims == 0) {
            return retval;
        }

        return "".repeat(dims) + retval;
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x52;
        }
        return chars;
    }

    private static String decryptString(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 119;
                    break;
                case 1:
                    mask = 105;
                    break;
                case 2:
                    mask = 89;
                    break;
                case 3:
                    mask = 46;
                    break;
                case 4:
                    mask = 22;
                    break;
                case 5:
                    mask = 77;
                    break;
                default:
                    mask = 82;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    // Decodes the string table used by this class.
    static {
        String[] decoded = new String[39];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u0005';
        int offset = -1;
        outer:
        while (true) {
            int key = 46;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int pass = -1;
            while (true) {
                String value = decryptString(key, toXorChars(chunk));
                switch (pass) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            continue outer;
                        }
                        // second table
                        encoded = "";
                        encodedLength = "".length();
                        chunkLength = '#';
                        offset = -1;
                        break;
                }
                key = 1;
                offset++;
                chunk = encoded.substring(offset, offset + chunkLength);
                pass = 0;
            }
        }
        decodedStrings = decoded;
        methodPattern = Pattern.compile(decodedStrings[18]);
    }

}
