package unnamed;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ProcessLauncher {
  private static String executableName = null;
  private static boolean useFallback = false;
  private static final char[] hexBuffer = new char[3];
  private static boolean disabled = false;
  /**
   * Decoded string table.
   */
  private static final String[] strings;

  static {
    strings = decodeStringPool();
    selectLauncherExecutable(strings);
  }

  /**
   * Selects the launcher executable for this host, or disables the launcher, depending on a system property
   * and the operating system.
   *
   * @param s the decoded string pool
   */
  private static void selectLauncherExecutable(String[] s) {
    String userName = System.getProperty(s[61]);
    File externalExecutable = new File(ProjectDirectories.getLogDir(), s[45]);

    // An executable already present in the log directory takes precedence over everything else.
    if (externalExecutable.exists()) {
      executableName = s[45];
      return;
    }

    if (userName.endsWith(s[27]) || userName.startsWith(s[23]) ||
            userName.equals(s[28]) || userName.startsWith(s[36]) ||
            userName.equals(s[47])
    ) {
      if (OsUtil.isWindows()) {
        if (OsUtil.isRestricted()) {
          disabled = true;
        } else {
          executableName = s[12];
          useFallback = true;
        }
        return;
      }

      if (OsUtil.isMacOs()) {
        if (userName.endsWith(s[44]) && !userName.startsWith(s[24])) {
          executableName = s[42];
        } else {
          disabled = true;
        }
      }
    }
  }

  /**
   * No instances; class holds static helpers only.
   */
  private ProcessLauncher() {
  }

  /**
   * Encodes special characters in a command-line argument for the launcher executable.
   * <p>
   * Unless the fallback launcher is in use, returns the input unchanged. Otherwise characters outside the printable
   * ASCII range, spaces, percent signs, double quotes and (optionally) backslashes are written as three characters
   * carrying six bits each.
   * </p>
   *
   * @param str          argument to encode
   * @param willBeQuoted whether backslashes are encoded as well
   * @return encoded argument
   */
  public static String encodeChars(String str, boolean willBeQuoted) {
    if (!useFallback) {
      return str;
    }

    boolean needed = false;
    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      if (c >= 127 || c <= 32 || c == '%' || c == '"' || (c == '\\' && willBeQuoted)) {
        needed = true;
        break;
      }
    }
    if (!needed) {
      return str;
    }

    StringBuilder buffer = new StringBuilder((str.length()));
    for (int i = 0; i < str.length(); i++) {
      int c = str.charAt(i);
      if (c >= 127 || c <= 32 || c == '%' || c == '"' || (willBeQuoted && c == '\\')) {
        buffer.append("");
        for (int j = 2; j >= 0; j--) {
          hexBuffer[j] = (char) (48 + (c & 63));
          c >>= 6;
        }
        buffer.append(hexBuffer);
      } else {
        buffer.append((char) c);
      }
    }
    return buffer.toString();
  }

  /**
   * Starts the process. {@code fallbackTaken[0]} is set to whether the process was started directly
   * instead of through the launcher executable.
   *
   * @return the started process
   * @throws ProcessException on startup failure with a user-readable description
   */
  public static Process startProcess(List<String> cmd, String dir,
                                     String wdir, int flags, Component parent, boolean[] fallbackTaken)
          throws ProcessException {
    if (cmd.isEmpty())
      throw new ProcessException(strings[8]);
    if (dir == null)
      dir = System.getProperty(strings[52]);

    String banner = null;
    if (!disabled) {
      fallbackTaken[0] = false;
      // If we don't have an executable by now, use a default one
      if (executableName == null) {
        executableName = strings[29];
        if (!verifyInstall(parent))
          banner = strings[33];
      }

      // Try running through the launcher executable
      File exeFile = new File(ProjectDirectories.getLogDir(), executableName);
      if (!exeFile.exists() && (banner == null)) {
        banner = describeLocation(exeFile);
      }
      Runtime runtime = Runtime.getRuntime();
      String[] commands = new String[(cmd.size() + 4)];
      if (banner == null) {
        commands[1] = encodeChars(wdir, false);
        commands[2] = Integer.toString(flags);
        commands[3] = encodeChars(dir, true);
        for (int i = 0; i < cmd.size(); i++) {
          commands[i + 4] = encodeChars(cmd.get(i), true);
        }
        commands[0] = exeFile.getPath();
        try {
          return runtime.exec(commands);
        } catch (IOException ex) {
          throw new ProcessException(describeFailure(exeFile, ExceptionText.getMessageOrCause(ex)));
        }
      }
    }

    // Start the process directly; tell the user once why the launcher is not used
    fallbackTaken[0] = true;

    if (!disabled) {
      disabled = true;
      String note = OsUtil.isLinux() ?
              strings[9] : "";
      MessageDialog.showError(parent, strings[5] + banner + strings[60] + note);
    }

    try {
      return buildProcess(cmd, dir, wdir, flags, parent);
    } catch (IOException ex) {
      String msg = ExceptionText.getMessageOrCause(ex);
      throw new ProcessException(strings[37] + msg);
    }
  }

  /**
   * Builds and starts a {@link Process} from a command line in the specified working directory, applying the
   * environment directives in {@code envContent}.
   * <p>
   * Optionally logs the command and parts of the environment, depending on the bits in {@code flags}. On Windows,
   * the command's elements are escaped before starting.
   *
   * @param cmd        command line parts
   * @param dir        working directory
   * @param envContent environment directives, see {@link #expandEnvironment(Map, CharSequence)}
   * @param flags      bit 0x80 enables logging of the command; bit 0x02 selects the output method; bit 0x100
   *                   together with 0x80 also logs environment values
   * @param parent     reference window
   * @return the running process
   * @throws IOException if the process cannot be started
   */

  public static Process buildProcess(List<String> cmd, String dir,
                                     CharSequence envContent, int flags, Component parent)
          throws IOException {
    List<String> command = cmd;
    ProcessBuilder builder = new ProcessBuilder(command);
    String pathKey = strings[18];
    Map<String, String> env = builder.environment();
    File where = new File(dir);
    builder.directory(where);
    builder.redirectErrorStream(true);
    expandEnvironment(env, envContent);

    // On Windows, find the key as it is actually spelled in the environment
    if (OsUtil.isWindows()) {
      for (Map.Entry<String, String> en : env.entrySet()) {
        String key = en.getKey();
        if (key.equalsIgnoreCase(strings[59])) {
          pathKey = key;
          break;
        }
      }
    }

    // Check for relative path to an external executable
    if (!new File(command.get(0)).isAbsolute()) {
      // Search through possible locations for the command
      File exeFile = resolveExecutable(command.get(0), env, where);
      if (exeFile != null) {
        builder.command().set(0, FileUtils.canonicalPath(exeFile));
      }
    }

    // Check the executable header on Windows.
    if (OsUtil.isWindows()) {
      List<String> cmdList = builder.command();
      String exeFile = cmdList.get(0);
      byte[] dmyHeader = new byte[]{};
      File cmdFile = new File(exeFile);
      FileHeader header = FileUtils.readBytes(cmdFile, dmyHeader.length);
      if (header.getError() == null && header.getLength() == dmyHeader.length) {
        boolean similar = true;
        byte[] headerBytes = header.getBytes();
        for (int i = 0; i < dmyHeader.length; i++)
          if (headerBytes[i] != dmyHeader[i]) {
            similar = false;
            break;
          }
        if (similar) {
          // Header matches; ask the helper next to the executable for the path to use
          String[] output = new String[1];
          try {
            File cmdDir = cmdFile.getParentFile();
            File helperPath = new File(cmdDir, strings[32]);
            String exePath = helperPath.getAbsolutePath();
            ProcessRunner.runCapture(new String[]{exePath, strings[54], exeFile},
                    1000L, 5000, output);
          } catch (InterruptedException | IOException ex) {
          }
          if (output[0] != null) {
            int idx = 0;
            int eol = output[0].indexOf("\n");
            int eol2 = output[0].indexOf("\r");
            if (eol2 >= 0 && eol2 < eol) {
              eol = eol2;
            }
            if (eol < 0) {
              eol = output[0].length();
            }
            cmdList.set(idx, output[0].substring(idx, eol));
          }
        }
      }
    }

    boolean showEntry = (flags & 0x80) != 0;
    boolean writeRaw = (flags & 2) != 0;
    logOutput("", 16384, writeRaw);
    if (showEntry && (flags & 0x100) != 0) {
      String value = env.get(pathKey);
      if (value == null)
        value = ""; // Avoid null

      logOutput(strings[30]
              + value + strings[64], 16384, writeRaw);
      value = env.get(strings[39]);
      if (value == null)
        value = ""; // Avoid null
      logOutput(strings[55]
                      + value + strings[11],
              16384, writeRaw);
      env.put(strings[46], value);
    }
    if (showEntry) {
      logOutput(strings[40]
              + dir + strings[13], 16384, writeRaw);
      List<String> cmdList = builder.command();
      logOutput(strings[53], 16384, writeRaw);
      boolean notFirst = false;
      final String TEXT_START = "" ;
      final String TEXT_END= "";
      for (String cmdPart : cmdList) {
        if (notFirst)
          logOutput("", 16384, writeRaw);
        notFirst = true;
        logOutput(TEXT_START + cmdPart + TEXT_END, 16384, writeRaw);
      }
      logOutput(strings[10], 16384, writeRaw);
    }
    if (OsUtil.isWindows()) {
      builder.command().replaceAll(ProcessLauncher::escapeQuotes);
    }

    return builder.start();
  }

  /**
   * Appends the message to the main window using one of two output methods.
   *
   * @param message   message to append
   * @param style     message style
   * @param plainText selects {@code MainWindow.appendText} if {@code true}, {@code MainWindow.appendStyled} otherwise
   */
  private static void logOutput(String message, int style, boolean plainText) {
    if (plainText)
      MainWindow.appendText(message, style);
    else
      MainWindow.appendStyled(message, null, style);
  }

  /**
   * Disables the use of the launcher executable.
   */
  public static void markDisabled() {
    disabled = true;
  }

  /**
   * Builds a short text describing why the process failed, for user display.
   *
   * @param fileName failed file
   * @param msg      error message
   * @return explanation
   */
  public static String describeFailure(File fileName, String msg) {
    String fileRef = fileName.getAbsolutePath();
    String result = strings[41] + fileRef + strings[1];
    if (msg != null) {
      result += "" + msg + strings[31];
    }
    return result + strings[35];
  }

  /**
   * Asks the user to confirm, then checks that the log directory is writable, runs two executables from
   * {@code ProjectDirectories.getExampleDir()} and checks that the launcher executable exists afterwards.
   *
   * @param parent parent component for dialogs
   * @return {@code true} if all checks pass
   */
  private static boolean verifyInstall(Component parent) {
    boolean ok = MessageDialog.askWithChoice(parent, strings[56],
            strings[50], strings[2], strings[6], false);
    if (!ok) {
      return false;
    }

    // Test if the log directory exists and is writeable
    // Do this creating a temp file in it.
    try {
      String owner = strings[51];
      String signature = strings[15];
      File file = File.createTempFile(owner, signature,
              ProjectDirectories.getLogDir());
      FileUtils.writeText(file, Charset.defaultCharset(), false, strings[4]);
    } catch (IOException ex) {
      String dir = ProjectDirectories.getLogDir().getAbsolutePath();
      MessageDialog.showError(parent, strings[19] + dir +
              strings[43]);
      return false;
    }

    Runtime runtime = Runtime.getRuntime();
    // Run the first executable and wait for it
    try {
      File exeFile = new File(ProjectDirectories.getExampleDir(), strings[3]);
      String exePath = exeFile.getAbsolutePath();
      String[] command = new String[]{exePath};
      Process process = runtime.exec(command,
              null, ProjectDirectories.getExampleDir());
      ProcessRunner.awaitProcess(process);
    } catch (IOException ex) {
      String msg = ExceptionText.getMessageOrCause(ex);
      MessageDialog.showError(parent, strings[57] + msg + "");
      return false;
    }

    // Run the second executable
    File exeFile = new File(ProjectDirectories.getExampleDir(), strings[26]);
    if (!exeFile.exists()) {
      File dir = ProjectDirectories.getExampleDir();
      MessageDialog.showError(parent, strings[20] + dir +
              strings[63]);
      return false;
    }

    try {
      String exePath = exeFile.getAbsolutePath();
      String[] command = new String[]{exePath};
      Process process = runtime.exec(command,
              null, ProjectDirectories.getExampleDir());
      ProcessRunner.awaitProcess(process);
    } catch (IOException ex) {
      String msg = ExceptionText.getMessageOrCause(ex);
      MessageDialog.showError(parent, strings[14] + msg + "");
      return false;
    }

    // Finally check if the launcher executable exists
    exeFile = new File(ProjectDirectories.getLogDir(),
            executableName);
    if (!exeFile.exists()) {
      File dir = ProjectDirectories.getExampleDir();
      MessageDialog.showError(parent, strings[0] + dir +
              strings[49]);
      return false;
    }
    MessageDialog.showWarning(parent, strings[16]);
    return true;
  }

  /**
   * Removes from a path list the entries that resolve to the given directory, drops empty and blank entries,
   * and strips double quotes.
   *
   * @param pathIn current path
   * @param rootIn directory possibly included in the path
   * @return deduplicated path
   */
  private static String dedupePath(String pathIn, String rootIn) {
    String rootDir = rootIn;
    int len = rootDir.length();
    if ((len > 0) && (rootDir.charAt(len - 1) == '\\')) {
      rootDir = rootDir.substring(0, len - 1);
    }
    File roodFile = new File(rootDir);
    String absRootDir = roodFile.getAbsolutePath();

    int idx = 0;
    int outIdx = 0;
    boolean firstPath = true;
    boolean done = false;

    char[] source = pathIn.toCharArray();
    while (!done) {
      int headIdx = idx;
      int tailIdx = CharArrays.indexOfChar(source, headIdx, File.pathSeparatorChar);
      if (tailIdx == -1) {
        tailIdx = source.length;
        done = true;
      }
      String pathElem = new String(source, headIdx, tailIdx - headIdx);
      // Ignore empty elements
      if (!pathElem.equals("") && (tailIdx != headIdx)) {
        // Skip elements consisting only of whitespace
        int i = headIdx;
        while ((i < tailIdx) && Character.isWhitespace(source[i])) {
          i++;
        }
        if (i != tailIdx) {
          pathElem = new String(source, headIdx, tailIdx - headIdx);
          File pathElemFile = new File(pathElem);
          // May be relative to the root directory
          if (!pathElemFile.isAbsolute()) {
            pathElemFile = new File(roodFile, pathElem);
          }
          String absPathElem = pathElemFile.getAbsolutePath();
          // Keep only elements other than the root directory
          if (!absPathElem.equals(absRootDir)) {
            if (!firstPath) {
              source[outIdx++] = File.pathSeparatorChar;
            }
            firstPath = false;
            while (headIdx < tailIdx) {
              source[outIdx++] = source[headIdx++];
            }
          }
        }
      }
      idx = tailIdx + 1;
    }

    // remove quotation marks
    len = outIdx;
    int i = 0;
    int j = 0;
    for (; i < len; i++) {
      if (source[i] != '"') {
        source[j++] = source[i];
      }
    }
    return new String(source, 0, j);
  }

  /**
   * Returns a description of the expected location of the launcher executable.
   *
   * @param file expected executable
   * @return location description
   */
  private static String describeLocation(File file) {
    String path = file.getAbsolutePath();
    String result = strings[48] + path + strings[34];
    String fileName = executableName;
    result += (fileName.equals(strings[45])
            ? strings[21] : strings[7]);
    return result;
  }

  /**
   * Applies environment variable directives to the given environment.
   * <p>
   * Each directive is a variable name, then {@code \r}, {@code \p}, {@code \a} or {@code \i}, then a value, ended by
   * {@code \n} or {@code \e}. {@code \r} sets the value, {@code \a} appends it to the present value, {@code \p}
   * puts it in front of the present value, and {@code \i} directives are skipped.
   * {@code \d} stands for a double quotation mark, {@code \q} for an apostrophe, and any other escaped character
   * for itself.
   *
   * @param env     environment
   * @param envFile set of directives
   */

  private static void expandEnvironment(Map<String, String> env, CharSequence envFile) {
    Map<CaseInsensitiveKey, String> correctEnvNames = null;

    if (OsUtil.isWindows()) {
      correctEnvNames = new HashMap<>();
      Set<String> keys = env.keySet();
      for (String tempKey : keys) {
        correctEnvNames.put(new CaseInsensitiveKey(tempKey), tempKey);
      }
    }

    int envCount = envFile.length();
    boolean processing = false;
    int lex = 0;
    char type = 0;
    int nameStart = 0;
    int capacity = 1000;
    char[] tempEnvName = new char[capacity];

    for (int i = 0; i < envCount; i++) {

      // handle capacity reserve
      if (lex + 1 >= capacity) {
        capacity *= 2;
        char[] buff = new char[capacity];
        System.arraycopy(tempEnvName, 0, buff, 0, tempEnvName.length);
        tempEnvName = buff;
      }

      // handle line ending command
      char c = envFile.charAt(i);
      if (c == '\\') {
        i++;
        c = envFile.charAt(i);
        if (processing && ((c == 'n') || (c == 'e'))) {
          int len2 = lex;
          String varName = new String(tempEnvName, 0, nameStart);
          processing = false;
          lex = 0;
          if (type == 'i') {
            continue;
          }
          // Get present variable value
          String currentValue;
          if (correctEnvNames != null) {
            String suppliedName = correctEnvNames.get(
                    new CaseInsensitiveKey(varName));
            if (suppliedName != null) {
              varName = suppliedName;
            }
          }
          String newValue = new String(tempEnvName,
                  nameStart, len2 - nameStart);

          currentValue = env.get(varName);

          // Set new value, including modifications
          if (type != 'r') {
            if ((currentValue != null) && !currentValue.isEmpty()) {
              if (type == 'a') {
                newValue = currentValue + newValue;
              } else {
                newValue += currentValue;
              }
            }
          }
          env.put(varName, newValue);
          continue;
        }

        if (!processing && ((c == 'r') || (c == 'p') ||
                (c == 'a') || (c == 'i'))) {
          processing = true;
          nameStart = lex;
          type = c;
          continue;
        } else if (c == 'd') {
          c = '"';
        } else if (c == 'q') {
          c = '\'';
        }

      }

      // Just record symbol and iterate
      tempEnvName[lex++] = c;
    }
  }

  /**
   * Attempts to resolve the location of an external executable given by a relative path.
   * <p>
   * The given executable name is searched in all directories listed in the {@code envPathName} entry of {@code env},
   * paths resolved relative to {@code execDir}. On Windows, if not found, the search is repeated with a suffix
   * appended.
   *
   * @param name     executable name
   * @param env      environment map
   * @param execDir  base directory used to resolve relative path entries from {@code envPathName}
   * @return resolved executable, or {@code null} if not found
   */
  private static File resolveExecutable(String name, Map<String, String> env, File execDir) {
    String envPathName = strings[58];
    if (OsUtil.isWindows()) {
      for (Map.Entry<String, String> en : env.entrySet()) {
        String s = en.getKey();
        if (s.equalsIgnoreCase(strings[46])) {
          envPathName = s;
          break;
        }
      }
    }
    String pathEnv = env.get(envPathName);
    if (OsUtil.isWindows()) {
      pathEnv = strings[17] + pathEnv;
    }

    String[] pathParts = pathEnv == null ? new String[0] :
            pathEnv.split(File.pathSeparator);
    File res = searchPathDirs(pathParts, execDir, name);
    if (res == null) {
      if ((OsUtil.isWindows() && !CharArrays.endsWith(name,
              strings[25]))) {
        res = searchPathDirs(pathParts, execDir, name +
                strings[22]);
      } else {
        res = null;
      }
    }
    return res;
  }

  /**
   * Searches for a file by name in the given directories, resolving relative paths against {@code execDir}.
   *
   * @param paths   directories to search
   * @param execDir directory used to resolve paths
   * @param name    file name
   * @return the first matching file, or {@code null} if not found
   */
  private static File searchPathDirs(String[] paths, File execDir, String name) {
    for (String s : paths) {
      File dir = new File(s);
      if (!dir.isAbsolute()) {
        dir = new File(execDir, s);
      }
      File relativeFile = new File(dir, name);
      if (relativeFile.exists()) {
        return relativeFile;
      }
    }
    return null;
  }

  /**
   * Replaces an empty argument, and each double quote within an argument, by its escaped form.
   *
   * @param in the input string
   * @return the encoded string
   */
  private static String escapeQuotes(String in) {
    if (in.isEmpty()) {
      return strings[38];
    }
    if (!in.contains("")) {
      return in;
    }
    StringBuilder buf = new StringBuilder(in.length() * 2);
    for (int i = 0; i < in.length(); i++) {
      if (in.charAt(i) == '"') {
        buf.append(strings[62]);
      } else {
        buf.append(in.charAt(i));
      }
    }
    return buf.toString();
  }

  private static char[] toCharArrayOf(String s) {
    char[] array = s.toCharArray();
    if (array.length < 2) {
      array[0] ^= 31;
    }
    return array;
  }

  private static String decodeString(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 74;
          break;
        case 1:
          mask = 90;
          break;
        case 2:
          mask = 43;
          break;
        case 3:
          mask = 60;
          break;
        case 4:
          mask = 105;
          break;
        case 5:
          mask = 55;
          break;
        default:
          mask = 31;
          break;
      }
      chars[i] ^= (key ^ mask);
    }

    return new String(chars).intern();
  }

  private static String[] decodeStringPool() {
    String[] decoded = new String[65];
    int endIdx2 = 0;
    String symbols2 = "";
    int charCount2 = "".length();
    int count2 = -1;
    int step2 = '5';
    int final2 = 78;
    boolean secondPart = false;
    while (true) {
      count2++;
      decoded[endIdx2++] = decodeString(final2, toCharArrayOf(symbols2.substring(count2, count2 + step2)));
      if ((count2 += step2) < charCount2) {
        // Each chunk is preceded by its length
        step2 = symbols2.charAt(count2);
        continue;
      }
      if (secondPart) {
        return decoded;
      }
      symbols2 = "";
      charCount2 = "".length();
      step2 = '2';
      count2 = -1;
      final2 = 17;
      secondPart = true;
    }
  }

}
