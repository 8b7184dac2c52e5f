package unnamed;

import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import solsavo.AutosizedIcon;
import solsavo.ScalableIcon;

import org.w3c.dom.DOMImplementation;

public class ImageExporter {

	private static ExtendedFileChooser fileChooser;
	private static ArgsTextField sizeField;
	
	public static void showFileChooser() {
		if (fileChooser == null) {
			fileChooser = new ExtendedFileChooser(DialogType.CHOOSE,
												  MainWindow.getMainWindow(),
												  strings[2],
												  EnumSet.of(FileChooserFlag.STAYUP_PIN),
												  null);
			FormPanel accessoryPanel = fileChooser.getOptionsPanel();
			sizeField = new ArgsTextField(10,strings[26]);
			sizeField.setText(strings[24]);
			accessoryPanel.addTitle(strings[5],33792);
			accessoryPanel.add(sizeField,33945);

			fileChooser.setDialogTitle(strings[15]);
			fileChooser.setCurrentDirectory(WorkingDirectories.getFile());
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fileChooser.addActionListener(e -> {
				String command = e.getActionCommand();
				if (command.equals(strings[1]))
				{
					File               dir = fileChooser.getSelectedFile();
					if (dir == null) {
						return;
					}

					if (exportIcons(fileChooser,dir)) {
						fileChooser.setDialogVisible(false);
					}
				}
			});
		}
		fileChooser.setDialogVisible(true);
	}

	// Auxiliaries
	
	private static void writeIcon(ScalableIcon src, int dim, File outputRootDir, String relativeFilePath, GraphicsConfiguration configuration, DOMImplementation domImplementation, double svgZoom) {
		// Manual setting of real dimension
		src.setup(dim, dim);
		Image img = src.getImage(configuration);
		String pngfilePath = relativeFilePath + dim;
		try {
			ImageIO.write((RenderedImage) img, strings[4],
						  new File(outputRootDir,pngfilePath+strings[6]));
		} catch (IOException ex) {
			// Export errors are only reported on stderr
			System.err.println(ex);
		}
	}
	
	private static boolean exportIcons(Component parent, File outputRootDir) {
		if (!outputRootDir.isDirectory()) {
			String path = outputRootDir.getAbsolutePath();
			MessageDialog.showError(parent,strings[23]+path+strings[25]);
			return false;
		}

		String dimstr = sizeField.getText();
		int    dim = 0;
		try {
			dim = Integer.parseInt(dimstr);
		} catch (NumberFormatException e) {
			MessageDialog.showError(parent,strings[16]);
			return false;
		}
		if (dim < 16) {
			MessageDialog.showError(parent,strings[14]);
			return false;
		}
		if (dim > 400) {
			MessageDialog.showError(parent,strings[3]);
			return false;
		}
		
		final GraphicsConfiguration configuration
			= new BufferedImage(10,10,BufferedImage.TYPE_4BYTE_ABGR).createGraphics()
			.getDeviceConfiguration();
		ColorScheme colorScheme = ColorScheme.create();
		for (int state = 0; state < 4; state++) {
			colorScheme.setStateOne(state > 0);
			colorScheme.setStateTwo(state > 1);
			colorScheme.setStateThree(state > 2);

			String suffix = colorScheme.getSuffix();
			for (IconKind iconKind : IconKind.values()) {
				AutosizedIcon icon = IconFactory2.createIcon(iconKind);
				String kindName = iconKind.name();
				
				writeIcon(icon,dim,outputRootDir,strings[19]+kindName+suffix,configuration,null/*svgDomImpl*/,-1);
			}

			for (IconVariant variant : IconVariant.values()) {
				VariantIcon  scalableIcon = VariantIcon.create(variant,strings[18]);
				String       variantName = variant.name();

				String         filePath = strings[22]+variantName+suffix;
				final double svgZoom = (variant == IconVariant.G) ? 2.5 : 1.5;

				writeIcon(scalableIcon,dim,outputRootDir,filePath,configuration,null/*svgDomImpl*/,svgZoom);
			}

			// Icon classes are loaded from a separate class loader
			Collection<String> relevantClasses = new ArrayList<>();
			relevantClasses.add(strings[8]);
			relevantClasses.add(strings[17]);
			relevantClasses.add(strings[9]);
			relevantClasses.add(strings[20]);
			relevantClasses.add(strings[11]);
			relevantClasses.add(strings[7]);
			relevantClasses.add(strings[12]);

			final URL src;
			File      pathFile = new File(ProjectDirectories.getRootDir(),strings[10]);
			File      ideFile = new File(pathFile,strings[27]);
			try {
				src = ideFile.toURI().toURL();
			} catch (MalformedURLException ex) {
				MessageDialog.showMessage(parent,strings[0]);
				continue;
			} catch (IllegalArgumentException ex) {
				MessageDialog.showMessage(parent,strings[21]);
				continue;
			}

			URLClassLoader  solsavoClassLoader = new URLClassLoader(new URL[] {src});
			for (String relevantClass : relevantClasses) {
				Class<?> clazz = ReflectUtil.loadClass(solsavoClassLoader,relevantClass,null);
				if (clazz == null) {
					continue;
				}

				Constructor<?> c = ReflectUtil.findConstructor(clazz,null);
				if (c == null) {
					continue;
				}

				Object obj = ReflectUtil.newInstance(c,null);
				if (!(obj instanceof ScalableIcon)) {
					continue;
				}

				ScalableIcon icon = (ScalableIcon) obj;
				writeIcon(icon,dim,outputRootDir,strings[13]+relevantClass+suffix,configuration,null/*svgDomImpl*/,-1);
			}
		}
		colorScheme.setStateOne(false);
		colorScheme.setStateTwo(false);
		colorScheme.setStateThree(false);
		return true;
	}

	private static final String[] strings;

	// Decodes the packed string table
	static {
		String[] decoded = new String[28];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '[';
		int pos = -1;
		outer: while (true) {
			int key = 109;
			pos++;
			String chunk = packed.substring(pos, pos + chunkLength);
			int stage = -1;
			while (true) {
				String value = decode(key, prepare(chunk));
				switch (stage) {
					case 0:
						decoded[count++] = value;
						if ((pos += chunkLength) < packedLength) {
							chunkLength = packed.charAt(pos);
							break;
						}
						strings = decoded;
						break outer;
					default:
						decoded[count++] = value;
						if ((pos += chunkLength) < packedLength) {
							chunkLength = packed.charAt(pos);
							continue outer;
						}
						packed = "";
						packedLength = "".length();
						chunkLength = '\u0004';
						pos = -1;
						break;
				}
				key = 28;
				pos++;
				chunk = packed.substring(pos, pos + chunkLength);
				stage = 0;
			}
		}
	}

	private static char[] prepare(String chunk) {
		char[] chars = chunk.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x46;
		}
		return chars;
	}

	private static String decode(int key, char[] chars) {
		int length = chars.length;
		int index = 0;
		while (true) {
			if (length <= index) {
				return new String(chars).intern();
			}
			char ch = chars[index];
			int mask;
			switch (index % 7) {
				case 0:
					mask = 96;
					break;
				case 1:
					mask = 45;
					break;
				case 2:
					mask = 42;
					break;
				case 3:
					mask = 120;
					break;
				case 4:
					mask = 17;
					break;
				case 5:
					mask = 121;
					break;
				default:
					mask = 70;
					break;
			}
			chars[index] = (char) (ch ^ (key ^ mask));
			index++;
		}
	}

}
