/*
 * Implements SystemInfoProvider from static MainWindow, directory, project, editor and
 * release-registry lookups. Every fixed label comes from the strings table that the static
 * initializer builds once. The Java major, minor and increment given to the constructor are kept
 * only to feed createErrorReport. Methods that read ReleaseInfoRegistry.getCurrent() return null
 * when no release is registered, except getTitle, which falls back to a fixed entry.
 */
package unnamed;

import java.awt.Component;

class SystemReport implements SystemInfoProvider {
    final int javaMajor;
    final int javaMinor;
    final int javaIncrement;
    /**
     * Fixed labels indexed 0 to 14, filled once by the static initializer from two length-prefixed
     * tables.
     */
    private static final String[] strings;

    static {
        // Fifteen slots across both tables. The index runs on from the first table into the
        // second, so the entry order must match every strings[n] use below.
        String[] result = new String [15];
        int index = 0;
        String encoded = "";
        int length = encoded.length();
        char keyLen = 17;
        int pos = -1;

        // Each block is the keyLen chars after pos, and the char just past a block gives the next
        // block's length. The first table starts with length 17 and seed 118. When it runs out,
        // the code switches to the second table with length 126 and seed 43.
        outer:
        for (;;) {
            int seed = 118;
            // The increment steps over the length char (or from -1 to 0 at the start) so that the
            // block begins at its first data char.
            pos++;
            String block = encoded.substring(pos, pos + keyLen);
            int state = -1;
            for (;;) {
                char[] sub = toKeyChars(block);
                String decoded = decryptString(seed, sub);
                // A state of -1 means the first table. The default branch either loops back to
                // outer for the next block or, at the end of the table, falls through to set up
                // the second table. State 0 stays in the inner loop until the end and then
                // publishes result.
                switch (state) {
                case 0:
                    result[index++] = decoded;
                    if ((pos += keyLen) < length) {
                        keyLen = encoded.charAt(pos);
                        break;
                    }
                    strings = result;
                    break outer;

                default:
                    result[index++] = decoded;
                    if ((pos += keyLen) < length) {
                        keyLen = encoded.charAt(pos);
                        continue outer;
                    }
                    // Resetting pos to -1 lets the pos++ below land on index 0 of the second
                    // table.
                    encoded = "";
                    length = "".length();
                    keyLen = 126;
                    pos = -1;
                    break;
                }
                // Second table uses a different seed
                seed = 43;
                pos++;
                block = encoded.substring(pos, pos + keyLen);
                state = 0;
            }
        }
    }

    SystemReport(int major, int minor, int increment) {
        this.javaMajor = major;
        this.javaMinor = minor;
        this.javaIncrement = increment;
    }

    @Override
    public String buildReport() {
        // Debug mode picks a different opening line, entry 12 instead of 5.
        String intro = (MainWindow.isDebugMode() ? strings[12] : strings[5]);
        String rootDir = ProjectDirectories.getRootDir().getAbsolutePath();
        String appDir = StorageManager.getAppDir().getAbsolutePath();
        ProjectInfo project = OpenFile.getCurrentProject();
        String activeFile = Editor.getActiveFileName();
        String documentTitle = MainWindow.getMainWindow().getDocumentTitle();
        String defaultValue = CharsetDefaults.getInstance().getDefault(90);
        // Fixed labels separate each value. The project object is joined through its string form,
        // and the active file name and document title are split by a newline.
        return intro + strings[14] + rootDir +
                       strings[7] + appDir +
                       strings[4] + project +
                       strings[1] + activeFile + "\n" +
                                    documentTitle +
                       strings[10] + defaultValue;
    }

    @Override
    public String getVersionLine() {
        ReleaseInfo current = ReleaseInfoRegistry.getCurrent();
        // Null when no release is registered; otherwise the version followed by a fixed label.
        return (current == null) ? null : current.getVersion() + strings[3];
    }

    @Override
    public String getDetails() {
        ReleaseInfo current = ReleaseInfoRegistry.getCurrent();
        return (current == null) ? null : current.getDetails();
    }

    @Override
    public String getTitle() {
        ReleaseInfo current = ReleaseInfoRegistry.getCurrent();
        String title = (current == null) ? null : current.getTitle();
        // Covers both cases, no current release and a release without a title, with the fixed
        // entry 0.
        if (title == null) {
            title = strings[0];
        }
        return title;
    }

    @Override
    public String getContactUrl() {
        return strings[13];
    }

    @Override
    public String getFooter() {
        String footerBase;
        // Entry 2 is added between the two fixed footer parts only on Unix or macOS; other systems
        // get the two parts joined directly.
        if (OsUtil.isUnix() || OsUtil.isMacOs()) {
            footerBase = strings[2];
        } else {
            footerBase = "";
        }
        return strings[8] + footerBase +
               strings[9];
    }

    @Override
    public Component getParentComponent() {
        return MainWindow.getMainWindow();
    }

    @Override
    public String getAttachmentPath() {
        return null;
    }

    @Override
    public ErrorReport createErrorReport(Throwable throwable) {
        // Hands on the Java version parts stored at construction and two fixed entries, 11 and 6.
        return ErrorReportFactory.create(throwable, javaMajor, javaMinor, javaIncrement, strings[11], strings[6], true);
    }

    /**
     * Used only by the static initializer: a one-character input has that character XORed with
     * 0x3c, and longer input is returned unchanged.
     */
    private static char[] toKeyChars(String s){
        final char[] v = s.toCharArray();
        if (v.length < 2) {
            v[0] ^= 0x3c;
        }
        return v;
    }

    /**
     * Rewrites value in place, XORing each char with seed XOR a constant chosen by its index mod
     * 7, then returns the interned string.
     */
    private static String decryptString(int seed, char[] value) {

        for (int i = 0, n = value.length; i < n; i += 1) {
            int s = value[i];
            char ch;
            switch (i % 7) {
                case 0:
                    ch = (char)(93); break;
                case 1:
                    ch = (char)(100); break;
                case 2:
                    ch = (char)(76); break;
                case 3:
                    ch = (char)(115); break;
                case 4:
                    ch = (char)(46); break;
                case 5:
                    ch = (char)(77); break;
                default:
                    ch = (char)(60); break;
            }
            s = s ^ (seed ^ ch);
            value[i] = (char)s;
        }
        return new String(value).intern();
    }
}
