package unnamed;

import javax.swing.JLabel;

/** Shows a scale in percent. */
public class ScaleLabel extends JLabel {
   public void setScale(double scale) {
      setText(Math.round(scale * 100) + "%");
   }
}
