/*
 * Specializes a base file chooser: icons come from a shared icon lookup, marked files get a suffix
 * on their display name, and a directory rescan clears an external cache and the UI's cached
 * listing before the normal rescan. The constructors only forward their arguments to the base
 * class, filling the slots they don't take with null. The three-entry string table is filled by
 * the static initializer at class load, so it is ready before any instance method reads it.
 */
package unnamed;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.Icon;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.FileChooserUI;
import javax.swing.plaf.basic.BasicFileChooserUI;

public class ExtendedFileChooser extends FileChooserBase {
  public ExtendedFileChooser(Component parent, String title, EnumSet<FileChooserFlag> flags, String approveButtonLabel,
      String approveButtonToolTipText, char approveButtonMnemonic, String dialogTitle, String dialogType, boolean multiSelectionEnabled,
      File selectedFile) {
    // The second base-constructor argument is always null here; every other argument is forwarded
    // in the same order.
    super(parent, null, title, flags, approveButtonLabel, approveButtonToolTipText, approveButtonMnemonic, dialogTitle, dialogType,
        multiSelectionEnabled, selectedFile);
  }

  public ExtendedFileChooser(DialogType dialogType, Component parent, String title, File start) {
    super(dialogType, parent, title, start);
  }

  public ExtendedFileChooser(DialogType dialogType, Component parent, String title, EnumSet<FileChooserFlag> flags, File start) {
    // Same as the next constructor with the approveChecked text left null.
    super(dialogType, parent, title, flags, null, start);
  }

  public ExtendedFileChooser(DialogType dialogType, Component parent, String title, EnumSet<FileChooserFlag> flags, String approveChecked,
      File start) {
    super(dialogType, parent, title, flags, approveChecked, start);
  }

  @Override
  public Icon getIcon(File f) {
    // A null file gets no icon, so the icon lookup is never called with null.
    if (f == null)
      return null;
    return FileIcons.getIcon(f, getIconOptions());
  }

  @Override
  public String getName(File f) {
    String name = super.getName(f);
    // Unmarked files keep the base name unchanged.
    if (!ActionHandler.isMarked(f))
      return name;
    // The suffix is left off when the name is requested from one particular caller.
    if (f == getSelectedFile()) {
      // Index 0 of the trace is normally getStackTrace itself; if its method name differs from
      // strings[0], the offset drops from 2 to 1. The bounds check uses that offset, while the
      // name compared with strings[1] is always read from index 2.
      StackTraceElement[] stack = Thread.currentThread().getStackTrace();
      if (stack.length > 1) {
        int off = 2;
        if (stack[0] != null && !stack[0].getMethodName().equals(strings[0]))
          --off;
        if (stack.length > off && stack[off] != null && stack[2].getMethodName().equals(strings[1]))
          return name;
      }
    }
    // A marked file that reaches here shows its base name followed by strings[2], so "a.txt"
    // becomes "a.txt" plus that suffix.
    return name + strings[2];
  }

  /**
   * Falls back in order: the chosen filter, the accept-all filter, then the filter
   * ExtensionFileFilter.getFilter(-1) returns.
   */
  public FileFilter getEffectiveFileFilter() {
    FileFilter ff = getFileFilter();
    if (ff != null)
      return ff;
    ff = getAcceptAllFileFilter();
    if (ff != null)
      return ff;
    return ExtensionFileFilter.getFilter(-1);
  }

  @Override
  public void rescanCurrentDirectory() {
    // The external cache is refreshed first, then the basic UI model re-reads its listing, so the
    // base rescan that follows sees current directory contents.
    FileCacheRefresher.refresh();
    FileChooserUI ui = getUI();
    if (ui instanceof BasicFileChooserUI)
      ((BasicFileChooserUI) ui).getModel().validateFileCache();
    super.rescanCurrentDirectory();
  }

  @Override
  protected List<String> getFilterExtensions(FileFilter ff) {
    if (!(ff instanceof ExtensionFileFilter))
      return super.getFilterExtensions(ff);
    List<String> fffs = new ArrayList<>();
    for (String extension : ((ExtensionFileFilter) ff).getExtensions())
      fffs.add("" + extension);
    // The first extension is appended again at the end, so ["txt", "log"] yields ["txt", "log",
    // "txt"]; an empty list stays empty.
    if (!fffs.isEmpty())
      fffs.add(fffs.get(0));
    return fffs;
  }

  private static final String[] strings;
  // Decodes the string table.
  static {
    String[] __strings = new String[3];
    int __i = 0;
    int __decoderKey = 88;
    int __offset = -1;
    String __str = "";
    int __len = __str.length();
    char __partLen = 13;
    for (;;) {
      __offset++;
      // Each part spans __partLen characters after the previous length character; the character
      // following a part gives the next part's length.
      String __part = __str.substring(__offset, __offset + __partLen);
      char[] __encoded = __part.toCharArray();
      // A one-character part gets an extra XOR with 47 before the position masks.
      if (__encoded.length < 2)
        __encoded[0] ^= 47;
      for (int __decoderCtr0 = 0; __encoded.length > __decoderCtr0; __decoderCtr0++) {
        int __mask;
        switch (__decoderCtr0 % 7) {
        case 0:
          __mask = 122;
          break;
        case 1:
          __mask = 27;
          break;
        case 2:
          __mask = 107;
          break;
        case 3:
          __mask = 58;
          break;
        case 4:
          __mask = 41;
          break;
        case 5:
          __mask = 125;
          break;
        default:
          __mask = 47;
        }
        // Each character is XORed with the key combined with one of seven masks picked by position
        // modulo 7, so positions 0 and 7 share mask 122.
        __encoded[__decoderCtr0] ^= __decoderKey ^ __mask;
      }
      __part = new String(__encoded).intern();
      __strings[__i++] = __part;
      __offset += __partLen;
      // Decoding stops once the offset reaches or passes the end of the source.
      if (__offset >= __len)
        break;
      __partLen = __str.charAt(__offset);
    }
    strings = __strings;
  }
}
