/*
 * Static helpers that write typed values as child elements of a DOM tree, read them back with
 * checks, and convert between DOM nodes and XML text. The append methods create an element named
 * by the caller, put the value in as text and attach it to the parent. The get methods locate a
 * direct child through findChildElement and parse its text, throwing XmlParseException with a
 * location suffix from describeLocation when the text or the number of matches is wrong. Parsing
 * and serializing report failure by storing a message in slot 0 of a caller-supplied array and
 * returning null. Fixed element names and texts come from a string table decoded once in the
 * static initializer.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class XmlUtils {
	/**
	 * Decoded once in the static initializer; methods read fixed texts and element names from it
	 * by index.
	 */
	private static final String[] STRINGS;
	/**
	 * First table entry; getChildElements accepts elements in this namespace or in none, and the
	 * attribute lookups and removal use it as the attribute namespace.
	 */
	private static final String NAMESPACE;
	
	// Decodes the string table from two encoded blocks, each a sequence of length-prefixed chunks.
	static {
		// Thirty-two slots are filled in decoding order, first-block chunks then second-block
		// chunks; any slot past the last chunk stays null.
		String[] strings = new String[32];
		int stringIndex = 0;
		{
			String encoded = "";
			int length = encoded.length();
			// The first chunk's length is fixed, and each later chunk's length is the character
			// stored just before it. Trace: pos goes from -1 to 0 and the chunk spans 0 to 21. pos
			// then moves to 21, and if text remains, the character at 21 gives the next size.
			// pos++ at the loop top skips that character, so the next chunk starts at 22.
			char chunkSize = 21;
			int pos = -1;
			l1: while (true) {
				pos++;
				String chunk = encoded.substring(pos, pos+chunkSize);
				String decoded = decodeString(13, toCharArrayForDecode(chunk));
				strings[stringIndex++] = decoded;
				pos += chunkSize;
				if (pos < length) {
					chunkSize = encoded.charAt(pos);
					continue;
				}
				
				{
					// Second block: same layout, its own first-chunk length, and key 19 in place
					// of 13.
					encoded = "";
					length = encoded.length();
					chunkSize = 14;
					pos = -1;
				}
				
				for (;;) {
					pos++;
					chunk = encoded.substring(pos, pos+chunkSize);
					decoded = decodeString(19, toCharArrayForDecode(chunk));
					strings[stringIndex++] = decoded;
					pos += chunkSize;
					if (pos < length) {
						chunkSize = encoded.charAt(pos);
					} else {
						// Leaving the labelled outer loop ends decoding; the end of the first
						// block instead falls through into the second block.
						break l1;
					}
				}
			}
		}
		STRINGS = strings;
		NAMESPACE = STRINGS[0];
	}
	
	/**
	 * Private constructor, since only static members are used.
	 */
	private XmlUtils() {
	}
	
	/**
	 * The element text is one of two table entries chosen by value; getBooleanOrNull reads
	 * booleans back by comparing against table entries, ignoring case.
	 */
	public static void appendBoolean(Document doc, Node parent, String elementName, boolean value) {
		Element element = doc.createElement(elementName);
		String text;
		if (value) {
			text = STRINGS[3];
		} else {
			text = STRINGS[14];
		}
		element.appendChild(doc.createTextNode(text));
		parent.appendChild(element);
	}
	
	public static void appendInt(Document doc, Node parent, String elementName, int value) {
		Element element = doc.createElement(elementName);
		element.appendChild(doc.createTextNode(Integer.toString(value)));
		parent.appendChild(element);
	}
	
	/**
	 * Text is a table prefix plus Integer.toHexString, which is lowercase with no leading zeros;
	 * negatives come out as two's complement, so 255 gives ff and -1 gives ffffffff.
	 */
	public static void appendHex(Document doc, Node parent, String elementName, int value) {
		Element element = doc.createElement(elementName);
		String text = Integer.toHexString(value);
		element.appendChild(doc.createTextNode(STRINGS[29]+text));
		parent.appendChild(element);
	}
	
	public static void appendDouble(Document doc, Node parent, String elementName, double value) {
		Element element = doc.createElement(elementName);
		element.appendChild(doc.createTextNode(Double.toString(value)));
		parent.appendChild(element);
	}
	
	/**
	 * Writes four child elements in the order x, y, w, h, each named from the table and holding
	 * Double.toString text such as 1.5 or 10.0.
	 */
	public static void appendBounds(Document doc, Node parent, String elementName, double x, double y, double w, double h) {
		Element element = doc.createElement(elementName);
		Element subelement = doc.createElement(STRINGS[20]);
		subelement.appendChild(doc.createTextNode(Double.toString(x)));
		element.appendChild(subelement);
		subelement = doc.createElement(STRINGS[10]);
		subelement.appendChild(doc.createTextNode(Double.toString(y)));
		element.appendChild(subelement);
		subelement = doc.createElement(STRINGS[1]);
		subelement.appendChild(doc.createTextNode(Double.toString(w)));
		element.appendChild(subelement);
		subelement = doc.createElement(STRINGS[6]);
		subelement.appendChild(doc.createTextNode(Double.toString(h)));
		element.appendChild(subelement);
		parent.appendChild(element);
	}
	
	/**
	 * Writes nothing for null or empty; appendStringIfNotNull differs by writing an empty element
	 * for an empty string.
	 */
	public static void appendString(Document doc, Node parent, String elementName, String value) {
		if ((value == null) || value.isEmpty()) {
			return;
		}
		
		Element element = doc.createElement(elementName);
		element.appendChild(doc.createTextNode(value));
		parent.appendChild(element);
	}
	
	public static void appendStringIfNotNull(Document doc, Node parent, String elementName, String value) {
		if (value == null)
			return;
		
		Element element = doc.createElement(elementName);
		element.appendChild(doc.createTextNode(value));
		parent.appendChild(element);
	}
	
	/**
	 * Walks every element the tag-name query returns and drops the namespaced attribute named by
	 * table entry 5; DOM's removeAttributeNS does nothing where the attribute is absent.
	 */
	public static void removeNamespaceAttributes(Document doc) {
		NodeList elements = doc.getElementsByTagName("");
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element)elements.item(i);
			element.removeAttributeNS(STRINGS[0], STRINGS[5]);
		}
	}
	
	/**
	 * A null size writes nothing. Otherwise width then height go in as decimal text through
	 * appendStringIfNotNull, which never skips them because Integer.toString never returns null.
	 */
	public static void appendDimension(Document doc, Node parent, String elementName, Dimension value) {
		if (value == null)
			return;
		
		Element element = doc.createElement(elementName);
		appendStringIfNotNull(doc, element, "", Integer.toString(value.width));
		appendStringIfNotNull(doc, element, "", Integer.toString(value.height));
		parent.appendChild(element);
	}
	
	/**
	 * Serializes with an identity transformer. On a configuration or transform failure it stores
	 * the message in errorMsg[0] and returns null, so errorMsg needs at least one slot.
	 */
	public static String toXmlString(Node node, int indent, boolean autodetectEncoding, String[] errorMsg) {
		TransformerFactory factory = TransformerFactory.newInstance();
		Transformer transformer;
		try {
			transformer = factory.newTransformer();
		} catch (TransformerConfigurationException ex) {
			errorMsg[0] = ExceptionText.getMessageOrCause(ex);
			return null;
		}
		
		// Two output properties each take one of two table values: the first is chosen by
		// autodetectEncoding, the second by whether indent is non-negative.
		transformer.setOutputProperty(STRINGS[11],
				autodetectEncoding ? STRINGS[31] : STRINGS[23]);
		transformer.setOutputProperty(STRINGS[28],
				(indent >= 0) ? STRINGS[27] : STRINGS[9]);
		// A negative indent such as -1 leaves the indent amount unset; 0 or more is written as its
		// decimal text.
		if (indent >= 0) {
			transformer.setOutputProperty(STRINGS[21], String.valueOf(indent));
		}
		
		StringWriter sw = new StringWriter();
		StreamResult result = new StreamResult(sw);
		DOMSource source = new DOMSource(node);
		try {
			transformer.transform(source, result);
		} catch (TransformerException ex) {
			errorMsg[0] = ExceptionText.getMessageOrCause(ex);
			return null;
		}
		return sw.toString();
	}
	
	public static boolean getBoolean(Element parent, String elementName) throws XmlParseException {
		// Passes optional true and default true to getBooleanOrDefault.
		return getBooleanOrDefault(parent, elementName, true, true);
	}
	
	public static boolean getBooleanOrDefault(Element parent, String elementName, boolean optional, boolean defaultValue) throws XmlParseException {
		// The default applies only when getBooleanOrNull returns null, that is, when
		// findChildElement found no element and threw nothing.
		Boolean value = getBooleanOrNull(parent, elementName, optional);
		if (value == null)
			return defaultValue;
		return value;
	}
	
	public static Boolean getBooleanOrNull(Element parent, String elementName, boolean optional) throws XmlParseException {
		Element element = findChildElement(parent, elementName, optional);
		if (element == null)
			return null;
		
		String text = element.getTextContent();
		// Matching ignores case; any other text throws with the element name and its location.
		if (text.equalsIgnoreCase(STRINGS[16])) {
			return true;
		} else if (text.equalsIgnoreCase(STRINGS[25])) {
			return false;
		} else {
			String where = describeLocation(element);
			throw new XmlParseException(STRINGS[19]+elementName+STRINGS[12]+where+"");
		}
	}
	
	/**
	 * Scans direct children only, in document order, keeping elements whose tag name equals
	 * tagName exactly and whose namespace is none or NAMESPACE. Text, comments and deeper
	 * descendants are skipped, and an empty list means no match.
	 */
	public static List<Element> getChildElements(Node parent, String tagName) {
		List<Element> list = new ArrayList<>();
		Node child = parent.getFirstChild();
		while (child != null) {
			if (child instanceof Element) {
				Element element = (Element)child;
				if (tagName.equals(element.getTagName())) {
					String namespace = element.getNamespaceURI();
					if (namespace == null || NAMESPACE.equals(namespace)) {
						list.add(element);
					}
				}
			}
			child = child.getNextSibling();
		}
		return list;
	}
	
	public static Dimension getDimension(Element parent, String elementName, boolean optional) throws XmlParseException {
		Element element = findChildElement(parent, elementName, optional);
		if (element == null)
			return null;
		
		// Both values go through getIntegerOrDefault with 0 as the default.
		int x = getIntegerOrDefault(element, "", true, 0);
		int y = getIntegerOrDefault(element, "", true, 0);
		return new Dimension(x, y);
	}
	
	public static Element getChildElement(Element parent, String tagName) throws XmlParseException {
		// Same as findChildElement with optional set to true.
		return findChildElement(parent, tagName, true);
	}
	
	/**
	 * Returns the match when exactly one exists. Otherwise it throws when several match, or when
	 * none match and optional is true; it returns null only when none match and optional is false.
	 */
	public static Element findChildElement(Element parent, String tagName, boolean optional) throws XmlParseException {
		List<Element> list = getChildElements(parent, tagName);
		if (list.size() != 1) {
			if (optional || !list.isEmpty())
			{
				String elementName = parent.getNodeName();
				String moreText = "";
				// A second table text is appended only when more than one element matches, so the
				// message tells a duplicate apart from an absent element.
				if (list.size() > 1) {
					moreText = STRINGS[17];
				}
				String where = describeLocation(parent);
				throw new XmlParseException(STRINGS[30]+tagName+STRINGS[2]+elementName+moreText+where+"");
			}
			return null;
		}
		return list.get(0);
	}
	
	public static Integer getInteger(Element parent, String elementName) throws XmlParseException {
		return getIntegerOrDefault(parent, elementName, true, 0);
	}
	
	/**
	 * Returns defaultValue, autoboxed, when getIntegerOrNull gives null.
	 */
	public static Integer getIntegerOrDefault(Element parent, String elementName, boolean optional, int defaultValue) throws XmlParseException {
		Integer value = getIntegerOrNull(parent, elementName, optional);
		if (value == null)
			return defaultValue;
		return value;
	}
	
	public static Integer getIntegerOrNull(Element parent, String elementName, boolean optional) throws XmlParseException {
		Element element = findChildElement(parent, elementName, optional);
		if (element == null)
			return null;
		
		String text = element.getTextContent();
		if (text == null)
			return null;
		
		// Integer.valueOf takes an optional sign and decimal digits. Surrounding whitespace, a
		// decimal point, or a value beyond int range such as 2147483648 throws, and that case is
		// reported with the element's location.
		try {
			return Integer.valueOf(text);
		} catch (NumberFormatException ex) {
			String where = describeLocation(element);
			throw new XmlParseException(STRINGS[4]+elementName+STRINGS[24]+where+"");
		}
	}
	
	/**
	 * Builds a location description for an element from its two-number location attribute,
	 * for use in parse error messages. Returns an empty string if the attribute is missing or malformed.
	 */
	public static String describeLocation(Element element) {
		// DOM returns an empty string, not null, when the attribute is absent, so the isEmpty
		// check covers a missing attribute.
		String location = element.getAttributeNS(STRINGS[0], STRINGS[13]);
		if (location.isEmpty())
			return "";
		
		String[] splits = location.split("");
		if (splits.length != 2)
			return "";
		
		int lineNumber, columnNumber;
		try {
			lineNumber = Integer.parseInt(splits[0]);
			columnNumber = Integer.parseInt(splits[1]);
		} catch (NumberFormatException e) {
			return "";
		}
		
		// Callers append this result straight after their own message text.
		return STRINGS[7] + lineNumber + STRINGS[18] + columnNumber;
	}
	
	public static String getFixedString() {
		return STRINGS[8];
	}
	
	/**
	 * Compares the document element's tag name exactly, case included, and throws with both names
	 * and the root's location when they differ.
	 */
	public static Element getRootElement(Document doc, String tagName) throws XmlParseException {
		Element root = doc.getDocumentElement();
		if (!tagName.equals(root.getTagName())) {
			String foundTagName = root.getTagName();
			String where = describeLocation(root);
			throw new XmlParseException(STRINGS[19]+tagName+STRINGS[15]+foundTagName+""+where+"");
		}
		return root;
	}
	
	public static String getText(Element parent, String elementName) throws XmlParseException {
		// Uses optional true and default null.
		return getTextOrDefault(parent, elementName, true, null);
	}
	
	public static String getTextOrDefault(Element parent, String elementName, boolean optional, String defaultValue) throws XmlParseException {
		Element element = findChildElement(parent, elementName, optional);
		if (element == null) {
			return defaultValue;
		}
		// getTextContent concatenates all descendant text, so text inside nested elements is
		// included.
		String text = element.getTextContent();
		if (text == null)
			return defaultValue;
		return text;
	}
	
	public static void importChildren(Node sourceNode, Node destNode, Document doc) {
		// importNode makes a deep copy owned by doc and leaves sourceNode untouched, so the source
		// may belong to another document.
		Node newNode = doc.importNode(sourceNode, true);
		NodeList children = newNode.getChildNodes();
		// The list is live: each appended child leaves it, so always take the first one.
		while (children.getLength() > 0) {
			destNode.appendChild(children.item(0));
		}
	}
	
	/**
	 * Reads the file as UTF-8. A missing file gives a table message around its absolute path, and
	 * parse failures carry parseXml's message; in both cases null is returned.
	 */
	public static Node parseFile(File file, String[] errorMsgOutput) {
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
			return parseXml(reader, errorMsgOutput);
		} catch (FileNotFoundException e) {
			errorMsgOutput[0] = STRINGS[26] + file.getAbsolutePath() + STRINGS[22];
			return null;
		} finally {
			// Runs on every exit, including after the return from parseXml.
			FileUtils.closeQuietly(reader);
		}
	}
	
	public static Node parseString(String contents, String[] errorMsgOutput) {
		StringReader reader = new StringReader(contents);
		return parseXml(reader, errorMsgOutput);
	}
	
	/**
	 * Parses with a namespace-aware SAX reader wrapped in LocatorXmlFilter, then copies the events
	 * into a new DOM through an identity transformer. Any failure stores a message in
	 * errorMsgOutput[0] and returns null.
	 */
	public static Node parseXml(Reader reader, String[] errorMsgOutput) {
		XMLReader xmlReader;
		SAXParserFactory parserFactory;
		try {
			parserFactory = SAXParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			// These three features turn off the loading of external general entities, external
			// parameter entities and external DTDs during parsing.
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = parserFactory.newSAXParser();
			xmlReader = parser.getXMLReader();
		} catch (SAXException|ParserConfigurationException ex) {
			errorMsgOutput[0] = ExceptionText.getMessageOrCause(ex);
			return null;
		}
		
		LocatorXmlFilter locatorFilter = new LocatorXmlFilter(xmlReader);
		SAXSource source = new SAXSource(locatorFilter, new InputSource(reader));
		
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer;
		try {
			transformer = transformerFactory.newTransformer();
		} catch (TransformerConfigurationException ex) {
			errorMsgOutput[0] = ExceptionText.getMessageOrCause(ex);
			return null;
		}
		
		// With no node given, the DOMResult creates a new Document, which getNode returns.
		DOMResult result = new DOMResult();
		
		try {
			transformer.transform(source, result);
		} catch (TransformerException ex) {
			errorMsgOutput[0] = ExceptionText.getMessageOrCause(ex);
			return null;
		}
		
		return result.getNode();
	}
	
	public static void appendRectangle(Document document, Node parent, String elementName, Rectangle value) {
		if (value == null)
			return;
		
		Element element = document.createElement(elementName);
		// Writes x, y, width and height as decimal text in that order; a null rectangle writes
		// nothing.
		appendStringIfNotNull(document, element, "", Integer.toString(value.x));
		appendStringIfNotNull(document, element, "", Integer.toString(value.y));
		appendStringIfNotNull(document, element, "", Integer.toString(value.width));
		appendStringIfNotNull(document, element, "", Integer.toString(value.height));
		parent.appendChild(element);
	}
	
	/**
	 * A single-character chunk is additionally XORed with 'a' before decodeString runs on it.
	 */
	private static char[] toCharArrayForDecode(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 'a';
		}
		return chars;
	}
	
	private static String decodeString(int key, char[] chars) {
		for (int i = 0, n = chars.length; i < n; i++) {
			// Each character is XORed with the key and with one of seven fixed values chosen by i
			// % 7, so the pattern repeats every seven characters; index 9, for example, uses the
			// same value as index 2.
			chars[i] = (char)(chars[i] ^ key ^ (i % 7 == 0 ? 7 : i % 7 == 1 ? 62 : i % 7 == 2 ? 110 : i % 7 == 3 ? 69 : i % 7 == 4 ? 7 : i % 7 == 5 ? 117 : 97));
		}
		// intern returns the canonical String instance for these characters.
		return new String(chars).intern();
	}
	
}
