package solsavo;

import javax.swing.Icon;

/** An icon drawn to a height it is given; its width follows from the height. */
public interface ResizableFlexWidthIcon extends Icon {
   void setHeight(int height);
}
