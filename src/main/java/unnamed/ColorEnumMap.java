/*
 * Maps each ColorName ordinal to a switch index: BLUE to 1, RED to 2, GREEN to 3, and all others
 * to 0.
 */
package unnamed;

class ColorEnumMap {
  static final int[] ordinalMap = new int[ColorName.values().length];

  static {
    try {
      ordinalMap[ColorName.BLUE.ordinal()] = 1;
    }
    catch( NoSuchFieldError e ) {
    }
    try {
      ordinalMap[ColorName.RED.ordinal()] = 2;
    }
    catch( NoSuchFieldError e ) {
    }
    try {
      ordinalMap[ColorName.GREEN.ordinal()] = 3;
    }
    catch( NoSuchFieldError e ) {
    }
  } // <clinit>

}
