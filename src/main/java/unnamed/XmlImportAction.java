/*
 * Lets the user choose an XML file and imports a structure described in it into the main window's
 * workspace. show builds the file chooser on its first call and reuses it after that. The
 * chooser's listener calls importXml, which parses the file and checks the root tag. importXml
 * then builds a StructureSpec from the root element and asks the workspace to import it under a
 * file named by the spec. Five strings decoded at class load supply the chooser's text, the filter
 * arguments, the accepted action command and the root tag.
 */
package unnamed;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.EnumSet;

import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class XmlImportAction {

	/**
	 * Shared by all instances. It is created in the static initializer only after labels is
	 * filled, because it is built from two labels.
	 */
	private static final FileFilter xmlFilter;

	private static final String[] labels;

	// Decodes the obfuscated string table, in two groups.
	static {
		String[] decoded = new String[5];
		int index = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char chunkSize = 28;
		int pos = -1;
		// The first chunk has a fixed length of 28, and each later chunk is preceded by a char
		// that holds its length. The first group uses key 123. When it runs out, the second group
		// starts with key 125 and chunk size 10, and type 0 keeps it in the inner loop.
		outer:
		while (true) {
			int key = 123;
			++pos;
			String contents = encoded.substring(pos, pos + chunkSize);
			int type = -1;
			while (true) {
				char[] chunk = toXorChars(contents);
				String result = xorDecode(key, chunk);
				switch (type) {
				case 0:
					decoded[index++] = result;
					pos += chunkSize;
					if (pos >= encodedLength) {
						break;
					}
					chunkSize = encoded.charAt(pos);
					++pos;
					contents = encoded.substring(pos, pos + chunkSize);
					continue;
				default:
					decoded[index++] = result;
					pos += chunkSize;
					if (pos >= encodedLength) {
						encoded = "";
						encodedLength = encoded.length();
						chunkSize = 10;
						pos = -1;
						key = 125;
						++pos;
						contents = encoded.substring(pos, pos + chunkSize);
						type = 0;
						continue;
					}
					chunkSize = encoded.charAt(pos);
					continue outer;
				}
				break;
			}
			break;
		}
		labels = decoded;
		xmlFilter = new ExtensionFileFilter(labels[1], labels[4]);
	}

	private final Frame owner;
	/**
	 * Created on the first show call and kept, so its filter and listener are added only once.
	 */
	private ExtendedFileChooser chooser;

	public XmlImportAction(Frame owner) {
		this.owner = owner;
	}

	public void show() {
		if (chooser == null) {
			chooser = new ExtendedFileChooser(DialogType.TEST_SI, owner, labels[0], EnumSet.noneOf(FileChooserFlag.class), null);
			chooser.addChoosableFileFilter(xmlFilter);
			chooser.buildDialog();
			chooser.setFileFilter(xmlFilter);
			// The listener imports only when the action command equals labels[2] and a file is
			// selected; otherwise it returns without doing anything.
			chooser.addActionListener(event -> {
				String actionCommand = event.getActionCommand();
				if (!actionCommand.equals(labels[2])) {
					return;
				}
				File file = chooser.getSelectedFile();
				if (file == null) {
					return;
				}
				importXml(file);
			});
		}
		chooser.setDialogVisible(true);
	}

	private static void importXml(File xmlFile) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// no external entities or DTDs are loaded from the imported file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document xml = factory.newDocumentBuilder().parse(xmlFile);
			Element element = xml.getDocumentElement();
			String tagName = element.getTagName();
			// A document with any other root tag is skipped without a message.
			if (!tagName.equals(labels[3])) {
				return;
			}
			StructureSpec spec = new StructureSpec(element);
			// The work file sits beside the XML file and is named by the spec, so "d/x.xml" with
			// spec name n gives "d/n". If the path has no parent, the name alone is used.
			File workFile = new File(xmlFile.getParentFile(), spec.getName());
			WorkspaceWindow workspace = MainWindow.getWorkspace();
			workspace.importStructure(workFile, spec);
		} catch (ParserConfigurationException | XmlParseException | IOException | SAXException e) {
			e.printStackTrace();
		}
	}

	private static char[] toXorChars(String contents) {
		char[] chunk = contents.toCharArray();
		if (chunk.length < 2) {
			chunk[0] ^= 0x5b;
		}
		return chunk;
	}

	/**
	 * XORs each char with the key and with one of seven constants, chosen by the index modulo 7.
	 */
	private static String xorDecode(int key, char[] in) {
		char[] cs = in;
		int csLength = cs.length;
		for (int i = 0; i < csLength; i++) {
			char c = cs[i];
			switch (i % 7) {
			case 0:
				c ^= 46 ^ key;
				break;
			case 1:
				c ^= 106 ^ key;
				break;
			case 2:
				c ^= 25 ^ key;
				break;
			case 3:
				c ^= 126 ^ key;
				break;
			case 4:
				c ^= 65 ^ key;
				break;
			case 5:
				c ^= 12 ^ key;
				break;
			default:
				c ^= 91 ^ key;
			}
			cs[i] = c;
		}
		return new String(cs).intern();
	}
}
