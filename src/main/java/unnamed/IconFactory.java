package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.EnumSet;

import solsavo.ResizableIcon;

/** A plain icon drawn by code: a rounded box in a colour of its own with the initials of the icon's name. */
public class IconFactory implements ResizableIcon {
   /** The size of small icons, in pixels; the others follow from it. */
   public static int baseSize = 16;

   private final String name;
   private int width;
   private int height;
   /** The box's colour, or null for the name's own; the marks drawn in its corners. */
   private Color color;
   private EnumSet<WatchFlag> marks = EnumSet.noneOf(WatchFlag.class);

   IconFactory(String name, int size) {
      this.name = name;
      this.width = size;
      this.height = size;
   }

   public static IconFactory create(IconKey key, int size) {
      return new IconFactory(key.name(), size);
   }

   /** The key's icon in a colour, with marks: modification and access watches, masked, inaccessible. */
   public static IconFactory create(IconKey key, int size, Color color, EnumSet<WatchFlag> marks) {
      IconFactory icon = new IconFactory(key.name(), size);
      icon.color = color;
      icon.marks = marks;
      return icon;
   }

   @Override
   public void setup(int width, int height) {
      this.width = width;
      this.height = height;
   }

   @Override
   public int getIconWidth() {
      return width;
   }

   @Override
   public int getIconHeight() {
      return height;
   }

   @Override
   public void paintIcon(Component c, Graphics g, int x, int y) {
      Graphics2D g2 = (Graphics2D) g.create();
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      Color color = this.color != null ? this.color : Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.75f);
      g2.setColor(color);
      g2.fillRoundRect(x, y, width - 1, height - 1, width / 3, height / 3);
      g2.setColor(color.darker());
      g2.drawRoundRect(x, y, width - 1, height - 1, width / 3, height / 3);
      StringBuilder initials = new StringBuilder();
      for (String word : name.split("_")) {
         if (!word.isEmpty() && initials.length() < 2) {
            initials.append(word.charAt(0));
         }
      }
      g2.setColor(Color.WHITE);
      g2.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(6, height / 2)));
      FontMetrics metrics = g2.getFontMetrics();
      String text = initials.toString();
      g2.drawString(text, x + (width - metrics.stringWidth(text)) / 2,
            y + (height - metrics.getHeight()) / 2 + metrics.getAscent());
      int dot = Math.max(3, width / 4);
      if (marks.contains(WatchFlag.MODIFICATION_WATCHED)) {
         g2.setColor(Color.RED);
         g2.fillOval(x, y, dot, dot);
      }
      if (marks.contains(WatchFlag.ACCESS_WATCHED)) {
         g2.setColor(Color.BLUE);
         g2.fillOval(x + width - dot, y, dot, dot);
      }
      if (marks.contains(WatchFlag.MASKED)) {
         g2.setColor(new Color(128, 128, 128, 128));
         g2.fillRect(x, y, width, height);
      }
      if (marks.contains(WatchFlag.INACCESSIBLE)) {
         g2.setColor(Color.RED);
         g2.drawLine(x, y + height - 1, x + width - 1, y);
      }
      g2.dispose();
   }
}
