/*
 * Orders file-chooser entries by the current sort key. DATE compares timestamps first, and every
 * other key lists directories before files. TYPE falls back to extension order on a tie. Every key
 * finally breaks ties by name, using the native comparison when both the OS check and the library
 * report support, and the owner's name comparison otherwise.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

import nativ.NativeStringCompare;

class FileSortComparator implements Comparator <FileEntry>, Serializable
{
	SortKey sortOrder;
	final FileChooserUI2 owner;
	
	FileSortComparator(FileChooserUI2 owner) {
		this.owner = owner;
		this.sortOrder = SortKey.NAME;
	}
	
	@Override
	public int compare(FileEntry file0, FileEntry file1) {
		SortKey sortKey = this.sortOrder;
		// DATE skips the directory-first split, so with equal dates folders and files mix and are
		// ordered only by name.
		if(sortKey == SortKey.DATE) {
			if(file0.date < file1.date) {
				return -1;
			}
			if(file0.date > file1.date) {
				return 1;
			}
		}
		else {
			if(file0.directory != file1.directory) {
				return file0.directory? -1 : 1;
			}
		}
		if(sortKey == SortKey.TYPE) {
			int cmpres = this.owner.typeComparator.compare(file0.type, file1.type);
			if(cmpres != 0) {
				return cmpres;
			}
			// Reassigning the local key makes a type tie fall through to the extension step below;
			// the sortOrder field is left unchanged.
			sortKey = SortKey.EXTENSION;
		}
		if(sortKey == SortKey.EXTENSION) {
			int dot0 = file0.name.lastIndexOf('.');
			int dot1 = file1.name.lastIndexOf('.');
			// A name without a dot sorts before one with a dot. Compared suffixes include the dot,
			// so ".c" sorts before ".txt". When neither name has a dot, the name comparison
			// decides.
			if(dot0 != -1 || dot1 != -1) {
				if(dot0 == -1) {
					return -1;
				}
				if(dot1 == - 1) {
					return 1;
				}
				int cmpres = file0.name.substring(dot0).compareTo(file1.name.substring(dot1));
				if(cmpres != 0) {
					return cmpres;
				}
			}
		}
		if(OsUtil.hasNativeSupport() && NativeStringCompare.isAvailable()) {
			return NativeStringCompare.compare(file0.name, file1.name);
		}
		return FileChooserUI2.compareNames(file0.name, file1.name);
	}
	
	final void setSortOrder(SortKey sortOrder) {
		this.sortOrder = sortOrder;
	}
}
