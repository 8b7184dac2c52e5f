package unnamed;

import java.io.File;

/**
 * Receives files to add or remove, singly or as a batch of NamedFile entries; addFile returns a
 * boolean result.
 */
public interface FileSink
{
	boolean addFile(String name, File file, boolean retainFile, boolean makeActive, boolean isVCG);
	void removeFile(File file);
	void addFiles(NamedFile[] namedFiles);
}
