package unnamed;

import java.awt.Color;

/**
 * ColorPalette
 * 
 */
public interface ColorPalette {

  /**
   * 
   * @return Color
   */
  Color getPrimary();

  /**
   * 
   * @return Color
   */
  Color getSecondary();

  /**
   * 
   * @return Color
   */
  Color getAccent();

}
