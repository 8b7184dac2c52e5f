/*
 * Builds a button labelled % that, when pressed, pops up a slider just below itself; every move of
 * the slider hands the slider to the caller's consumer.
 */
package unnamed;

import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;

/** The zoom button: it pops up a slider from 50 to 400 percent. */
public final class ButtonFactory {
   private ButtonFactory() {
   }

   public static JButton create(Consumer<JSlider> onZoom, boolean vertical) {
      JButton button = new JButton("%");
      // Runs from 50 to 400 and starts at 100; the flag picks the orientation.
      JSlider slider = new JSlider(vertical ? JSlider.VERTICAL : JSlider.HORIZONTAL, 50, 400, 100);
      slider.addChangeListener(e -> onZoom.accept(slider));
      JPopupMenu popup = new JPopupMenu();
      popup.add(slider);
      button.addActionListener(e -> popup.show(button, 0, button.getHeight()));
      return button;
   }
}
