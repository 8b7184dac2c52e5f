package unnamed;

import java.awt.Dimension;

import javax.swing.JComboBox;

import solsavo.UndoComboBox;

/**
 * Just like the combo, with size-limiting getters.
 */

public class SizeLimitedComboBox<T> extends UndoComboBox<T> {

  private static final JComboBox<String> sizeReference;

  static {
    String[] options = new String[2];
    int count = 0;
    // encoded parts, each after the first prefixed by its length
    String packed = "";
    int length = packed.length();
    char partLength = '\u0003';
    int pos = -1;
    while (true) {
      pos++;
      options[count++] = decodeString(12, toXorChars(packed.substring(pos, pos + partLength)));
      if ((pos += partLength) >= length) {
        break;
      }
      partLength = packed.charAt(pos);
    }
    sizeReference = new UndoComboBox<String>(options[0]);
    sizeReference.addItem(options[1]);
  }

  private boolean layingOut;

  public SizeLimitedComboBox(String layoutKey) {
    super(layoutKey);
  }

  public SizeLimitedComboBox(T[] obj, String layoutKey) {
    super(obj, layoutKey);
  }

  @Override
  public void doLayout() {
    layingOut = true;
    super.doLayout();
    layingOut = false;
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    Dimension referenceSize = sizeReference.getPreferredSize();

    if (size.height > referenceSize.height) {
      size.height = referenceSize.height;
    }

    if (size.width > referenceSize.width) {
      size.width = referenceSize.width;
    }

    return size;
  }

  @Override
  public Dimension getSize() {
    Dimension size = super.getSize();

    if (layingOut) {
      return size;
    }

    Dimension preferredSize = super.getPreferredSize();

    if (preferredSize.width < size.width) {
      preferredSize.width = size.width;
    }

    return preferredSize;
  }

  @Override
  public void updateUI() {
    super.updateUI();
    sizeReference.updateUI();
  }
  
  static private char[] toXorChars(String namestr) {
    char[] name = namestr.toCharArray();
    if (name.length < 2) {
      name[0] ^= 58; // a single character gets an extra mask
    }
    return name;
  }
  
  // Reverses the XOR masking of an encoded constant.
  static private String decodeString(int i, char[] cs) {
    for (int length = cs.length, m, j = 0; length > j; j++) {
      switch (j % 7) {
      default:
        m = 58; 
        break;
      case 0:
        m = 59; 
        break;
      case 1:
        m = 86; 
        break;
      case 2:
        m = 113; 
        break;
      case 3:
        m = 30; 
        break;
      case 4:
        m = 16; 
        break;
      case 5:
        m = 54; 
        break;
      }
      cs[j] = (char) (cs[j] ^ (i ^ m));
    }
    return (new String(cs)).intern();
  }

}
