/*
 * Reads the program's command-line arguments into static fields and exposes them through static
 * getters, so the rest of the program queries options without holding a parser instance. parseArgs
 * walks the array left to right, maps each argument to an option number, then either sets a flag
 * or takes the next argument as that option's value. It returns false to tell the caller to stop.
 * All option names and messages come from the lookup table, which the static initializer fills
 * during class initialization, before any static method here runs.
 */
package unnamed;

import java.awt.Rectangle;

/**
 * Parses command-line arguments.
 */
public class CommandLineParser {
    
    // Command-line option flags
    private static boolean debugMode = false;
    /**
     * parseArgs only ever sets these flags to true and never clears them, so repeated calls
     * accumulate.
     */
    private static boolean quietMode = false;
    private static boolean overwrite = false;
    
    // Command-line provided values
    private static String inputFile = null;
    /**
     * Each value option overwrites its field, so when an option repeats, the last occurrence wins;
     * nothing is reset between parseArgs calls.
     */
    private static String outputDir = null;
    private static String configFile = null;
    private static String logFile = null;
    /**
     * Set only by option 11; it does not record that parseArgs has been called.
     */
    private static boolean parsed = false;
    private static String label = null;
    /**
     * Built from four integers in x, y, width, height order; stays null unless option 6 parses
     * successfully.
     */
    private static Rectangle windowBounds = null;
    
    /**
     * Gets the config file given on the command line, or null if not specified.
     */
    public static String getConfigFile() {
        return configFile;
    }
    
    /**
     * Gets the parsed window bounds, or null if not specified.
     */
    public static Rectangle getWindowBounds() {
        return windowBounds;
    }
    
    /**
     * Gets the output directory given on the command line, or null if not specified.
     */
    public static String getOutputDir() {
        return outputDir;
    }
    
    /**
     * Gets the label given on the command line, or null if not specified.
     */
    public static String getLabel() {
        return label;
    }
    
    /**
     * Gets the input file, or null if not specified.
     */
    public static String getInputFile() {
        return inputFile;
    }
    
    /**
     * Gets the log file path, or null if not specified.
     */
    public static String getLogFile() {
        return logFile;
    }
    
    /**
     * Checks if debug mode is enabled.
     */
    public static boolean isDebugMode() {
        return debugMode;
    }
    
    /**
     * Checks if quiet mode is enabled.
     */
    public static boolean isQuietMode() {
        return quietMode;
    }
    
    /**
     * Checks if overwrite mode is enabled.
     */
    public static boolean isOverwrite() {
        return overwrite;
    }
    
    /**
     * Checks if the parsed flag was given.
     */
    public static boolean isParsed() {
        return parsed;
    }
    
    /**
     * Parses command-line arguments.
     * Returns true if all arguments were accepted, false if an informational
     * option was handled or an error was reported.
     */
    public static boolean parseArgs(String[] args) {
        // Informational options that are only recognised on their own
        if (args.length == 1) {
            // With exactly one argument, two pairs of aliases are checked here and end parsing
            // early. The method returns false so the caller stops, even though nothing failed.
            if (args[0].equals(lookup[10]) || args[0].equals(lookup[4])) {
                String version = JavaVersionInfo.getDisplayName();
                Logger.print(lookup[18] + version);
                return false;
            } else if (args[0].equals(lookup[25]) || args[0].equals(lookup[9])) {
                Logger.print(lookup[8]);
                return false;
            }
        }
        
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            // Stays -1 for any argument no case recognises, which routes it to the default error
            // branch.
            int option = -1;
            
            // Map the argument to an option number
            switch (arg.hashCode()) {
                // Dispatch is on String.hashCode first and is then confirmed with equals, because
                // different strings can share a hash. A hash match with unequal text leaves option
                // at -1.
                case -1460542647:
                    if (arg.equals(lookup[23])) {
                        option = 10;
                    }
                    break;
                case -1100975042:
                    if (arg.equals(lookup[6])) {
                        option = 4;
                    }
                    break;
                case -937107307:
                    if (arg.equals(lookup[16])) {
                        option = 1;
                    }
                    break;
                case 1495:
                    if (arg.equals(lookup[7])) {
                        option = 3;
                    }
                    break;
                case 1496:
                    if (arg.equals(lookup[5])) {
                        option = 8;
                    }
                    break;
                case 1500:
                    if (arg.equals(lookup[1])) {
                        option = 0;
                    }
                    break;
                case 1501:
                    if (arg.equals(lookup[19])) {
                        option = 7;
                    }
                    break;
                case 1507:
                    if (arg.equals(lookup[14])) {
                        option = 9;
                    }
                    break;
                case 1510:
                    if (arg.equals(lookup[24])) {
                        option = 5;
                    }
                    break;
                case 46823:
                    if (arg.equals(lookup[2])) {
                        option = 2;
                    }
                    break;
                case 375270105:
                    if (arg.equals(lookup[13])) {
                        option = 6;
                    }
                    break;
                case 1832298133:
                    if (arg.equals(lookup[22])) {
                        option = 11;
                    }
                    break;
                default:
                    break;
            }
            
            // Option numbers 0 and 1 are aliases for quiet mode, as are 3 and 4 for the input
            // file.
            switch (option) {
                case 0:
                case 1:
                    quietMode = true;
                    break;
                case 2:
                    overwrite = true;
                    break;
                case 3:
                case 4:
                    // A value option needs a following argument, and ++i consumes it so the loop
                    // does not treat the value as an option. For example, with three arguments
                    // whose third is the option, i is 2, which equals args.length - 1, so parsing
                    // fails.
                    if (i < args.length - 1) {
                        inputFile = args[++i];
                    } else {
                        Logger.print(lookup[17] + arg + lookup[0]);
                        return false;
                    }
                    break;
                case 5:
                    if (i < args.length - 1) {
                        logFile = args[++i];
                    } else {
                        Logger.print(lookup[11] + arg + lookup[15]);
                        return false;
                    }
                    break;
                case 6:
                    if (i < args.length - 1) {
                        // The value is split into four integers
                        String resizeArg = args[++i];
                        // Exactly four pieces are required; each is parsed as an int before the
                        // Rectangle is built.
                        String[] parts = resizeArg.split("");
                        if (parts.length != 4) {
                            Logger.print(lookup[11] + resizeArg + lookup[21]);
                            return false;
                        }
                        
                        try {
                            int[] resizeArray = new int[parts.length];
                            for (int j = 0; j < parts.length; j++) {
                                // A non-integer piece throws NumberFormatException, caught below,
                                // so windowBounds keeps its previous value rather than being
                                // partly built.
                                resizeArray[j] = Integer.parseInt(parts[j]);
                            }
                            windowBounds = new Rectangle(resizeArray[0], resizeArray[1], resizeArray[2], resizeArray[3]);
                        } catch (NumberFormatException e) {
                            Logger.print(lookup[11] + resizeArg + lookup[3]);
                            return false;
                        }
                    } else {
                        Logger.print(lookup[11] + arg + lookup[27]);
                        return false;
                    }
                    break;
                case 7:
                    if (i < args.length - 1) {
                        outputDir = args[++i];
                    } else {
                        Logger.print(lookup[11] + arg + lookup[15]);
                        return false;
                    }
                    break;
                case 8:
                    if (i < args.length - 1) {
                        configFile = args[++i];
                    } else {
                        Logger.print(lookup[11] + arg + lookup[15]);
                        return false;
                    }
                    break;
                case 9:
                    if (i < args.length - 1) {
                        label = args[++i];
                    } else {
                        Logger.print(lookup[11] + arg + lookup[15]);
                        return false;
                    }
                    break;
                case 10:
                    debugMode = true;
                    break;
                case 11:
                    parsed = true;
                    break;
                default:
                    // An unrecognised argument prints an error and the usage text and aborts.
                    // Options already applied earlier in the loop remain set.
                    Logger.print(lookup[12] + arg + lookup[20]);
                    Logger.print(USAGE);
                    return false;
            }
        }
        
        // Reaching here means every argument matched an option and every value option had its
        // value.
        return true;
    }

    /**
     * Lets callers replace the input path after parsing, overriding any value from options 3 or 4.
     */
    public static void setInputFile(String path) {
        inputFile = path;
    }
    
    private static final String USAGE;
    private static final String[] lookup;

    // Decodes the string table from two encoded blocks
    static {
        // Builds the 28-entry table from two blocks of packed segments. The first segment's length
        // is held in whichChar. Every later length is stored as a char just before its segment,
        // and shift++ steps over it. The first block is decoded with key 68, the second with key
        // 101.
        String[] strings = new String[28];
        int idx = 0;
        String str = "";
        int ixc = str.length();
        char whichChar = '\u04c9';
        int shift = -1;
        xorLoop: while (true) {
            int key = 68;
            shift++;
            String seg = str.substring(shift, shift + whichChar);
            int state = -1;
            while (true) {
                String plain = decode(key, prepare(seg));
                switch (state) {
                    case 0:
                        strings[idx++] = plain;
                        // shift now indexes the length char of the next segment. Past the second
                        // block's end the table is complete, so the outer loop exits.
                        if ((shift += whichChar) < ixc) {
                            whichChar = str.charAt(shift);
                            break;
                        }
                        break xorLoop;
                    default:
                        strings[idx++] = plain;
                        if ((shift += whichChar) < ixc) {
                            whichChar = str.charAt(shift);
                            continue xorLoop;
                        }
                        // Move on to the second block
                        str = "";
                        // Resets the index and first length for the second block. Control then
                        // drops to the lines below, which read that block's first segment with key
                        // 101 and state 0.
                        ixc = str.length();
                        whichChar = '\u0492';
                        shift = -1;
                        break;
                }
                key = 101;
                shift++;
                seg = str.substring(shift, shift + whichChar);
                state = 0;
            }
        }
        // USAGE is assigned only after lookup is filled, since it is taken from entry 26.
        lookup = strings;
        USAGE = lookup[26];
    }

    /**
     * Copies the segment into a new char array, because decode mutates its argument in place. A
     * one-char segment is first XORed with 35.
     */
    private static char[] prepare(String s) {
        var c = s.toCharArray();
        if (c.length < 2)
            c[0] ^= (char) 35;
        return c;
    }

    /**
     * XORs each char with the key combined with one of seven constants chosen by position mod 7.
     * For example, at index 8, 8 % 7 = 1, so with key 68 the char is XORed with 68 ^ 26 = 94.
     * Interning lets equal entries share one String instance.
     */
    private static String decode(int key, char[] c) {
        for (int i = 0, j = c.length; i < j; i++)
            switch (i % 7) {
                case 0:
                    // The & 0xffff keeps the mask in char range, and the compound ^= narrows the
                    // int result back to char.
                    c[i] ^= (key ^ 74) & 0xffff;
                    break;
                case 1:
                    c[i] ^= (key ^ '\032') & 0xffff;
                    break;
                case 2:
                    c[i] ^= (key ^ 'w') & 0xffff;
                    break;
                case 3:
                    c[i] ^= (key ^ 'Z') & 0xffff;
                    break;
                case 4:
                    c[i] ^= (key ^ 'v') & 0xffff;
                    break;
                case 5:
                    c[i] ^= (key ^ 48) & 0xffff;
                    break;
                default:
                    c[i] ^= (key ^ '#') & 0xffff;
            }
        return new String(c).intern();
    }
}
