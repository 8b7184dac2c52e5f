/*
 * Pairs a display name with an optional File; ordering, equality and hashing use the name first
 * and then the file's absolute path.
 */
package unnamed;

import java.io.File;

public class NamedFile implements Comparable<NamedFile>
{
	final String name;
	final File file;

	public NamedFile(String name, File file)
	{
		this.name = name;
		this.file = file;
	}

	@Override
	public int compareTo(NamedFile other)
	{
		int result = CharArrays.compare(name, other.name);
		if (result != 0)
			return result;

		if ((file == null) && (other.file == null))
			return 0;

		// With equal names, a null file sorts before any non-null file.
		if ((file == null) || (other.file == null))
			return file == null ? -1 : 1;

		return file.getAbsolutePath().compareTo(other.file.getAbsolutePath());
	}

	@Override
	public boolean equals(Object obj) {
		if ( ! (obj instanceof NamedFile) )
			return false;
		NamedFile other = (NamedFile) obj;
		if ( ! name.equals(other.name) )
			return false;
		if (file == null)
			return other.file == null;
		return other.file != null && file.getAbsolutePath().equals(other.file.getAbsolutePath());
	}

	public File getFile() {
		return file;
	}

	public String getName() {
		return name;
	}

	@Override
	public int hashCode()
	{
		int h = name.hashCode() * 23847;
		// A null file adds nothing, matching equals, which treats two null files with the same
		// name as equal.
		if (file != null)
			h += file.getAbsolutePath().hashCode();
		return h;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
