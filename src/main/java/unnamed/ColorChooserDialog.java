package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JDialog;

/**
 * Diese Klasse repräsentiert den Dialog zur Farb-Auswahl.
 * 
 */
public final class ColorChooserDialog {

  private static JColorChooser colorChooser;

  private static Color selectedColor;

  private ColorChooserDialog() {
  }

  /**
   * Zeigt ein Farbauswahlfenster mit der vorgegebenen Farbe an.
   * 
   * @param parent
   * @param text
   * @param color
   * @return Color oder null
   */
  public static Color showColorDialog( final Component parent, final String text, final Color color ) {
    if( colorChooser == null ) {
      colorChooser = new JColorChooser();
    }
    colorChooser.setColor( color == null ? Color.WHITE : color );

    ActionListener actionListener = ae -> selectedColor = colorChooser.getColor();

    JDialog dialog = JColorChooser.createDialog( parent, text, true, colorChooser, actionListener, null );
    selectedColor = null;
    dialog.pack();
    dialog.setVisible( true );
    return selectedColor;
  }
}
