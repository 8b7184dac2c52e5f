package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import solsavo.viewer.jgrdi.Scope;
import solsavo.viewer.jgrdi.ScopeTest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A scope identified by a type name, a method name and an index.
 */
public class SourceScope implements Scope {
    private final String typeName;
    private final String methodName;
    private final int index;
    private final boolean utility = false;
    private static final List<String> textLabels;
    private static final String[] strings;


    /**
     * Create a scope from XML.
     *
     * @param element element to process
     */
    public SourceScope(Element element) throws XmlParseException {
        typeName = XmlUtils.getText(element, strings[3]);
        methodName = XmlUtils.getText(element, strings[11]);
        index = XmlUtils.getInteger(element, strings[2]);
    }


    /**
     * Public constructor.
     *
     * @param typeName type (e.g. class) name underlying the method
     * @param methodName name of the method or null if the scope only goes
     *        as far as a class
     * @param index index of the scope, or -1 if none
     */
    public SourceScope(String typeName, String methodName, int index) {
        this.typeName = typeName;
        this.methodName = methodName;
        this.index = index;
    }


    /**
     * Return labels for the text description items returned for all scopes
     * of this type.
     *
     * @return list of labels as read left to right
     */
    public static List<String> getLabels() {
        return textLabels;
    }


    /**
     * Indicate whether this scope <em>is</em> the supplied scope.
     *
     * @param anObject scope being compared
     *
     * @return True if the index, type name and method name are the same
     */
    @Override
    public boolean equals(Object anObject) {
        if ( !(anObject instanceof SourceScope) )
        {
            return false;
        }
        SourceScope anotherScope = (SourceScope)anObject;
        return
            (index == anotherScope.index) &&
            ValueComparer.equalsAll(
                typeName, anotherScope.typeName,
                methodName, anotherScope.methodName
            );
    }


    /**
     * Return a representation of this scope that can be used as a map key.
     *
     * @return scope as a key
     */
    @Override
    public String getID() {
        return
            index + "" + typeName + "" + methodName;
    }


    /**
     * Return a list of text items with short-form useful information regarding
     * this scope. Labels should be provided separately.
     *
     * @return a list of generically named items
     */
    @Override
    public List<String> getTextDescription() {
        List<String> result = new ArrayList<String>();
        result.add(typeName == null? strings[10] : typeName);
        result.add(methodName == null? strings[9] : methodName);
        result.add(index >= 0? String.valueOf(index + 1) : strings[5]);
        return result;
    }


    /**
     * Return labels for items in the list supplied by getTextDescription().
     *
     * @return a list of labels as read left to right
     */
    @Override
    public List<String> getTextDescriptionLabels() {
        return textLabels;
    }


    /**
     * Return the types and methods associated with this scope. This scope
     * adds none.
     *
     * @param typeList set to which to add the type names
     * @param methodList set to which to add the methods
     */
    @Override
    public void getTypesAndMethods(Set<? super String> typeList,
        Set<? super MethodData> methodList)
    {
    }


    /**
     * Return a hash code for this instance based on the index, type name and
     * method name.
     *
     * @return hash code
     */
    @Override
    public int hashCode() {
        return
            ValueComparer.hashAll(
                index,
                typeName,
                methodName
            );
    }


    /**
     * Indicate whether this scope contains the supplied scope.
     *
     * @param other other scope being examined
     * @param test matching test to perform
     *
     * @return True if this scope <em>includes</em> the other scope
     */
    @Override
    public boolean includes(Scope other, ScopeTest test) {
        if (other.isUtility()) {
            return false;
        } else if (test == ScopeTest.NONE) {
            return true;
        }

        SourceScope that = (SourceScope)other;
        if ((test != ScopeTest.METHOD) && (index != -1) &&
            (index != that.index))
        {
            return false;
        }
        return
            ((typeName == null) || typeName.equals(that.typeName)) &&
            ((methodName == null) || methodName.equals(that.methodName));
    }


    /**
     * Return a string representation of this object.
     *
     * @return string representation of this object
     */
    @Override
    public String toString() {
        return
            strings[12] + typeName + strings[0] + methodName + strings[8] +
            index;
    }


    /**
     * Write XML describing this object. Content will not include any wrapper
     * elements.
     *
     * @param d document to use as a builder
     * @param e element to which to add content
     */
    @Override
    public void toXML(Document d, Element e) {
        XmlUtils.appendStringIfNotNull(d, e, strings[3], typeName);
        XmlUtils.appendStringIfNotNull(d, e, strings[4], methodName);
        XmlUtils.appendInt(d, e, strings[2], index);
    }


    /**
     * Create an updated version of this scope.
     *
     * @param newNames mapping of names
     * @param oldDependencies table mapping method data to updated method
     *        names
     *
     * @return always null
     *
     * @throws Scope.UpdateException if the scope has been fundamentally
     *         changed
     */
    @Override
    public Scope update(Map<String, String> newNames,
        Map<MethodData,String> oldDependencies) throws UpdateException
    {
        return null;
    }


    /**
     * Indicate whether this scope is a utility scope.
     *
     * @return always False for this scope type
     */
    @Override
    public boolean isUtility() {
        return utility;
    }


    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x5e;
        }
        return chars;
    }


    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; ++ i) {
            int mask;
            switch (i % 7) {
            case 0:
                mask = 100;
                break;
            case 1:
                mask = 37;
                break;
            case 2:
                mask = 126;
                break;
            case 3:
                mask = 3;
                break;
            case 4:
                mask = 44;
                break;
            case 5:
                mask = 31;
                break;
            default:
                mask = 94;
                break;
            }
            chars[i] = (char)(chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }


    // Decodes the string table from two packed sequences of length-prefixed
    // chunks, the first with key 8 and the second with key 9.
    static {
        String[] decoded = new String[13];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\t';
        int pos = -1;
        outer:
        while (true) {
            int key = 8;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                case 0:
                    decoded[count++] = value;
                    if ((pos += chunkLength) < packedLength) {
                        chunkLength = packed.charAt(pos);
                        break;
                    }
                    break outer;
                default:
                    decoded[count++] = value;
                    if ((pos += chunkLength) < packedLength) {
                        chunkLength = packed.charAt(pos);
                        continue outer;
                    }
                    packed = "";
                    packedLength = "".length();
                    chunkLength = '\u0006';
                    pos = -1;
                    break;
                }
                key = 9;
                pos++;
                chunk = packed.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
        strings = decoded;
        textLabels =
            List.of(strings[7], strings[6], strings[1]);
    }
}
