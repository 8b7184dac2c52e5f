/*
 * Small check box that overrides an associated FontSelection editor. Checking it saves the
 * editor's current value, makes the editor non-editable and pushes the selected value into it;
 * unchecking it restores editability and the saved value. itemStateChanged drives this through
 * applyValue, and getValue reports the editor's live value only while the box is unchecked. Sizing
 * follows a shared reference JCheckBox and the look and feel's icon, and paintComponent draws its
 * own etched box and filled mark.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;

import solsavo.Colors;

/**
 * Uses a checkbox to toggle between unselected and selected values. Size-limited
 * for unobtrusive embedding.
 */

class ToggleCheckBox extends JCheckBox implements ItemListener {

  private static Icon cachedIcon;

  private final static Border largeBorder = BorderFactory.createCompoundBorder(
      BorderFactory.createEmptyBorder(2, 2, 2, 2),
      BorderFactory.createEtchedBorder());
  private final static Border mediumBorder = BorderFactory.createCompoundBorder(
      BorderFactory.createEmptyBorder(1, 1, 1, 1),
      BorderFactory.createEtchedBorder());
  private final static Border smallBorder = BorderFactory
      .createEtchedBorder();
  private static final JCheckBox sizeReference = new JCheckBox("");


  protected boolean selectedState;

  private FontSelection editor;
  private Object selectedValue;
  private Object unselectedValue;
  
  private static final String iconKey = decodeString(91, toXorChars(""));

  /**
   * Creates a disabled checkbox showing the given state.
   */

  ToggleCheckBox(boolean selected) {
    setMargin(new Insets(0, 0, 0, 0));
    setSelected(selected);
    setEnabled(false);
  }

  /**
   * Creates a checkbox which can be toggled on and off. The associated editor is
   * made non-editable while the checkbox is selected.
   */

  ToggleCheckBox(FontSelection editor) {
    this.editor = editor;
    // selectedState starts false, so the first event that matters is a change to checked.
    addItemListener(this);
  }

  ToggleCheckBox(FontSelection editor, boolean selected) {
    this(editor);
    // This runs after the listener is registered, so passing true already saves and locks the
    // editor's value.
    setSelected(selected);
  }


  private static void setCachedIcon(Icon icon) {
    cachedIcon = icon;
  }

  @Override
  public Dimension getMinimumSize() {
    Dimension minimum = sizeReference.getMinimumSize();
    minimum.width = minimum.height;
    return minimum;
  }

  @Override
  public Dimension getPreferredSize() {
    // The icon is cached across all instances; updateUI clears it so that a new look and feel is
    // queried again.
    if (cachedIcon == null) {
      setCachedIcon(UIManager.getIcon(iconKey)); 
    }
    // This is three fifths of the reference height, rounded: a height of 23 gives (69 + 2) / 5 =
    // 14.
    int z = (sizeReference.getPreferredSize().height * 3 + 2) / 5;

    if (cachedIcon != null && cachedIcon.getIconHeight() > z) {
      z = cachedIcon.getIconHeight();
    }

    return new Dimension(z, z);
  }

  public JComponent getEditorComponent() {
    return (JComponent) editor;
  }

  /**
   * Returns the editor's value, or the saved unselected value while selected.
   */

  public Object getValue() {
    if (!isSelected()) {
      return editor.getValue();
    }

    // While checked, the editor shows the selected value, so the value saved before checking is
    // returned instead.
    return unselectedValue;
  }

  /**
   * Implementation of ItemListener.
   */

  @Override
  public void itemStateChanged(ItemEvent event) {
    boolean changedState = isSelected();

    if (changedState == selectedState) {
      return;
    }

    selectedState = changedState;

    if (selectedState) {
      // The value is saved before the editor is locked and overwritten, so it can be restored
      // later.
      unselectedValue = editor.getValue();
      editor.setEditable(false);
    }
    else { 
    	editor.setEditable(true);
    }
    applyValue();
  }

  /* Paint the checkbox manually. */

  @Override
  public void paintComponent(Graphics g) {
    // Set the background.

    Rectangle bounds = getBounds();

    // getBounds is in parent coordinates; zeroing x and y fills the component's own area.
    bounds.x = 0;
    bounds.y = 0;

    g.setColor(getBackground());
    g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);

    Dimension size = getSize();
    Dimension preferredSize = getPreferredSize();
    // The box is drawn as a square no larger than the shorter side; for example, a 30x12 component
    // with a 14x14 preferred size draws a 12x12 box.
    int z = Math.min(size.height, size.width);

    if (preferredSize.height > z) {
      preferredSize = new Dimension(z, z);
    }

    Border border;

    // A box of 21 or more pixels gets 2 pixels of padding, 16 to 20 pixels gets 1 pixel, and 15 or
    // fewer gets the bare etched border.
    if (preferredSize.height > 20) {
      border = largeBorder;
    }
    else if (preferredSize.height > 15) {
      border = mediumBorder;
    }
    else {
      border = smallBorder;
    }

    int x = (size.width - preferredSize.width) / 2;
    int y = (size.height - preferredSize.height) / 2;
    border.paintBorder(this, g, x, y, preferredSize.width, preferredSize.height);

    if (isSelected()) {
      Insets borderInsets = border.getBorderInsets(this);

      x += borderInsets.left;
      y += borderInsets.top;
      preferredSize.width -= borderInsets.left + borderInsets.right;
      preferredSize.height -= borderInsets.top + borderInsets.bottom;
      g.setColor(ColorScheme.getInstance().getColor(Colors.FG));

      // the filled mark is inset by a quarter of the box on each side
      int dw = preferredSize.width / 4;
      // Example: a 10x10 interior gives dw = dh = 2 and a mark 10 - 2 - 2 - 1 = 5 pixels on each
      // side.
      int dh = preferredSize.height / 4;
      g.fillRect(x + dw, y + dh, preferredSize.width - dw - dw - 1,
          preferredSize.height - dh - dh - 1);
    }
  }

  public void applyValue() {
    if (isSelected())
    {
      if (selectedValue != null) {
        editor.setValue(selectedValue);
      }
    }
    else
    {
      if (unselectedValue != null) {
        editor.setValue(unselectedValue);
      }
    }
  }

  /* Set a new selected value. */
  public void setSelectedValue(
      Object value
  ){
    selectedValue = value;
    // The value is pushed at once only while checked; otherwise it waits for the next check.
    if (isSelected() && selectedValue != null) 
      editor.setValue(selectedValue); 
  }


  /* Set a new unselected value. */
  public void setUnselectedValue(
      Object value
  ){
    unselectedValue = value;
    // If the box is checked, applyValue pushes the selected value again rather than this one.
    applyValue();
  }


  @Override
  public void updateUI() {
    sizeReference.updateUI();
    super.updateUI();

    setCachedIcon(null);
  }
  
  static private char[] toXorChars(String namestr) {
    char[] name = namestr.toCharArray();
    if (name.length < 2) {
      name[0] ^= 103; // a single character gets an extra mask
    }
    return name;
  }
  
  // Reverses the XOR masking of an encoded constant.
  static private String decodeString(int i, char[] cs) {
    for (int length = cs.length, m, j = 0; length > j; j++) {
      switch (j % 7) {
      default:
        m = 103; 
        break;
      case 0:
        m = 119; 
        break;
      case 1:
        m = 73; 
        break;
      case 2:
        m = 73; 
        break;
      case 3:
        m = 61; 
        break;
      case 4:
        m = 44; 
        break;
      case 5:
        m = 29; 
        break;
      }
      cs[j] = (char) (cs[j] ^ (i ^ m));
    }
    return (new String(cs)).intern();
  }

}
