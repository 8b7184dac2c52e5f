/*
 * Keeps a slider and a label in step with a TimeControl's delay in both directions: moving the
 * slider encodes its position into a delay, and a listener on the control decodes each new delay
 * back into the slider position.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/** A slider for an animation delay; it follows the delay when another entry changes it. */
public class DelayHandle extends JPanel {
   private static final int STEPS = 40;
   final DelayListener listener;

   public DelayHandle(TimeControl control) {
      super(new BorderLayout());
      JSlider slider = new JSlider(0, STEPS, TimeControl.decodeDelay(control.getDelay()));
      JLabel label = new JLabel();
      // The label shows the current delay from the start, not only after a change.
      control.updateLabel(label);
      slider.addChangeListener(e -> control.setDelay(TimeControl.encodeDelay(slider.getValue())));
      listener = delay -> {
         slider.setValue(TimeControl.decodeDelay(delay));
         control.updateLabel(label);
      };
      control.addListener(listener);
      add(slider, BorderLayout.CENTER);
      add(label, BorderLayout.EAST);
   }
}
