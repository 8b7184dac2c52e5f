/*
 * Opens a list of files one after another. Each open goes through OpenFile with this runner as the
 * listener, so every finished run calls onPostExec again, and that call starts the next file. The
 * list and nextIndex are shared state across these callbacks: the index only grows, and the list
 * is set to null once the chain stops. The constructor opens nothing, so the first onPostExec call
 * has to come from elsewhere.
 */
package unnamed;

import java.io.File;
import java.util.List;

import solsavo.tool.PostExecData;

class PostExecRunner implements PostExecListener {
  final SearchFileChooser chooser;
  private final boolean stopOnError;
  private static final String commandOption;
  private int nextIndex;
  private List<? extends File> pendingFiles;

  static {
    commandOption = decryptString(61, toKeyChars(""));
  }

  PostExecRunner(SearchFileChooser chooser, boolean stopOnError, final List files) {
    this.chooser = chooser;
    this.stopOnError = stopOnError;
    pendingFiles = files;
  }

  @Override
  public void onPostExec(PostExecData postExecData) {
    // Stops when every file has been opened or the last run was aborted. Because && binds tighter
    // than ||, errors or a nonzero exit value stop the chain only when stopOnError is set; with
    // stopOnError false, an exit value of 1 still moves on to the next file.
    if (nextIndex >= pendingFiles.size() || postExecData.wasAborted() ||
        (postExecData.hasErrors() || postExecData.getExitValue() != 0) && stopOnError) {
      pendingFiles = null;
    } else {
      // The post-increment makes the next callback pick the following file, and passing this
      // runner as the listener keeps the chain going.
      String path = pendingFiles.get(nextIndex++).getAbsolutePath();
      OpenFile.openFile(path, commandOption, 10, chooser, PostExecRunner.this, null, null, null, true);
    }
  }

  /**
   * Used only by the static initializer: a one-character input has that character XORed with 0x2c,
   * and longer input is returned as its char array unchanged.
   */
  private static char[] toKeyChars(String s) {
    final char[] v = s.toCharArray();
    if (v.length < 2) {
      v[0] ^= 0x2c;
    }
    return v;
  }

  /**
   * Rewrites value in place. Each char is XORed with seed XOR a constant chosen by its index mod
   * 7, and the result is returned as an interned string.
   */
  private static String decryptString(int seed, char[] value) {

    for (int i = 0, n = value.length; i < n; i += 1) {
      int s = value[i];
      char ch;
      switch (i % 7) {
        case 0:
          ch = (char)(14); break;
        case 1:
          ch = (char)(38); break;
        case 2:
          ch = (char)(96); break;
        case 3:
          ch = (char)(70); break;
        case 4:
          ch = (char)(96); break;
        case 5:
          ch = (char)(118); break;
        default:
          ch = (char)(44); break;
      }
      s = s ^ (seed ^ ch);
      value[i] = (char)s;
    }
    return new String(value).intern();
  }
}
