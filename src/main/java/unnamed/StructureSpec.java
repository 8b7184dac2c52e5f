/*
 * Builds a structure description from an XML element: a name, a title, a count and a list of
 * entries. Each entry child element becomes a StructureEntry whose fields are view-structure
 * types. The type text on each field element picks one of four GenericLinkedView types, and the
 * other attributes are read by table keys into that type's constructor. Field elements of any
 * other type are skipped without error. Everything is read once in the constructor, and the
 * getters only return the stored values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import solsavo.viewer.presentation.GenericLinkedView;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StructureSpec {

    /**
     * Kept in the order getChildElements returns the entry elements.
     */
    private final List<StructureEntry> entries;
    private final String name;
    private final int count;
    private final String title;
    private static final String[] strings;

    public StructureSpec(Element element) throws XmlParseException {

        super();
        this.name = XmlUtils.getText(element, strings[9]);
        this.title = XmlUtils.getText(element, strings[26]);
        // Parsed as an integer, which is where a parse failure can raise XmlParseException.
        this.count = XmlUtils.getInteger(element, strings[15]);

        List<StructureEntry> items = new ArrayList<>();
        for (Element entryElement : XmlUtils.getChildElements((Node) element, strings[2])) {
            StructureEntry entry = new StructureEntry();
            entry.name = XmlUtils.getText(entryElement, strings[5]);

            // Raw list because it holds several unrelated structure-type classes.
            List fieldTypes = new ArrayList<>();
            for (Element childElement : XmlUtils.getChildElements((Node) entryElement, strings[21])) {
                String type = XmlUtils.getText(childElement, strings[1]);

                // Compared in turn; the first matching type builds one object, and no match adds
                // nothing for this element.
                if (type.equals(strings[16])) {
                    // List structure: five attributes are read, and two empty strings and a
                    // trailing null fill the other arguments.
                    fieldTypes.add(new GenericLinkedView.ListStructureType(XmlUtils.getText(childElement, strings[7]),
                            XmlUtils.getText(childElement, strings[23]), XmlUtils.getText(childElement, strings[31]), "",
                            XmlUtils.getText(childElement, strings[4]), "", XmlUtils.getText(childElement, strings[30]),
                            null));
                } else if (type.equals(strings[34])) {
                    // Binary tree structure: eleven attributes are read in a fixed order, followed
                    // by a null.
                    fieldTypes.add(new GenericLinkedView.BinaryTreeStructureType(XmlUtils.getText(childElement, strings[6]),
                            XmlUtils.getText(childElement, strings[24]), XmlUtils.getText(childElement, strings[17]),
                            XmlUtils.getText(childElement, strings[22]), XmlUtils.getText(childElement, strings[32]),
                            XmlUtils.getText(childElement, strings[11]), XmlUtils.getText(childElement, strings[27]),
                            XmlUtils.getText(childElement, strings[14]), XmlUtils.getText(childElement, strings[12]),
                            XmlUtils.getText(childElement, strings[13]), XmlUtils.getText(childElement, strings[18]),
                            null));
                } else if (type.equals(strings[25])) {
                    // Array structure: four attributes, one empty string and a null.
                    fieldTypes.add(new GenericLinkedView.ArrayStructureType(XmlUtils.getText(childElement, strings[20]),
                            XmlUtils.getText(childElement, strings[10]), XmlUtils.getText(childElement, strings[0]),
                            XmlUtils.getText(childElement, strings[8]), "", null));
                } else if (type.equals(strings[29])) {
                    // Hash table structure: seven attributes and a null; two of its keys are the
                    // same table entries the binary tree case reads.
                    fieldTypes.add(new GenericLinkedView.HashTableStructureType(XmlUtils.getText(childElement, strings[33]),
                            XmlUtils.getText(childElement, strings[28]), XmlUtils.getText(childElement, strings[35]),
                            XmlUtils.getText(childElement, strings[3]), XmlUtils.getText(childElement, strings[22]),
                            XmlUtils.getText(childElement, strings[19]), XmlUtils.getText(childElement, strings[14]),
                            null));
                }
            }
            // Assigned even when empty, so an entry with no recognised fields still appears in the
            // list.
            entry.fields = fieldTypes;
            items.add(entry);
        }
        this.entries = items;
    }

    public int getCount() {

        return count;
    }

    public String getName() {

        return name;
    }

    public String getTitle() {

        return title;
    }

    /**
     * Returns the stored list itself, so a caller changing it changes this spec.
     */
    public List<StructureEntry> getItems() {

        return entries;
    }

    // Decodes the string table from two blocks of length-prefixed chunks.
    static {
        String[] decoded = new String[36];
        int slot = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0011';
        int pos = -1;
        outer: while (true) {
            int key = 115;
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int phase = -1;
            while (true) {
                String value = decodeString(key, toDecodeChars(chunk));
                switch (phase) {
                    case 0:
                        decoded[slot++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        break outer;
                    default:
                        decoded[slot++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\n';
                        pos = -1;
                        break;
                }
                key = 53;
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                phase = 0;
            }
        }
        strings = decoded;
    }

    /**
     * A single-character chunk gets one extra flip on its only char before decoding.
     */
    private static char[] toDecodeChars(String encoded) {
        char[] char_arr = encoded.toCharArray();

        if (char_arr.length < 2) {
            char_arr[0] ^= 61;
        }
        return char_arr;
    }

    /**
     * Flips each char in place against the key and a seven-position repeating mask, then returns
     * the interned string.
     */
    private static String decodeString(int key, char[] array) {
        int i = 0, n = array.length;
        while (n > i) {
            array[i] ^= key ^ (i % 7 == 0 ? 65 : i % 7 == 1 ? 92 : i % 7 == 2 ? 44
                    : i % 7 == 3 ? 58 : i % 7 == 4 ? 2 : i % 7 == 5 ? 52
                    : 61);
            i += 1;
        }
        return new String(array).intern();
    }

}
