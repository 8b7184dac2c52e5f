/*
 * Pairs a Field with a numeric weight. toString joins the field's name, a fixed separator and the
 * weight. The separator is built once, when the class loads, by passing a constant through
 * prepareChars and decodeString.
 */
package solsavo.viewer.presentation;

import solsavo.viewer.jgrdi.Field;

class FieldWeight
{  
  FieldWeight (Field field, double weight)
  {
    this.field = field;
    this.weight = weight;
  }

  @Override public String toString ()
  {
    return (field.getName () + separator + weight);
  }

  /*
   * This is the field described by this object.
   */

  public Field field;

  public double weight;

  /**
   * XORs each char in place with key and the mask entry at index modulo seven, then interns the
   * resulting string.
   */
  private static String decodeString (int key, char [] chars)
  {
        int length = chars.length;
        for (int index = 0; index < length; index++)
            chars[index] ^= key ^ mask [index % 7];
        
        return (new String (chars)).intern ();
  }

  /**
   * A one-char input gets an extra XOR here before it reaches decodeString.
   */
  private static char [] prepareChars (String s)
  {
        char chars [] = s.toCharArray ();
        if (chars.length < 2)
            chars[0] ^= '\165';
        return chars;
    }

  private static final int mask [] = { 97, 63, 64, 108, 85, 13, 117 };

  private static final String separator = decodeString (27, prepareChars (""));
  
}
