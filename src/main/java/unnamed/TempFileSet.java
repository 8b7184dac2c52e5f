/*
 * Extracts a set of zip files into one temporary directory and lists what came out. init must run
 * first, since it creates the files set that addFile fills. extract makes the directory on first
 * use, or reuses the existing one, and unpacks every readable zip into it. collect walks the
 * result and cleanup deletes it; both do nothing until extract has created the directory.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.ZipFile;

/**
 * A set of zip files whose contents are extracted into a temporary directory.
 */
class TempFileSet
{
	Set<File> files;

	private void addFile(File file)
	{
		this.files.add(file);
	}

	final void cleanup()
	{
		if (this.tempDir == null) {
			return;
		} else {
			FileUtils.deleteRecursively(this.tempDir, strings[1]);
			FileUtils.deleteOrWarn(this.tempDir, strings[3]);
		}
	}

	final void extract()
	{
		try {
			if (this.tempDir == null) {
				// If no directory can be created, tempDir stays null and nothing is extracted, so
				// a later call tries to create it again.
				if ((this.tempDir = FileUtils.createTempDirectory(strings[0])) == null) {
					return;
				}

				// File.deleteOnExit removes a directory only if it is empty at exit, so cleanup is
				// still needed for its contents.
				this.tempDir.deleteOnExit();
			} else {
				FileUtils.deleteRecursively(this.tempDir, strings[3]);
			}

			Iterator iterator = this.files.iterator();
			while (iterator.hasNext()) {
				File file = (File) iterator.next();
				ZipFile zipFile;
				try {
					zipFile = new ZipFile(file);
				} catch (IOException e) {
					// A file that cannot be opened as a zip is skipped without notice.
					continue;
				}

				try {
					ZipExtractor.extract(zipFile, this.tempDir, null, false, null, false);
				} finally {
					// Closed in finally, so the zip is released even if extraction throws.
					FileUtils.closeQuietly(zipFile);
				}
			}
		} catch (Throwable thrown) {
			// rethrow passes checked exceptions on unchanged without declaring them.
			throw rethrow(thrown);
		}
	}

	private void collect(Collection<? super File> outFiles, Collection<? super String> outPaths)
	{
		if (this.tempDir == null) {
			return;
		} else {
			Set allFiles = new HashSet();
			FileUtils.collectFiles(this.tempDir, allFiles);
			Iterator iterator = allFiles.iterator();

			while (iterator.hasNext()) {
				File file = (File) iterator.next();
				// Paths are relative to tempDir; entries starting with a table prefix are left
				// out.
				String path = (new RelativePath(file, this.tempDir)).getPath();
				if (path.startsWith(strings[2])) {
					continue;
				}

				// Separators become '/', so on Windows a\b.txt is reported as a/b.txt.
				if (File.separatorChar != '/') {
					path = path.replace(File.separatorChar, '/');
				}

				// Both outputs are appended in the same iteration order, so the nth file matches
				// the nth path when both are lists.
				outFiles.add(file);
				outPaths.add(path);
			}
		}
	}

	final void init()
	{
		this.files = new HashSet();
	}

	private File tempDir;
	private static final String[] strings;

	// Decodes the string table.
	static {
		String[] decoded = new String[4];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char partLength = 14;
		int pos = -1;

		outer:
		while (true) {
			++pos;
			String part = data.substring(pos, pos + partLength);
			int stage = -1;

			while (true) {
				String value = decryptString(stage + 1 != 0 ? 59 : 91, toKeyChars(part));
				switch (stage) {
				case 0:
					decoded[count++] = value;
					pos += partLength;
					if (pos < dataLength) {
						partLength = data.charAt(pos);
						break;
					}

					strings = decoded;
					break outer;
				default:
					decoded[count++] = value;
					pos += partLength;
					if (pos < dataLength) {
						partLength = data.charAt(pos);
						continue outer;
					}

					data = "";
					dataLength = "".length();
					partLength = 8;
					pos = -1;
				}

				++pos;
				part = data.substring(pos, pos + partLength);
				stage = 0;
			}
		}
	}

	/**
	 * The unchecked cast to T lets any Throwable escape without a throws clause; the
	 * RuntimeException return type only lets callers write throw rethrow(x).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

	private static IOException unwrap(IOException e)
	{
		return e;
	}

	private static char[] toKeyChars(String text)
	{
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 29;
		}

		return chars;
	}

	private static String decryptString(int key, char[] chars)
	{
		int length = chars.length;
		char[] source = chars;
		int keyCopy = key;
		int index = 0;

		while (true) {
			if (length <= index) {
				return new String(chars).intern();
			}

			char[] target = chars;
			int keyValue = key;
			int pos = index;
			char current = chars[pos];
			byte mask;
			switch (index % 7) {
			case 0:
				mask = 14;
				break;
			case 1:
				mask = 7;
				break;
			case 2:
				mask = 28;
				break;
			case 3:
				mask = 69;
				break;
			case 4:
				mask = 21;
				break;
			case 5:
				mask = 6;
				break;
			default:
				mask = 29;
			}

			target[pos] = (char) (current ^ keyValue ^ mask);
			++index;
		}
	}
}
