/*
 * Reads and writes simple settings as child elements of a DOM element. Each getter reads the text
 * of the first descendant with a given tag name and falls back to a caller-supplied default when
 * that element is missing or its text cannot be parsed.
 */
package solsavo.viewer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XMLUtil {
    public static String getString(Element element, String name) {
        // Searches all descendants, not only direct children, and takes the first match in
        // document order.
        Node result = element.getElementsByTagName(name).item(0);
        if (result == null)
            return null;
        return result.getTextContent();
    }
    
    public static <T extends Enum<T>> T getEnum(Element element, String name,
                                            Class<T> cls, T defaultValue) {
        String val = getString(element, name);
        if (val == null)
            return defaultValue;
        try {
            // The text must match a constant name exactly; any other text yields the default.
            return Enum.valueOf(cls, val);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public static int getInt(Element element, String name, int defaultValue,
                        int min, int max) {
        String intString = getString(element, name);
        if (intString == null)
            return defaultValue;
        try {
            // Text that is not a plain integer, including text with surrounding spaces, yields the
            // default.
            int i = Integer.valueOf(intString);
            // Clamps into [min, max]: with 0 and 100, "250" gives 100 and "-5" gives 0; the
            // default itself is returned unclamped.
            i = Math.max(min, Math.min(max, i));
            return i;
        }
        catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Appends a new child element named name whose only content is a text node holding the value.
     */
    public static void addXMLString(Document doc, Node node, String name, String value) {
        Element element = doc.createElement(name);
        element.appendChild(doc.createTextNode(value));
        node.appendChild(element);
    }

    public static void addXMLInt(Document doc, Node node, String name, int value) {
        Element element = doc.createElement(name);
        element.appendChild(doc.createTextNode(Integer.toString(value)));
        node.appendChild(element);
    }

}
