package unnamed;

import java.awt.GraphicsConfiguration;

import javax.swing.JFrame;

import solsavo.GIconData;

/** A window of its own on the screen of the given configuration, with the icon text of the data as its name. */
public class ScreenFrame extends JFrame {
   final Object owner;
   final GIconData icon;

   public ScreenFrame(Object owner, String name, GIconData icon, GraphicsConfiguration screen) {
      super(screen);
      this.owner = owner;
      this.icon = icon;
      setName(name);
   }
}
