/*
 * Static helpers for reading, writing and checking files, for turning I/O failures into readable
 * messages, and for working with paths. Reads and writes follow one pattern: open a stream, lock
 * its channel through lockChannel and tryLockWithRetries, do the I/O, release the lock in a
 * finally block, then close the stream through closeQuietly. Most failures come back as message
 * strings or result objects rather than as exceptions. writeText encodes the text, writes it, can
 * check the file against the bytes with compareWithBuffers, and rewrites once if they differ.
 * Every message is built from the STRINGS table, which the static initializer fills once through
 * unpack and decode.
 */
package unnamed;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.Charset;
import java.nio.file.InvalidPathException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipFile;

import javax.swing.filechooser.FileSystemView;

public final class FileUtils {
	/**
	 * Message fragments addressed by index. The table is filled once in the static initializer and
	 * never reassigned. Each message builder concatenates entries by fixed position, so the
	 * indexes must stay in step with the table's order.
	 */
	private static final String[] STRINGS;

	// The string table is stored packed in two encoded blocks
	static {
		// There are 104 slots in all. The second block starts at the index the first block
		// returns, so the two blocks fill consecutive slots.
		String[] strings = new String[104];
		int count = unpack("", 21, 33, strings, 0);
		unpack("", 'G', 59, strings, count);
		STRINGS = strings;
	}

	/**
	 * Only static members exist, so no instance is ever created.
	 */
	private FileUtils() {}

	/**
	 * Checks that the file holds the remaining bytes of buffer (optional) followed by those of bb,
	 * returning null on a match or a message otherwise. The lengths are compared first: a 3-byte
	 * buffer and a 100-byte bb expect a file of exactly 103 bytes. With detailCheck false only the
	 * length is checked. The bytes are read from the buffers' current positions, so callers rewind
	 * them beforehand, as writeText does.
	 */
	public static String compareWithBuffers(File file, ByteBuffer buffer, ByteBuffer bb, boolean detailCheck) {
		String fp = file.getAbsolutePath();
		long expectedLength = bb.limit();
		if (buffer != null) expectedLength += buffer.limit();
		long fileLength = file.length();
		if (fileLength != expectedLength) {
			// File.length reports 0 for a missing file, so existence is checked to tell "missing"
			// apart from "wrong size".
			if (fileLength == 0) {
				if (!file.exists()) return STRINGS[58] + fp + STRINGS[98];
			}
			return STRINGS[91] + fp + STRINGS[81] + fileLength + STRINGS[80] + expectedLength + STRINGS[70];
		}
		if (!detailCheck) return null;
		int byteCount = 0;
		FileInputStream fis;
		try { fis = new FileInputStream(file); }
		catch (FileNotFoundException ex) { return describeOpenFailure(ex, file, STRINGS[64]); }
		try {
			FileLock lock;
			// A shared lock lets other readers in while keeping writers out during the comparison.
			try { lock = lockChannel(fis.getChannel(), true, fp); } catch (IOException ex) {
				String errorMessage = ExceptionText.getMessageOrCause(ex);
				return STRINGS[25] + fp + STRINGS[33] + errorMessage;
			}
			try {
				int bufferSize = 4096;
				byte[] actual = new byte[bufferSize];
				byte[] expected = new byte[bufferSize];
				if (buffer != null) {
					// Reads here are capped at the bytes left in the prefix buffer, so the stream
					// position lines up with the start of bb when this phase ends.
					while (byteCount < buffer.limit()) {
						int maxBufferBytes = buffer.limit() - byteCount;
						int count = fis.read(actual, 0, maxBufferBytes);
						if (count < 0) break;
						// get throws when the buffer holds fewer remaining bytes than the stream
						// just delivered.
						try { buffer.get(expected, 0, count); } catch (BufferUnderflowException ex) {
							return STRINGS[90] + fp + STRINGS[49] + (byteCount + count);
						}
						for (int k = 0; k < count; k++) {
							// The reported offset is absolute in the file. With byteCount 4096 and
							// k 5, the message gives 4101.
							if (actual[k] != expected[k]) return STRINGS[41] + fp + STRINGS[62] + (byteCount + k);
						}
						byteCount += count;
					}
				}
				while (true) {
					int count = fis.read(actual, 0, bufferSize);
					if (count < 0) break;
					// If the file runs past bb's remaining bytes, the difference is reported at
					// the end of this chunk.
					try { bb.get(expected, 0, count); } catch (BufferUnderflowException ex) {
						return STRINGS[41] + fp + STRINGS[62] + (byteCount + count);
					}
					for (int k = 0; k < count; k++) {
						if (actual[k] != expected[k]) return STRINGS[41] + fp + STRINGS[62] + (byteCount + k);
					}
					byteCount += count;
				}
			} catch (IOException ex) {
				return describeIoFailure(ex, file, STRINGS[68]);
			} finally {
				// This inner finally runs before the outer one, so the lock is released while the
				// stream is still open.
				releaseLock(lock, fp);
			}
		} finally {
			closeQuietly(fis);
		}
		// Catches a file that ended before the expected length, for example one that shrank
		// between the length check and the reads.
		if (byteCount < expectedLength) return STRINGS[91] + fp + STRINGS[47] + byteCount;
		return null;
	}

	/** Whether the folder's name matches the glob pattern. */
	public static boolean matchesName(File dir, String pattern) {
		// The pattern uses the default file system's glob syntax and is matched only against the
		// last name element of dir, not against its full path.
		return java.nio.file.FileSystems.getDefault().getPathMatcher("glob:" + pattern)
				.matches(java.nio.file.Paths.get(dir.getName()));
	}

	/**
	 * When the last name of the canonical form differs from the name given, renames the existing
	 * entry to the given spelling. Nothing happens for a missing file or when the names already
	 * match.
	 */
	public static void normalizeName(File file) {
		if (!file.exists()) return;
		File canonical = canonicalFile(file);
		if (canonical.getName().equals(file.getName())) return;
		canonical.renameTo(file);
	}

	/**
	 * A null closeable is ignored. A close failure is never thrown. Instead it is shown as a
	 * warning that names the first matching kind of closeable, or the class name when no listed
	 * type matches.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) return;
		try { closeable.close(); } catch (IOException ex) {
			if (closeable instanceof ServerSocket) reportIoError(ex, STRINGS[63]);
			else if (closeable instanceof Socket) reportIoError(ex, STRINGS[73]);
			else if (closeable instanceof RandomAccessFile) reportIoError(ex, STRINGS[76]);
			else if (closeable instanceof Reader) reportIoError(ex, STRINGS[100]);
			else if (closeable instanceof Writer) reportIoError(ex, STRINGS[53]);
			else if (closeable instanceof InputStream) reportIoError(ex, STRINGS[65]);
			else if (closeable instanceof OutputStream) reportIoError(ex, STRINGS[67]);
			else if (closeable instanceof ZipFile) reportIoError(ex, STRINGS[43]);
			else reportIoError(ex, closeable.getClass().getName());
		}
	}

	/**
	 * Close failures whose message starts with table entry 72 are ignored silently. All others,
	 * including those with a null message, are reported.
	 */
	public static void closeStream(OutputStream stream) {
		if (stream == null) return;
		try { stream.close(); } catch (IOException ex) {
			String message = ex.getMessage();
			if (message == null || !message.startsWith(STRINGS[72])) reportIoError(ex, STRINGS[17]);
		}
	}

	/**
	 * Makes up to four attempts, pausing 10 ms before the third and 100 ms before the fourth. A
	 * failure when the file does not exist is rethrown at once, and the last attempt lets its
	 * exception escape.
	 */
	public static FileOutputStream openOutput(File file) throws FileNotFoundException {
		// Retry while the file exists, pausing before the later attempts
		try { return new FileOutputStream(file); } catch (FileNotFoundException ex) {
			if (!file.exists()) throw ex;
		}
		try { return new FileOutputStream(file); } catch (FileNotFoundException ex) {
			if (!file.exists()) throw ex;
		}

		ThreadUtils.sleep(10);
		try { return new FileOutputStream(file); } catch (FileNotFoundException ex) {
			if (!file.exists()) throw ex;
		}
		ThreadUtils.sleep(100);
		return new FileOutputStream(file);
	}

	/**
	 * Follows the same schedule as openOutput, but the first attempt uses the mode from table
	 * entry 79 and the later attempts use entry 48.
	 */
	public static RandomAccessFile openRandomAccess(File file) throws FileNotFoundException {
		// Retry while the file exists, pausing before the later attempts
		try { return new RandomAccessFile(file, STRINGS[79]); } catch (FileNotFoundException ex) {
			if (!file.exists()) throw ex;
		}
		try { return new RandomAccessFile(file, STRINGS[48]); } catch (FileNotFoundException ex) {
			if (!file.exists()) throw ex;
		}

		ThreadUtils.sleep(10);
		try { return new RandomAccessFile(file, STRINGS[48]); } catch (FileNotFoundException ex) {
			if (!file.exists()) throw ex;
		}
		ThreadUtils.sleep(100);
		return new RandomAccessFile(file, STRINGS[48]);
	}

	// Creates a new directory named after a fresh temporary file
	public static File createTempDirectory() {
		// Makes up to ten tries. Each creates an empty temporary file to reserve a unique name,
		// deletes it, and makes a directory named after it plus a table suffix. Returns null after
		// ten failed tries.
		for (int i = 0; i < 10; i++) {
			File tempDirectory;
			try {
				tempDirectory = File.createTempFile(STRINGS[95], "");
			} catch (IOException ex) {
				continue;
			}
			// A placeholder that cannot be deleted is only logged, because the directory takes a
			// different name and can still be made.
			if (!tempDirectory.delete() && tempDirectory.exists()) {
				String fp = tempDirectory.getAbsolutePath();
				Logger.log(STRINGS[34] + fp + STRINGS[75]);
			}

			File outputDirectory = new File(tempDirectory.getParentFile(), tempDirectory.getName() + STRINGS[94]);
			if (outputDirectory.exists()) continue;
			if (outputDirectory.mkdir()) return outputDirectory;
		}
		return null;
	}

	/** A new folder in the system's temporary folder, named with the prefix; null when none can be made. */
	public static File createTempDirectory(String prefix) {
		try {
			// Files.createTempDirectory places the folder under the default temporary directory
			// and throws IOException on failure, which becomes null here.
			return java.nio.file.Files.createTempDirectory(prefix).toFile();
		} catch (IOException ex) {
			return null;
		}
	}

	/** The program lets go of the file (its open entry closes), so that it can be deleted. */
	public static void releaseFile(File file, String label) {
		FileCleaner.clean(file);
	}

	/**
	 * Tries baseName0, baseName1 and so on under the folder named by the system property in table
	 * entry 27, and returns the first one it creates. Existing names are skipped without any
	 * check. Null is returned only when mkdir fails for a free name with i above 1000.
	 */
	public static File createUniqueDirectory(String baseName) {
		String parent = System.getProperty(STRINGS[27]);

		for (int i = 0; true; i++) {
			File candidate = new File(parent, baseName + i);
			if (candidate.exists()) continue;
			if (candidate.mkdir()) return candidate;
			if (i > 1000) return null;
		}
	}

	/**
	 * A failed delete of a file that is already gone counts as success. Only a file that still
	 * exists is logged, together with label.
	 */
	public static void deleteOrWarn(File file, String label) {
		if (file.delete()) return;
		if (!file.exists()) return;
		String fp = file.getAbsolutePath();
		Logger.log(STRINGS[42] + fp + STRINGS[30] + label + STRINGS[10]);
	}

	public static String describePath(File file) { return STRINGS[4] + file.getAbsolutePath() + STRINGS[3]; }

	/**
	 * Empties dir but does not remove dir itself. Subdirectories are emptied and then removed.
	 * Nested calls pass a null label, so only the top call logs, and it logs once. A null listing
	 * (not a directory, or an I/O error) returns true. Entries that are neither files nor
	 * directories are skipped without counting as failures.
	 */
	public static boolean deleteRecursively(File dir, String label) {
		boolean failed = false;
		File[] files = dir.listFiles();
		if (files == null) return true; // Nothing to list
		for (File file : files) {
			if (file.isFile()) {
				if (!file.delete()) failed = true;
				continue;
			}
			if (!file.isDirectory()) continue;
			// A subdirectory is deleted only after all of its contents have gone.
			if (!deleteRecursively(file, null)) failed = true;
			else if (!file.delete()) failed = true;
		}
		if (failed && label != null) {
			String fp = dir.getAbsolutePath();
			Logger.log(STRINGS[9] + fp + STRINGS[32] + label + STRINGS[103]);
		}
		return !failed;
	}

	public static String describeFailure(Exception ex, File file) {
		String fp = file.getAbsolutePath();
		String errorMessage = ExceptionText.getMessageOrCause(ex);
		return STRINGS[31] + fp + STRINGS[35] + errorMessage;
	}

	/**
	 * Strips ext from the file name and appends suffix, then table entry 52 and the parent path.
	 * For /a/b.txt with ext ".txt" the result is "b" + suffix + entry 52 + "/a". A null file gives
	 * prefix + suffix, and a file with no parent gives the name plus suffix.
	 */
	public static String buildFileName(String prefix, File file, String suffix, String ext) {
		if (file == null) return prefix + suffix;
		String filename = file.getName();
		if (ext != null && filename.endsWith(ext)) filename = filename.substring(0, filename.length() - ext.length());
		String parent = parentPath(file);
		if (parent == null) return filename + suffix;
		return filename + suffix + STRINGS[52] + parentPath(file);
	}

	/**
	 * Produces one of three message forms: for a null file, for a file without a parent, and for a
	 * name together with its parent.
	 */
	public static String describeParent(File file) {
		if (file == null) return STRINGS[28];
		String parent = file.getParent();
		if (parent == null) return STRINGS[13] + file.getName();
		return STRINGS[51] + file.getName() + STRINGS[71] + parent;
	}

	public static String describeOpenFailure(Exception ex, File file, String opName) {
		String fp = file.getAbsolutePath();
		String errorMessage = ExceptionText.getMessageOrCause(ex);
		return STRINGS[0] + fp + STRINGS[21] + opName + STRINGS[92] + errorMessage;
	}

	public static String describeIoFailure(Exception ex, File file, String opName) {
		String fp = file.getAbsolutePath();
		String errorMessage = ExceptionText.getMessageOrCause(ex);
		return STRINGS[22] + opName + STRINGS[87] + fp + STRINGS[61] + errorMessage;
	}

	public static File toNormalizedFile(File file) {
		// The path is made absolute first, so a relative input gets the current directory as its
		// base before normalizing.
		String path = normalizePath(file.getAbsolutePath());
		return new File(path);
	}

	/**
	 * Walks from the leaf up to the root, so parts holds names leaf-first with the root entry
	 * last. The root is stored as its path without a trailing separator. Each part equal to table
	 * entry 101 drops the next ancestor part. Call that entry M: for /a/b/M/c, parts is [c, M, b,
	 * a, root], b is dropped, and the result is root, a, c joined.
	 */
	public static String normalizePath(String inPath) {
		File file = new File(inPath);
		List<String> parts = new ArrayList<>();
		while (file != null) {
			String filename = file.getName();
			File parent = file.getParentFile();
			if (parent == null && filename.isEmpty()) {
				String path = file.getPath();
				if (path.endsWith(File.separator)) path = path.substring(0, path.length()-1);
				parts.add(path);
			}
			else if (!filename.isEmpty()) parts.add(filename);
			file = parent;
		}

		int size = parts.size();
		List<String> newParts = new ArrayList<>(size);
		int ignore = 0;
		for (int i = 0; i < size; i++) {
			String part = parts.get(i);
			// Empty parts add nothing to the rebuilt path.
			if (part.equals("")) continue;
			if (part.equals(STRINGS[101])) {
				ignore++;
				continue;
			}
			// The last part is the root, so extra markers can never remove it.
			if (ignore > 0 && i < size-1) {
				ignore--;
				continue;
			}
			newParts.add(part);
		}

		// Build new path
		StringBuilder builder = new StringBuilder();
		// The root is last in newParts, so the path is rebuilt backward from it, joining the parts
		// with separatorChar.
		int lastIndex = newParts.size()-1;
		builder.append(newParts.get(lastIndex));
		for (int i = lastIndex-1; i >= 0; i--) {
			builder.append(File.separatorChar);
			builder.append(newParts.get(i));
		}
		return builder.toString();
	}

	/**
	 * Adds file and everything beneath it, depth-first. The contains check skips entries already
	 * in the set, so a set seeded in advance stops the descent at those entries. Plain files stop
	 * when listFiles returns null.
	 */
	public static void collectFiles(File file, Set<? super File> files) {
		files.add(file);
		File[] temp = file.listFiles();
		if (temp == null) return;
		for (File child : temp) {
			if (files.contains(child)) continue;
			collectFiles(child, files);
		}
	}

	public static File canonicalFile(File file) { return CanonicalFiles.toCanonicalFile(file); }
	/**
	 * Joins the canonical parent of the whole path with the original last name. If canonicalizing
	 * throws IOException or SecurityException, it falls back to the textual normalizePath of the
	 * absolute path.
	 */
	public static File canonicalOrNormalized(File file) {
		if (file == null) return null;
		try {
			File canonicalParent = file.getCanonicalFile().getParentFile();
			return new File(canonicalParent, file.getName());
		} catch (IOException | SecurityException ex) {
			String path = file.getAbsolutePath();
			return new File(normalizePath(path));
		}
	}
	public static String canonicalPath(File file) { return CanonicalFiles.toCanonicalPath(file); }

	/**
	 * Returns null for an empty list or for any null element. For /a/b/x.txt and /a/b/y.txt, the
	 * common prefix is "/a/b/" and the result is that folder if it exists as a directory. A single
	 * file yields its own path if it is a directory, otherwise its folder.
	 */
	public static String commonPath(List<? extends File> files) {
		if (files.isEmpty()) return null;
		// Figure out the most specific directory that contains all of
		// these files
		for (File file : files) {
			if (file == null) return null;
		}

		// A single file
		if (files.size() == 1) return existingDirectory(files.get(0).getAbsolutePath());

		// Longest common prefix of all paths, cut after a separator,
		// then reduced to an existing directory
		String fp = commonPrefix(files.get(0).getAbsolutePath(), files.get(1).getAbsolutePath());
		// The loop stops early once the prefix becomes null, because no later path can restore it.
		for (int i = 2; i < files.size() && fp != null; i++) {
			fp = commonPrefix(fp, files.get(i).getAbsolutePath());
		}
		return existingDirectory(fp);
	}

	/**
	 * Returns the matching leading run, cut just after its last separator, or the whole run when
	 * it matches through the last character of the shorter string. "/a/bc" and "/a/bd" give "/a/".
	 * "/a/b" and "/a/b/c" match through index 3, the limit, and give "/a/b". Returns null when no
	 * cut was set, for example when the first characters differ.
	 */
	public static String commonPrefix(String s1, CharSequence s2) {
		if (s1 == null || s2 == null) return null;
		int limit = Math.min(s1.length(), s2.length());
		int dirIndex = 0;
		for (int i = 0; i < limit && s1.charAt(i) == s2.charAt(i); i++) {
			// Only a separator, or the final compared character, moves the cut point.
			if (i != limit-1 && s1.charAt(i) != File.separatorChar) continue;
			dirIndex = i+1;
		}
		if (dirIndex == 0) return null;
		return s1.substring(0, dirIndex);
	}

	public static File directoryOrParent(File file) {
		if (file == null) return null;
		if (file.isDirectory()) return file;
		return file.getParentFile();
	}

	// Returns the path itself or its part up to the last separator,
	// whichever is an existing directory, else null
	public static String existingDirectory(String fp) {
		if (fp == null) return null;
		File file = new File(fp);
		if (file.isDirectory()) return fp;
		int index = fp.lastIndexOf(File.separatorChar);
		if (index < 0) return null;
		fp = fp.substring(0, index+1);
		if (!new File(fp).isDirectory()) return null;
		return fp;
	}

	// Returns null if the file has no parent
	public static String parentPath(File file) {
		File parent = file.getParentFile();
		if (parent != null) return parent.getAbsolutePath();
		return null;
	}

	public static String parentPath(String path) {
		File parent = new File(path).getParentFile();
		if (parent != null) return parent.getAbsolutePath();
		return null;
	}

	public static String describeUrl(URL url) {
		return STRINGS[14] + url + STRINGS[15];
	}

	public static String describeDirectory(File directory) {
		return STRINGS[59] + directory.getAbsolutePath() + STRINGS[3];
	}

	/**
	 * First runs a textual test. For ancestor "/a", j is 2, so "/a/b" passes because of the
	 * separator at index 2, while "/ab" does not. If that test fails, the method walks up the
	 * descendant's parents and compares canonical forms, which also returns true when descendant
	 * is the ancestor itself. An ancestor that is not a directory is always false.
	 */
	public static boolean isAncestor(File ancestor, File descendant) {
		if (!ancestor.isDirectory()) return false;
		String fp1 = ancestor.getAbsolutePath();
		// Quick textual check before comparing each parent
		String path = descendant.getAbsolutePath();
		if (path.startsWith(fp1)) {
			// For an ancestor ending in a separator, such as a root, j steps back one so that the
			// check lands on that separator.
			int j = fp1.length() - (fp1.endsWith(File.separator) ? 1 : 0);
			if (path.length() > j && path.charAt(j) == File.separatorChar) return true;
		}
		File file = descendant;
		while (file != null) {
			if (sameFile(file, ancestor)) return true;
			file = file.getParentFile();
		}
		return false;
	}

	/**
	 * Returns a buffer that may be larger than the text, and writes the real length into
	 * outLength[0], which must have at least one slot. The buffer doubles each time it fills:
	 * 1000, 2000, 4000. An IOException discards everything read and yields an empty array with
	 * length 0.
	 */
	public static char[] readAll(Reader reader, int[] outLength) {
		int bufferSize = 1000;
		char[] buffer = new char[bufferSize];
		int i = 0;
		while (true) {
			int j;
			try { j = reader.read(buffer, i, bufferSize-i); }
			catch (IOException ex) {
				outLength[0] = 0;
				return new char[0];
			}
			if (j < 0) break;
			i += j;
			// The buffer grows only when completely full, so each read always has room for at
			// least one character.
			if (i < bufferSize) continue;
			char[] temp = buffer;
			buffer = new char[2*bufferSize];
			System.arraycopy(temp, 0, buffer, 0, bufferSize);
			bufferSize *= 2;
		}
		outLength[0] = i;
		return buffer;
	}

	/**
	 * Reads the whole file, or its first maxLength bytes, under a shared lock. A maxLength of zero
	 * or less means the whole file, which is refused above Integer.MAX_VALUE. Getting fewer bytes
	 * than planned, as from a file that shrank, is reported as an error.
	 */
	public static FileHeader readBytes(File file, int maxLength) {
		FileInputStream fis;
		try { fis = new FileInputStream(file); }
		catch (FileNotFoundException ex) { return new FileHeader(describeOpenFailure(ex, file, STRINGS[68])); }
		try {
			int count = 0;
			String fp = file.getAbsolutePath();
			FileLock lock;
			try { lock = lockChannel(fis.getChannel(), true, fp); } catch (IOException ex) {
				String errorMessage = ExceptionText.getMessageOrCause(ex);
				return new FileHeader(STRINGS[83] + fp + STRINGS[54] + errorMessage);
			}
			try {
				long fileLen = file.length();
				if (maxLength <= 0 && fileLen > Integer.MAX_VALUE)
					return new FileHeader(STRINGS[38] + fp + STRINGS[78]);
				// The cast is safe here: with maxLength positive the minimum fits in an int, and
				// otherwise the length check above has already run. A maxLength of 16 and a
				// 10-byte file give a size of 10.
				int size = maxLength > 0 ? (int) Math.min(maxLength, fileLen) : (int) fileLen;
				byte[] result = new byte[size];
				int toLoad = result.length;
				while (toLoad > 0) {
					int bytesRead = fis.read(result, count, toLoad);
					if (bytesRead < 0) break;
					count += bytesRead;
					toLoad -= bytesRead;
				}
				if (count < size) return new FileHeader(STRINGS[1] + fp + STRINGS[37]);
				return new FileHeader(result, count);
			} catch (IOException ex) {
				return new FileHeader(describeIoFailure(ex, file, STRINGS[68]));
			} finally {
				releaseLock(lock, fp);
			}
		} finally {
			closeQuietly(fis);
		}
	}

	public static TextReadResult readText(File file, Charset charset) {
		return readText(file, charset, 0, EnumSet.noneOf(ReadOption.class));
	}

	public static TextReadResult readText(File file, Charset charset, int maxLength) {
		return readText(file, charset, maxLength, EnumSet.noneOf(ReadOption.class));
	}

	public static TextReadResult readText(File file, Charset charset, EnumSet<ReadOption> options) {
		return readText(file, charset, 0, options);
	}

	/**
	 * Records existence and lastModified, then reads into an array sized from the file's length.
	 * The array keeps growing while more bytes arrive, so a file that grew during the read is read
	 * in full and a warning is set. After reading, odd byte counts are rejected for UTF-16, the
	 * bytes are decoded, and the byte order mark and line separator are recorded. Each failure
	 * sets result.error and returns early.
	 */
	public static TextReadResult readText(File file, Charset charset, int maxLength, EnumSet<ReadOption> options) {
		String fp = file.getAbsolutePath();
		TextReadResult result = new TextReadResult();
		result.exists = file.exists();
		if (!result.exists) {
			result.error = STRINGS[91] + fp + STRINGS[77];
			return result;
		}
		long fileLen = file.length();
		if (fileLen > Integer.MAX_VALUE) {
			result.error = STRINGS[91] + fp + STRINGS[8];
			return result;
		}
		int expectedLength = (int) fileLen;
		byte[] bytes = new byte[expectedLength];
		result.lastModified = file.lastModified();
		int count = 0;
		FileInputStream fis;
		try { fis = new FileInputStream(file); }
		catch (FileNotFoundException ex) {
			result.error = describeOpenFailure(ex, file, STRINGS[68]);
			return result;
		}
		try {
			FileLock lock;
			try { lock = lockChannel(fis.getChannel(), true, fp); } catch (IOException ex) {
				String errorMessage = ExceptionText.getMessageOrCause(ex);
				result.error = STRINGS[83] + fp + STRINGS[66] + errorMessage;
				return result;
			}
			int toLoad = bytes.length;
			while (toLoad > 0) {
				int bytesRead;
				try { bytesRead = fis.read(bytes, count, toLoad); }
				catch (IOException ex) {
					result.error = describeIoFailure(ex, file, STRINGS[68]);
					releaseLock(lock, fp);
					return result;
				}
				if (bytesRead < 0) break;
				count += bytesRead;
				// An int count that wraps negative means the file passed the int range.
				if (count < 0) {
					result.error = STRINGS[91] + fp + STRINGS[7];
					releaseLock(lock, fp);
					return result;
				}
				toLoad -= bytesRead;
				if (toLoad != 0) continue;
				// A positive maxLength stops growth once it is reached, but it does not shrink the
				// first read, which covers the whole reported length.
				if (maxLength > 0 && count >= maxLength) break;
				// Buffer is full: enlarge it in case the file has grown
				toLoad = (bytes.length + 10) / 2;
				if (toLoad < 0 || bytes.length + toLoad < 0) toLoad = Integer.MAX_VALUE - bytes.length;
				byte[] larger = new byte[bytes.length + toLoad];
				System.arraycopy(bytes, 0, larger, 0, bytes.length);
				bytes = larger;
			}
			// The warnings compare the bytes actually read with the length reported before
			// opening.
			if (count < expectedLength) result.warning = STRINGS[36];
			else if (count > expectedLength) result.warning = STRINGS[18];
			releaseLock(lock, fp);
		} finally {
			closeQuietly(fis);
		}
		// UTF-16 code units are two bytes each, so an odd byte count cannot decode. It is reported
		// before any decoding is attempted.
		if (count % 2 == 1 && charset instanceof Utf16Charset) {
			result.encodingError = true;
			String path = file.getAbsolutePath();
			String charsetName = charset.displayName();
			result.error = STRINGS[5] + path + STRINGS[82] + charsetName + STRINGS[85];
			return result;
		}
		CharBuffer chars;
		try {
			DecodedText decoded = Encodings.decode(bytes, 0, count, charset);
			chars = decoded.buffer();
			result.byteOrderMark = decoded.byteOrderMark();
			result.lineSeparator = decoded.lineSeparator();
		} catch (EncodingException ex) {
			result.encodingError = true;
			String path = file.getAbsolutePath();
			String charsetName = charset.displayName();
			String errorMessage = ExceptionText.getMessageOrCause(ex);
			result.error = STRINGS[26] + path + STRINGS[6] + charsetName + STRINGS[39] + errorMessage + STRINGS[102];
			return result;
		}
		result.chars = chars.array();
		result.length = chars.length();
		// normalizeNewlines returns the new length. The chars array can be longer than length, so
		// readers must use length.
		if (options.contains(ReadOption.NEWLINES)) result.length = CharArrays.normalizeNewlines(result.chars, result.length);
		return result;
	}

	/**
	 * Joins the lines with '\n' whatever their original endings were, so the last line always ends
	 * with one. The boolean in UrlReadResult marks whether the text is an error message. Closing
	 * the reader also closes the URL stream.
	 */
	public static UrlReadResult readUrl(URL url, Charset charset) {
		InputStream stream;
		try { stream = url.openStream(); }
		catch (IOException ex) { return new UrlReadResult(describeUrlOpenFailure(ex, url), true); }
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset));
		StringBuilder builder = new StringBuilder();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
				builder.append('\n');
			}
		} catch (IOException ex) {
			return new UrlReadResult(describeUrlReadFailure(ex, url), true);
		} finally {
			closeQuietly(reader);
		}
		return new UrlReadResult(builder.toString(), false);
	}

	public static void releaseLock(FileLock lock, String path) {
		// A null lock, which tryLockWithRetries returns for a channel that cannot be locked, is
		// accepted without error.
		if (lock == null) return;
		try { lock.release(); } catch (IOException ex) {
			// Nothing useful can be done if releasing fails
		}
	}

	/**
	 * Two nulls are equal, and one null is not equal to anything. Otherwise the canonical forms
	 * are compared.
	 */
	public static boolean sameFile(File file1, File file2) {
		return (file1 == null) == (file2 == null)
				&& (file1 == null || canonicalFile(file1).equals(canonicalFile(file2)));
	}

	public static FileLock lockChannel(FileChannel channel, boolean shared, String path) throws IOException {
		// A size of Long.MAX_VALUE starting at 0 covers the whole file, however large it grows.
		return lockChannel(channel, 0L, Long.MAX_VALUE, shared, path);
	}

	public static FileLock lockChannel(FileChannel channel, long position, long size, boolean shared, String path)
			throws IOException {
		try {
			return tryLockWithRetries(channel, position, size, shared, path);
		} catch (OverlappingFileLockException ex) {
			String trace = StackTraces.format(new RuntimeException());
			String errorMessage = ExceptionText.getMessageOrCause(ex);
			long now = System.currentTimeMillis();
			throw new RuntimeException(errorMessage + STRINGS[46] + path + STRINGS[16] + now + "\n" + trace + STRINGS[20]);
		}
	}

	// Returns null when the channel cannot be locked at all
	public static FileLock tryLockWithRetries(FileChannel channel, long position, long size, boolean shared, String path)
			throws IOException {
		// Makes four tryLock attempts. A null lock means another holder has the region. The method
		// pauses 10 ms after the second miss and 100 ms after the third, and throws after the
		// fourth. Any other IOException, or an Error caused by one, gives null so that callers go
		// on without a lock. A closed channel is rethrown.
		for (int i = 0; i < 4; i++) {
			FileLock lock;
			try {
				lock = channel.tryLock(position, size, shared);
			} catch (ClosedChannelException ex) {
				throw ex;
			} catch (IOException ex) {
				return null;
			} catch (Error ex) {
				if (ex.getCause() instanceof IOException) return null;
				throw ex;
			}
			if (lock != null) return lock;
			if (i == 1) {
				ThreadUtils.sleep(10);
				continue;
			}
			if (i == 2) ThreadUtils.sleep(100);
		}
		throw new IOException(STRINGS[11]);
	}

	public static File fileFromUri(URI uri) {
		// Only URIs whose scheme equals table entry 44 become files. Any other scheme gives null.
		if (!STRINGS[44].equals(uri.getScheme())) return null;
		return new File(uri);
	}

	public static String describeUriOpenFailure(Exception ex, URI uri) {
		String errorMessage = ExceptionText.getMessageOrCause(ex);
		return STRINGS[29] + uri + STRINGS[35] + errorMessage;
	}

	public static String describeUrlOpenFailure(Exception ex, URL url) {
		String errorMessage = ExceptionText.getMessageOrCause(ex);
		return STRINGS[60] + url + STRINGS[35] + errorMessage;
	}

	public static String describeUriReadFailure(Exception ex, URI uri) {
		String errorMessage = ExceptionText.getMessageOrCause(ex);
		return STRINGS[74] + uri + STRINGS[35] + errorMessage;
	}

	public static String describeUrlReadFailure(Exception ex, URL url) {
		String errorMessage = ExceptionText.getMessageOrCause(ex);
		return STRINGS[57] + url + STRINGS[35] + errorMessage;
	}

	public static String describeUriAccessFailure(Exception ex, URI uri) {
		String errorMessage = ExceptionText.getMessageOrCause(ex);
		return STRINGS[89] + uri + STRINGS[35] + errorMessage;
	}

	public static boolean writeText(File file, Charset charset, boolean withBom, char[] chars, int length,
			boolean confirmOverwrite, boolean showErrors, Component parent) {
		// An existing file is overwritten only if the user confirms. Errors go to a dialog only
		// when showErrors is set, and otherwise surface only as false.
		if (confirmOverwrite && file.exists() && !MessageDialog.confirmFileAction(parent, file)) return false;
		EnumSet<WriteOption> options = withBom ? EnumSet.of(WriteOption.BOM) : EnumSet.noneOf(WriteOption.class);
		String error = writeText(file, charset, chars, length, options);
		if (error == null) return true;
		if (!showErrors) return false;
		MessageDialog.showError(parent, error);
		return false;
	}

	public static String writeText(File file, Charset charset, boolean withBom, String text) {
		char[] chars = text.toCharArray();
		EnumSet<WriteOption> options = withBom ? EnumSet.of(WriteOption.BOM) : EnumSet.noneOf(WriteOption.class);
		return writeText(file, charset, chars, chars.length, options);
	}

	public static boolean writeText(File file, Charset charset, boolean withBom, String text,
			boolean confirmOverwrite, boolean showErrors, Component parent) {
		char[] chars = text.toCharArray();
		return writeText(file, charset, withBom, chars, chars.length, confirmOverwrite, showErrors, parent);
	}

	public static String writeText(File file, Charset charset, char[] chars, int length, EnumSet<WriteOption> options) {
		// Fixes the on-disk name spelling first, so the later write and check go to the entry with
		// the caller's name.
		normalizeName(file);
		boolean userSave = options.contains(WriteOption.USER_SAVE);
		ByteBuffer encoded;
		try {
			// The whole text is encoded before the file is opened, because opening a
			// FileOutputStream truncates the file. An encoding error therefore leaves the old
			// content untouched. When the failing index is known, an excerpt around it is added to
			// the message.
			encoded = Encodings.encode(chars, 0, length, charset);
		} catch (EncodingException ex) {
			int errorIndex = ex.getErrorIndex();
			String location = "";
			if (errorIndex >= 0) {
				String excerpt = CharArrays.excerpt(chars, length, errorIndex);
				location = STRINGS[45] + excerpt;
			}
			String errorMessage = ExceptionText.getMessageOrCause(ex);
			return STRINGS[69] + errorMessage + location;
		}
		// Stays null unless the BOM option is set and the charset has byte order mark bytes.
		ByteBuffer bom = null;
		String fp = file.getAbsolutePath();
		FileOutputStream fos;
		try { fos = new FileOutputStream(file); }
		catch (FileNotFoundException ex) { return describeOpenFailure(ex, file, STRINGS[50]); }
		try {
			FileLock lock;
			// Writing takes an exclusive lock, unlike the shared locks used for reading.
			try { lock = lockChannel(fos.getChannel(), false, fp); } catch (IOException ex) {
				String errorMessage = ExceptionText.getMessageOrCause(ex);
				return STRINGS[86] + fp + STRINGS[54] + errorMessage;
			}
			if (options.contains(WriteOption.BOM)) {
				byte[] bomBytes = Encodings.byteOrderMark(charset);
				if (bomBytes != null) bom = ByteBuffer.wrap(bomBytes);
			}
			try {
				if (bom != null) fos.getChannel().write(bom);
				fos.getChannel().write(encoded);
				fos.flush();
			} catch (IOException ex) {
				return describeIoFailure(ex, file, STRINGS[19]) + STRINGS[2];
			} finally {
				releaseLock(lock, fp);
			}
		} finally {
			closeQuietly(fos);
		}
		if (!options.contains(WriteOption.CHECK)) return null;
		// Writing moved the buffers' positions to their ends. They are rewound so that
		// compareWithBuffers reads from the start.
		if (bom != null) bom.rewind();
		encoded.rewind();
		String mismatch = compareWithBuffers(file, bom, encoded, options.contains(WriteOption.DETAIL_CHECK));
		if (mismatch == null) return null;

		// The written file did not match: write it once more and check again
		FileOutputStream retry;
		// Reopening truncates the file again, so the retry writes the full content from scratch.
		try { retry = new FileOutputStream(file); }
		catch (FileNotFoundException ex) { return describeOpenFailure(ex, file, STRINGS[19]); }
		try {
			if (bom != null) bom.rewind();
			encoded.rewind();
			FileLock lock;
			try { lock = lockChannel(retry.getChannel(), false, fp); } catch (IOException ex) {
				String errorMessage = ExceptionText.getMessageOrCause(ex);
				return STRINGS[23] + fp + STRINGS[54] + errorMessage;
			}
			try {
				if (bom != null) retry.getChannel().write(bom);
				retry.getChannel().write(encoded);
				retry.flush();
			} catch (IOException ex) {
				String failure = describeIoFailure(ex, file, STRINGS[19]);
				// The extra hint from table entry 93 is added only for saves marked USER_SAVE.
				String hint = userSave ? STRINGS[93] : "";
				return failure + STRINGS[97] + hint;
			} finally {
				releaseLock(lock, fp);
			}
		} finally {
			closeQuietly(retry);
		}
		if (bom != null) bom.rewind();
		encoded.rewind();
		String secondMismatch = compareWithBuffers(file, bom, encoded, options.contains(WriteOption.DETAIL_CHECK));
		if (secondMismatch == null) return null;
		// A second mismatch is returned behind the prefix from table entry 84, and no further
		// retry is made.
		return STRINGS[84] + secondMismatch;
	}

	public static String writeText(File file, Charset charset, String text, EnumSet<WriteOption> options) {
		char[] chars = text.toCharArray();
		return writeText(file, charset, chars, chars.length, options);
	}

	private static void reportIoError(IOException ex, String what) {
		String operation = CurrentOperation.describe();
		String errorMessage = ExceptionText.getMessageOrCause(ex);
		// The current operation, when there is one, is appended to the warning as context.
		String context = operation == null ? "" : " " + operation + STRINGS[96];
		MessageDialog.showWarning(null, STRINGS[56] + what + STRINGS[92] + errorMessage + STRINGS[88] + context);
	}

	public static File repairInvalidPath(File file) {
		if (file == null) return null;
		// Only existing files whose name ends with a space are examined. If PathChecks.validate
		// rejects the path, every regex match of table entry 12 is removed from it.
		if (!file.getName().endsWith(" ") || !file.exists()) return file;
		try {
			PathChecks.validate(file);
			return file;
		} catch (InvalidPathException ex) {
			String path = file.getPath().replaceAll(STRINGS[12], "");
			return new File(path);
		}
	}

	public static boolean sameFileAndType(File file1, File file2) {
		if ((file1 == null) != (file2 == null)) return false;
		if (file1 == null) return true;
		if (!sameFile(file1, file2)) return false;
		// Also requires the same runtime class, so a File subclass never equals a plain File here.
		return file1.getClass().equals(file2.getClass());
	}

	public static boolean equalFileAndType(File file1, File file2) {
		if ((file1 == null) != (file2 == null)) return false;
		if (file1 == null) return true;
		// Compares path text with File.equals rather than canonical forms.
		if (!file1.equals(file2)) return false;
		return file1.getClass().equals(file2.getClass());
	}

	public static File normalizeIfEquivalent(File file) {
		try {
			// Path.normalize removes redundant name elements by text alone. The normalized form is
			// kept only if it still resolves to the same canonical file, and otherwise the
			// original is returned.
			File normalized = file.toPath().normalize().toFile();
			if (!sameFile(normalized, file)) return file;
			return normalized;
		} catch (InvalidPathException ex) {
			return file;
		}
	}

	// Walks up from the preferred directory until an existing one is found
	public static File defaultDirectory() {
		File dir;
		// On macOS the start is a folder from table entry 55 under the property in entry 99.
		// Elsewhere it is the Swing default directory, or the property in entry 24.
		if (OsUtil.isMacOs()) {
			dir = new File(System.getProperty(STRINGS[99]) + File.separator + STRINGS[55]);
		} else {
			dir = FileSystemView.getFileSystemView().getDefaultDirectory();
			if (dir == null) dir = new File(System.getProperty(STRINGS[24]));
		}
		// Walks up the parents until an existing directory is found. From a missing root it tries
		// the property in entry 40 once. If that chain also fails, it returns the topmost path
		// even though it does not exist.
		boolean triedFallback = false;
		while (true) {
			if (dir.exists() && dir.isDirectory()) return dir;
			File parent = dir.getParentFile();
			if (parent != null) {
				dir = parent;
				continue;
			}
			if (triedFallback) return dir;
			triedFallback = true;
			dir = new File(System.getProperty(STRINGS[40]));
		}
	}

	// Decodes one packed block of length-prefixed strings into out, starting at index
	private static int unpack(String packed, int firstLength, int key, String[] out, int index) {
		// The first chunk length is passed in. Each later length is the character right after the
		// previous chunk. pos starts at -1 and is incremented before each chunk, which skips that
		// length character. Returns the next free index in out.
		int chunkLength = firstLength;
		int pos = -1;
		while (true) {
			pos++;
			out[index++] = decode(key, unmask(packed.substring(pos, pos + chunkLength)));
			pos += chunkLength;
			if (pos >= packed.length()) return index;
			chunkLength = packed.charAt(pos);
		}
	}

	private static char[] unmask(String chunk) {
		char[] chars = chunk.toCharArray();
		// Single-character chunks get one extra fixed XOR before decoding.
		if (chars.length < 2) chars[0] ^= 0x73;
		return chars;
	}

	/**
	 * XORs each character with key combined with one of seven masks that cycle by position, so
	 * position 7 reuses the mask of position 0. The result is interned.
	 */
	private static String decode(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
				case 0: mask = 17; break;
				case 1: mask = 11; break;
				case 2: mask = 19; break;
				case 3: mask = 98; break;
				case 4: mask = 102; break;
				case 5: mask = 89; break;
				default: mask = 115; break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
