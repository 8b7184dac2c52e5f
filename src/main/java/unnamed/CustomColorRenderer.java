/*
 * Draws a square swatch of the colour box's selected colour in a blank left margin, one font size
 * plus four pixels wide.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/** Shows a colour box's custom colour: a swatch of it before the label. */
class CustomColorRenderer extends JLabel {
   final ColorChoiceComboBox box;

   CustomColorRenderer(ColorChoiceComboBox box, String label) {
      super(label);
      this.box = box;
      setBorder(BorderFactory.createEmptyBorder(0, getFont().getSize() + 4, 0, 0));
   }

   @Override
   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      int size = getFont().getSize();
      // Only the low 24 bits are used, so the swatch is always opaque.
      g.setColor(new Color(box.selectedValue & 0xffffff));
      g.fillRect(1, (getHeight() - size) / 2, size, size);
   }
}
