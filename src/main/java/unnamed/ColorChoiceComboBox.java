package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComboBox;

class ColorChoiceComboBox extends FlexibleComboBox<String>
implements FontSelection {

  /**
   * Option flags selecting which fixed choices are offered.
   */
  public final static int FLAG_VALUE2 = 1;
  public final static int FLAG_VALUE1 = 2;
  public final static int FLAG_VALUE0 = 4;

  private final JComboBox<Object> delegate;
  private final Component customItemRenderer;
  int selectedValue;
  private boolean updating;
  
  private final static String[] labels;
  
  static {
    String[] options = new String[10];
    int count = 0;
    // encoded parts, each after the first prefixed by its length
    String packed = "";
    int length = packed.length();
    char partLength = '\u0004';
    int pos = -1;
    while (true) {
      pos++;
      options[count++] = decodeString4(110, toXorChars(packed.substring(pos, pos + partLength)));
      if ((pos += partLength) >= length) {
        break;
      }
      partLength = packed.charAt(pos);
    }
    // the remaining parts come from a second packed string with another key
    packed = "";
    length = packed.length();
    partLength = '\u0004';
    pos = -1;
    while (true) {
      pos++;
      options[count++] = decodeString4(9, toXorChars(packed.substring(pos, pos + partLength)));
      if ((pos += partLength) >= length) {
        break;
      }
      partLength = packed.charAt(pos);
    }
        labels = options;
  }

  ColorChoiceComboBox(int options, String layoutKey){
    super(layoutKey);

    super.setEditable(false);

    if ((options & FLAG_VALUE2) != 0) {
      addItem( labels[4] );
    }

    if ((options & FLAG_VALUE1) != 0) {
      addItem( labels[8] );
    }

    if ((options & FLAG_VALUE0) != 0) {
      addItem( labels[3] );
    }

    addItem( labels[7] );
    delegate = new SizeLimitedComboBox<Object>(labels[1]);

    customItemRenderer = new CustomColorRenderer(this, labels[7]);

    setRenderer((list, value, index, isSelected, cellHasFocus) -> {
        if (index < 0) {
          if (value == null || labels[2].equals(value)) {
            return customItemRenderer;
          }
        }
        return delegate.getRenderer().
          getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    });

    addActionListener((event) -> {
        if (updating) {
          return;
        }

        Object item = getSelectedItem();

        if (labels[7].equals(item)) {
          Color c = ColorChooserDialog.showColorDialog(this, labels[6],
            new Color(selectedValue & 0x00ffffff));

          if (c != null) {
            selectedValue = 0xff000000 | c.getRGB();
          }

          updating = true;
          setSelectedItem(null);
          updating = false;
        }
        else if (labels[3].equals(item)) {
			selectedValue = 0;
		} else if (labels[4].equals(item)) {
			selectedValue = 2;
		} else if (labels[8].equals(item)) {
			selectedValue = 1;
		}

        repaint();
    });
  }

  @Override
  public Object getValue(){
    return Integer.valueOf( selectedValue );
  }

  @Override
  public void setEditable(boolean val){
    super.setEnabled( val ); // non-editable JComboBox
  }

  @Override
  public void setValue(Object value){
    selectedValue = ((Integer) value).intValue();
    updating = true;
    if (selectedValue == 0) {
		setSelectedItem(labels[5]);
	} else if (selectedValue == 2) {
		setSelectedItem(labels[9]);
	} else if (selectedValue == 1) {
		setSelectedItem(labels[0]);
	} else {
		setSelectedItem(null);
	}
    updating = false;
    repaint();
  }

  @Override
  public void updateUI() {
    super.updateUI();

    if (delegate != null) {
      delegate.updateUI();
    }
  }
  
  static private char[] toXorChars(String namestr) {
    char[] name = namestr.toCharArray();
    if (name.length < 2) {
      name[0] ^= 15; // a single character gets an extra mask
    }
    return name;
  }
  
  // Reverses the XOR masking of an encoded constant.
  static private String decodeString4(int i, char[] cs) {
    for (int length = cs.length, m, j = 0; length > j; j++) {
      switch (j % 7) {
      default:
        m = 15; 
        break;
      case 0:
        m = 88; 
        break;
      case 1:
        m = 67; 
        break;
      case 2:
        m = 81; 
        break;
      case 3:
        m = 58; 
        break;
      case 4:
        m = 109; 
        break;
      case 5:
        m = 83; 
        break;
      }
      cs[j] = (char) (cs[j] ^ (i ^ m));
    }
    return (new String(cs)).intern();
  }

}
