package solsavo;

import javax.swing.Icon;

/** An icon that can be drawn at any size. */
public interface ResizableIcon extends Icon {
   void setup(int width, int height);
}
