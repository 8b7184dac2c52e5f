package unnamed;

import java.awt.Color;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import solsavo.Colors;

/** The theme's colours, by role. */
public final class ColorScheme {
   private static ColorScheme current = new ColorScheme();
   /** The states icons are drawn in (as ImageExporter writes them), each named in the file suffix. */
   private boolean stateOne;
   private boolean stateTwo;
   private boolean stateThree;

   private final Map<Colors, Color> colors = new EnumMap<>(Colors.class);

   private ColorScheme() {
      colors.put(Colors.FG, new Color(33, 33, 33));
      colors.put(Colors.BG, Color.WHITE);
      colors.put(Colors.BG_BLUE, new Color(0, 90, 200));
      colors.put(Colors.BG_RED, new Color(200, 40, 40));
      colors.put(Colors.BG_GREEN, new Color(40, 150, 60));
      colors.put(Colors.HL_RED, new Color(255, 90, 90));
      colors.put(Colors.HL_BLUE, new Color(90, 160, 255));
   }

   public static ColorScheme getInstance() {
      return current;
   }

   public static ColorScheme current() {
      return current;
   }

   /** A new scheme in no state, from now on the current one. */
   public static ColorScheme create() {
      current = new ColorScheme();
      return current;
   }

   /** The first state is the dark one. */
   public boolean isDark() {
      return stateOne;
   }

   public void setStateOne(boolean on) {
      stateOne = on;
   }

   public void setStateTwo(boolean on) {
      stateTwo = on;
   }

   public void setStateThree(boolean on) {
      stateThree = on;
   }

   /** The suffix of files drawn in the scheme's states: "_" and the numbers of the states that are on, or "". */
   public String getSuffix() {
      String states = (stateOne ? "1" : "") + (stateTwo ? "2" : "") + (stateThree ? "3" : "");
      return states.isEmpty() ? "" : "_" + states;
   }

   /** The border under a menu bar inside a dialog: a line in the foreground colour. */
   public Border getMenuBarBorder() {
      return BorderFactory.createMatteBorder(0, 0, 1, 0, getColor(Colors.FG));
   }

   /** The border around a scroll pane's view: a thin line in the foreground colour. */
   public Border getViewportBorder() {
      return BorderFactory.createLineBorder(getColor(Colors.FG));
   }

   /** The border of panels that stand out: a thin line in the foreground colour. */
   public Border getPanelBorder() {
      return BorderFactory.createLineBorder(getColor(Colors.FG));
   }

   public Color getColor(Colors color) {
      return colors.get(color);
   }
}
