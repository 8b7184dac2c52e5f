package unnamed;

import javax.swing.JComboBox;

/** A combo box with an accessible name. */
public class LabeledComboBox<T> extends JComboBox<T> {
   public LabeledComboBox(String label) {
      this(true, label);
   }

   /** lightweightPopup: whether the list pops up inside the window rather than in a window of its own. */
   public LabeledComboBox(boolean lightweightPopup, String label) {
      setLightWeightPopupEnabled(lightweightPopup);
      getAccessibleContext().setAccessibleName(label);
   }
}
