package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSlider;

/** The editor of a setting chosen from a range of whole numbers: a slider. */
public class RangeSlider extends JPanel implements FontSelection {
   private final JSlider slider;

   public RangeSlider(int min, int max, int value) {
      super(new BorderLayout());
      slider = new JSlider(min, max, value);
      add(slider, BorderLayout.CENTER);
   }

   @Override
   public Object getValue() {
      return slider.getValue();
   }

   @Override
   public void setValue(Object value) {
      slider.setValue(((Number) value).intValue());
   }

   @Override
   public void setEditable(boolean editable) {
      slider.setEnabled(editable);
   }
}
