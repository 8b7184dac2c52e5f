package unnamed;

import java.awt.Color;
import java.awt.Font;

/** How a text view draws its text; null keeps the current font or colour. */
public class Style {
   Font font;
   Color foreground;
   Color background;
}
