/*
 * Declares accessors for a named font's metrics and bounding rectangle.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.Rectangle;

public interface FontInfo {

    String getName();
    FontMetrics getFontMetrics();
    Rectangle getBounds();

}
