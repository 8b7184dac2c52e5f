/*
 * Mutable holder pairing a char array with an integer offset into it.
 */
package unnamed;

class DecodeBuffer {
   char[] chars;
   int offset;
}
