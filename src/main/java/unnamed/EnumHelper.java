/*
 * Static helpers for enums whose constants expose an ID, an integer index or a label. The lookups
 * scan constants and fall back to a caller-supplied default. EnumSets convert to and from integer
 * bit masks built from the indices, and a set can be written into a DOM tree as one child element
 * per constant.
 */
package unnamed;

import java.util.EnumSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EnumHelper
{
    static public <T extends Identifiable> T findByID(Class<? extends T> enumClass,
            String id, T defaultValue)
    {
        // Returns the first match in declaration order, so with duplicate IDs the later constants
        // are never found; with no match, defaultValue is returned and may be null.
        for (T value : enumClass.getEnumConstants())
        {
            if (value.getID().equals(id))
            {
                return value;
            }
        }
        return defaultValue;
    }

    static public <T extends Identifiable> T findByIndex(Class<? extends T> enumClass,
            int index, T defaultValue)
    {
        for (T value : enumClass.getEnumConstants())
        {
            if (value.getIndex() == index)
            {
                return value;
            }
        }
        return defaultValue;
    }

    static public <T extends Nameable> T findByLabel(
            Class<? extends T> enumClass, String label, T defaultValue)
    {
        for (T value : enumClass.getEnumConstants())
        {
            if (value.getLabel().equals(label))
            {
                return value;
            }
        }
        return defaultValue;
    }

    static public <T extends Enum<T> & Identifiable> EnumSet<T> enumSetFromMask(
            Class<T> cls, int mask)
    {
        EnumSet<T> result = EnumSet.noneOf(cls);

        for (T c : cls.getEnumConstants())
        {
            // Each index is used as a bit pattern: with indices 1, 2 and 4 and mask 5, the
            // constants with 1 and 4 are returned. A constant counts when any of its bits is set,
            // so an index of 3 matches mask 1.
            if ((c.getIndex() & mask) != 0)
            {
                result.add(c);
            }
        }

        return result;
    }

    static public <T extends Enum<T> & Identifiable> int toMask(EnumSet<T> set)
    {
        int mask = 0;
        for (T c : set)
        {
            // Reverses enumSetFromMask when the indices are distinct single bits; an empty set
            // gives 0.
            mask |= c.getIndex();
        }
        return mask;
    }

    static public <T extends Enum<T> & Identifiable> void writeSet(
            Document document, Node parent, EnumSet<T> set, String tagName)
    {
        // An empty set writes no element at all, so readers find the tag absent rather than empty.
        if (!set.isEmpty())
        {
            Element e = document.createElement(tagName);
            for (T c : set)
            {
                // Each child's tag name is the constant's ID, so every ID must be a valid XML name
                // or createElement throws a DOMException.
                e.appendChild(document.createElement(c.getID()));
            }

            parent.appendChild(e);
        }
    }

    static public <T extends Enum<T> & Identifiable> void writeComplementSet(
            Document document, Node parent, EnumSet<T> set, String tagName)
    {
        // Writes the constants missing from set; when set holds every constant, the complement is
        // empty and nothing is written.
        writeSet(document, parent, EnumSet.complementOf(set), tagName);
    }
}
