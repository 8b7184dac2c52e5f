package solsavo;

import java.awt.Paint;

/** What a drawn icon shows: its key and text, and the paints of its background and borders (null: none). */
public interface GIconData {
   Paint getBackgroundPaint(int width, int height, int style);

   Paint getBorderPaint(int width, int height, int style);

   String getKey();

   Paint getOutlinedBorderPaint(int width, int height, int style);

   String getText();
}
