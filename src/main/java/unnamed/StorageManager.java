/*
 * Chooses and prepares the directories the program stores its files in, holding them in static
 * fields that the getters expose. findDirectory settles the application directory, either from an
 * absolute path it is given or from the user's home (or a natively resolved location), then
 * creates and checks a fixed chain of subdirectories beneath it, returning the first error message
 * or null. setRootDirectory separately sets a root directory and a data directory inside it, and
 * marks the manager ready only when both accept a temporary file. All names and message text come
 * from a string table built once by the static initializer.
 */
package unnamed;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import nativ.NativeLookup;
import nativ.NativeLookupException;

public final class StorageManager {
    /**
     * Set to true only by reset(false); nothing in this class sets it back to false.
     */
    private static boolean released;
    private static File rootDir;
    private static File dataDir;
    private static File appDir;
    private static File configDir;
    private static File cacheDir;
    private static File logDir;
    /**
     * Set to true only by setRootDirectory after both write tests pass, and cleared by
     * reset(true).
     */
    private static boolean ready;
    /**
     * Filled once by the static initializer; every name and message in the class is read from it
     * by index.
     */
    private static final String[] STRINGS;

    // Decodes the string table in two passes, each with its own key.
    static {
        String[] decodedStrings = new String[55];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char partLength = '\'';
        // pos rests on a length character, and each substring is preceded by pos++ to step past
        // it, so starting at -1 makes the first part begin at index 0.
        int pos = -1;
        outer: while (true) {
            int key = 80;
            pos++;
            String part = encoded.substring(pos, pos + partLength);
            // Stage -1 selects the first pass (key 80, default branch) and stage 0 the second pass
            // (key 42); count keeps running, so second-pass entries follow first-pass ones in the
            // same array.
            int stage = -1;
            while (true) {
                String decoded = decrypt(key, toChars(part));
                switch (stage) {
                    case 0:
                        decodedStrings[count++] = decoded;
                        if ((pos += partLength) < encodedLength) {
                            partLength = encoded.charAt(pos);
                            break;
                        }
                        // Only the end of the second pass publishes the array and leaves both
                        // loops.
                        STRINGS = decodedStrings;
                        break outer;
                    default:
                        decodedStrings[count++] = decoded;
                        if ((pos += partLength) < encodedLength) {
                            partLength = encoded.charAt(pos);
                            continue outer;
                        }
                        // When the first source runs out, the second source and its first length
                        // are loaded, and breaking out of the switch falls through to set key 42
                        // and stage 0.
                        encoded = "";
                        encodedLength = ""
                                .length();
                        partLength = '\u0012';
                        pos = -1;
                        break;
                }
                key = 42;
                pos++;
                part = encoded.substring(pos, pos + partLength);
                stage = 0;
            }
        }
    }

    private StorageManager() {
    }

    /**
     * Both branches leave rootDir and dataDir untouched; true clears only the ready flag, while
     * false drops the application, config, cache and log directories.
     */
    public static void reset(boolean log) {
        if (log) {
            ready = false;
        } else {
            cacheDir = null;
            configDir = null;
            appDir = null;
            released = true;
            logDir = null;
        }
    }

    /**
     * Writability is proven by creating and deleting a temporary file; any IOException, including
     * a missing directory, yields false, and a failed delete is handed to FileUtils.deleteOrWarn
     * without changing the result.
     */
    public static boolean canWriteTo(File directory) {
        try {
            File tmp = File.createTempFile(STRINGS[30], null, directory);
            FileUtils.deleteOrWarn(tmp, STRINGS[41]);
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    public static File getAppDir() {
        return appDir;
    }

    public static File getDataDir() {
        return dataDir;
    }

    public static File getLogDir() {
        return logDir;
    }

    public static File getRootDir() {
        return rootDir;
    }

    public static boolean isReleased() {
        return released;
    }

    public static boolean setRootDirectory(String rawName, Component parent) {
        File newRoot = new File(rawName);
        if (!newRoot.isAbsolute()) {
            MessageDialog.showError(parent, STRINGS[26] + rawName + STRINGS[13]);
            return false;
        }
        if (FileUtils.isAncestor(appDir, newRoot)) {
            MessageDialog.showError(parent, STRINGS[49] + rawName + STRINGS[54]);
            return false;
        }
        // mkdir creates a single level, so a root whose parent is missing fails here.
        if (!(newRoot.exists() || newRoot.mkdir())) {
            MessageDialog.showError(parent, STRINGS[17] + rawName + STRINGS[42]);
            return false;
        }
        if (validateDirectory(newRoot, STRINGS[39], true, parent) != null) {
            return false;
        }
        // Both fields are replaced before the data directory is validated, so a false return after
        // this point leaves them set to the new location.
        rootDir = newRoot;
        dataDir = new File(rootDir, STRINGS[29]);
        // A failed creation is only logged; validateDirectory below decides whether to reject.
        if (!(dataDir.exists() || dataDir.mkdir())) {
            File file = dataDir;
            Logger.log(STRINGS[28] + file + STRINGS[50]);
        }
        if (validateDirectory(dataDir, STRINGS[44], true, parent) != null) {
            return false;
        }
        // True is returned even if a write test fails; ready then keeps its previous value.
        if (canWriteTo(rootDir) && canWriteTo(dataDir)) {
            ready = true;
        }
        return true;
    }

    public static String findDirectory(String rawDirPath) {
        return findDirectory(rawDirPath, true);
    }

    /**
     * The recursive call passes false for allowFallback, so the Windows retry happens at most
     * once.
     */
    private static String findDirectory(String rawDirPath, boolean allowFallback) {
        boolean autoSelect = rawDirPath == null;
        String home = System.getProperty(STRINGS[23]);
        String linksTo = null;
        // The parent of the natively resolved path is kept only when it exists and differs from
        // home; a lookup exception leaves it null.
        if (OsUtil.hasNativeSupport()) {
            try {
                linksTo = new File(NativeLookup.resolvePath(STRINGS[34])).getParent();
                if (linksTo == null || linksTo.equals(home)) {
                    linksTo = null;
                } else if (!new File(linksTo).exists()) {
                    linksTo = null;
                }
            } catch (NativeLookupException expected) {
            }
        }
        if (rawDirPath == null) {
            appDir = new File(home, STRINGS[43]);
            // The linked location is used only when the default under home is absent and the
            // linked one exists; home is switched too, so the later fallback is built under it.
            if ((linksTo != null) && !appDir.exists()) {
                File linkedAppDir = new File(linksTo, STRINGS[40]);
                if (linkedAppDir.exists()) {
                    appDir = linkedAppDir;
                    home = linksTo;
                }
            }
        } else {
            appDir = new File(rawDirPath);
            if (!appDir.isAbsolute()) {
                return STRINGS[27] + rawDirPath + STRINGS[53];
            }
            appDir = FileUtils.canonicalFile(appDir);
        }
        if (!(appDir.exists() || appDir.mkdir())) {
            // Only an auto-selected directory on a non-Windows system gets a second name to try;
            // the other cases just log the failure.
            if (autoSelect && OsUtil.isWindows()) {
                Logger.log(STRINGS[36] + appDir.getAbsolutePath() + STRINGS[14]);
            } else if (autoSelect) {
                appDir = new File(home, STRINGS[32]);
                if (!(appDir.exists() || appDir.mkdir())) {
                    Logger.log(STRINGS[16] + appDir.getAbsolutePath() + STRINGS[14]);
                }
            } else {
                Logger.log(STRINGS[16] + appDir.getAbsolutePath() + STRINGS[14]);
            }
        }
        String result = validateDirectory(appDir, STRINGS[46], false, null);
        if (result != null) {
            // The retry needs an auto-selected first attempt on Windows; it joins the environment
            // value, File.separator and STRINGS[40], so a value of D:\x gives D:\x\ followed by
            // that name.
            if (!autoSelect || !allowFallback || !OsUtil.isWindows()) {
                return result;
            }
            String home2 = System.getenv(STRINGS[47]);
            if (home2 != null) {
                return findDirectory(home2 + File.separator + STRINGS[40], false);
            }
            return result;
        }
        // This directory and its two children are best effort: failures are logged but never
        // returned, and the children are tried only if it exists.
        File baseDir = new File(appDir, STRINGS[12]);
        if (!(baseDir.exists() || baseDir.mkdir())) {
            Logger.log(STRINGS[6] + baseDir.getAbsolutePath() + STRINGS[14]);
        }
        if (baseDir.exists()) {
            File test1 = new File(baseDir, STRINGS[7]);
            if (!(test1.exists() || test1.mkdir())) {
                Logger.log(STRINGS[15] + test1.getAbsolutePath() + STRINGS[14]);
            }
            File test2 = new File(baseDir, STRINGS[1]);
            if (!(test2.exists() || test2.mkdir())) {
                Logger.log(STRINGS[48] + test2.getAbsolutePath() + STRINGS[14]);
            }
        }
        // Config, cache and log are handled in that order; the first failed validation returns its
        // message before the later fields are reassigned.
        configDir = new File(appDir, STRINGS[2]);
        if (!(configDir.exists() || configDir.mkdir())) {
            Logger.log(STRINGS[5] + configDir.getAbsolutePath() + STRINGS[14]);
        }
        result = validateDirectory(configDir, STRINGS[35], false, null);
        if (result != null) {
            return result;
        }
        cacheDir = new File(appDir, STRINGS[33]);
        if (!(cacheDir.exists() || cacheDir.mkdir())) {
            Logger.log(STRINGS[24] + cacheDir.getAbsolutePath() + STRINGS[14]);
        }
        result = validateDirectory(cacheDir, STRINGS[31], false, null);
        if (result != null) {
            return result;
        }
        logDir = new File(appDir, STRINGS[52]);
        if (!(logDir.exists() || logDir.mkdir())) {
            Logger.log(STRINGS[45] + logDir.getAbsolutePath() + STRINGS[14]);
        }
        // Null here means every directory in the chain passed validation.
        return validateDirectory(logDir, STRINGS[3], false, null);
    }

    public static boolean isReady() {
        return ready;
    }

    public static File getConfigDir() {
        return configDir;
    }

    public static File getCacheDir() {
        return cacheDir;
    }

    /**
     * Returns null only for an existing directory whose list() is non-null; otherwise the first
     * failing test picks one message: missing with a missing parent, missing with an existing
     * parent, missing with no parent, not a directory, or unlistable.
     */
    private static String validateDirectory(File dir, String name, boolean debug, Component parent) {
        String errMsg = null;
        if (!dir.exists()) {
            File parentDir = dir.getParentFile();
            if ((parentDir != null) && !parentDir.exists()) {
                errMsg = STRINGS[4] + name + STRINGS[9] + dir.getAbsolutePath() + STRINGS[19] + parentDir.getAbsolutePath() + STRINGS[25];
            } else if (parentDir != null) {
                errMsg = STRINGS[37] + name + STRINGS[8] + dir.getAbsolutePath() + STRINGS[38] + parentDir.getAbsolutePath() + STRINGS[20];
            } else {
                errMsg = STRINGS[37] + name + STRINGS[8] + dir.getAbsolutePath() + STRINGS[10];
            }
        } else if (!dir.isDirectory()) {
            errMsg = STRINGS[21] + name + STRINGS[18] + dir.getAbsolutePath() + STRINGS[0];
        } else if (dir.list() == null) {
            errMsg = STRINGS[11] + name + STRINGS[22] + dir.getAbsolutePath() + STRINGS[51];
        }
        // Equivalent to errMsg != null && debug; findDirectory passes false, so it gets the
        // message without a dialog.
        if (!((errMsg == null) || !debug)) {
            MessageDialog.showError(parent, errMsg);
        }
        return errMsg;
    }

    // Single-character parts get an extra mask before decryption.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x40;
        }
        return chars;
    }

    /**
     * Each character is XORed with key ^ mask, the mask cycling with position modulo 7; at
     * position 8, 8 % 7 = 1 gives mask 62, and with key 80 the combined value is 80 ^ 62 = 110.
     */
    private static String decrypt(int key, char[] chars) {
        int length = chars.length;
        for (int pos = 0; pos < length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 48;
                    break;
                case 1:
                    mask = 62;
                    break;
                case 2:
                    mask = 93;
                    break;
                case 3:
                    mask = 71;
                    break;
                case 4:
                    mask = 110;
                    break;
                case 5:
                    mask = 120;
                    break;
                default:
                    mask = 64;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        }
        // The result is interned, so equal entries share a single String instance.
        return new String(chars).intern();
    }
}
