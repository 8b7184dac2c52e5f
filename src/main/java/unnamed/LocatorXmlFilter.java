package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.Attributes2Impl;
import org.xml.sax.helpers.XMLFilterImpl;

class LocatorXmlFilter extends XMLFilterImpl {
    private Locator locator;

    LocatorXmlFilter(final XMLReader xmlReader) {
        super(xmlReader);
    }

    @Override
    public void setDocumentLocator(final Locator newLocator) {
        super.setDocumentLocator(newLocator);
        this.locator = newLocator;
    }

	@Override
    public void startElement(final String uri, final String localName,
	    final String qName, final Attributes attributes) throws SAXException {

		// A Attributes whose add* methods can be called to modify the set.
		Attributes2Impl modifiedAttributes;

		try {

			if (locator == null) {
				// call super func if you can't find a valid locator
				super.startElement(uri, localName, qName, attributes);
				return;
			}
		} catch (SAXException e) {
			throw identityException(e);
		}

		// Get values for line and column and cast to strings
		final String line = String.valueOf(locator.getLineNumber());
		final String column = String.valueOf(locator.getColumnNumber());

		// concatenate values and cast to string so they can be used as xml
		// attributes
		final String lineAndcoulmn = line + "" + column;

		modifiedAttributes = new Attributes2Impl(attributes);

		// add line and column attribute
		modifiedAttributes.addAttribute(attributeNames[3],
				attributeNames[0], attributeNames[1],
				attributeNames[2], lineAndcoulmn);

		super.startElement(uri, localName, qName, modifiedAttributes);
	}

    private static SAXException identityException(SAXException sf) {
        return sf;
    }

    private static final String[] attributeNames = new String[] {
		xorToString(73, xorChars("")),
		xorToString(44, xorChars("")),
		xorToString(44, xorChars("")),
		xorToString(44, xorChars(""))
	};

	private static char[] xorChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 49;
		}
		return chars;
	}

	// Decodes a string by XOR with the key and a seven-step pattern.
	private static String xorToString(int key, char[] chars) {
		for (int i = 0, l = chars.length; i < l; ++i) {
			int xor;
			switch (i % 7) {
				case 0: {
					xor = 29;
					break;
				}
				case 1: {
					xor = 59;
					break;
				}
				case 2: {
					xor = 107;
					break;
				}
				case 3: {
					xor = 35;
					break;
				}
				case 4: {
					xor = 4;
					break;
				}
				case 5: {
					xor = 8;
					break;
				}
				default: {
					xor = 49;
					break;
				}
			}
			chars[i] = (char) (chars[i] ^ xor ^ key);
		}
		return new String(chars).intern();
	}
}
