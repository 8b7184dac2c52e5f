/*
 * Bit-flag mode values; the default mode is the multi mode.
 */
package unnamed;

public class ModeConstants {    
    public static final int MODE_SINGLE = 0x1;
    public static final int MODE_MULTI = 0x2;

    public static final int MODE_DEFAULT = MODE_MULTI;
}
