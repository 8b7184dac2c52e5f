package unnamed;

import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/** Swing helpers for painting and measuring text; shares SwingUtil's. */
public class SwingUtils extends SwingUtil {
   /** Turns antialiasing of shapes and text on or off. */
   public static void setRenderingHints(Graphics2D g, boolean antialias) {
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            antialias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
      g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
            antialias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
   }

   /** Turns smooth text on or off. */
   public static void setTextAntialiasing(Graphics2D g, boolean on) {
      g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
            on ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
   }

   /** The width of the text as the graphics draws it, rounded up. */
   public static int stringWidth(String text, FontMetrics metrics, Graphics g) {
      return substringWidth(text, 0, text.length(), metrics, g);
   }

   public static int substringWidth(String text, int begin, int end, FontMetrics metrics, Graphics g) {
      return (int) Math.ceil(metrics.getStringBounds(text, begin, end, g).getWidth());
   }

   /** The text in the box's editor, or the selected item's text when the box is not editable. */
   public static String currentText(JComboBox<?> box) {
      if (box.isEditable() && box.getEditor().getEditorComponent() instanceof JTextComponent) {
         return ((JTextComponent) box.getEditor().getEditorComponent()).getText();
      }
      return box.getSelectedItem() == null ? "" : box.getSelectedItem().toString();
   }

   /** The item in the box's editor: the typed text, or the chosen item. */
   public static Object getEditedItem(JComboBox<?> box) {
      return box.isEditable() ? box.getEditor().getItem() : box.getSelectedItem();
   }

   /** The screen's resolution in dots per inch. */
   public static int getScreenDpi() {
      return GraphicsEnvironment.isHeadless() ? 96 : Toolkit.getDefaultToolkit().getScreenResolution();
   }

   /** The chosen item of the box, or null. */
   public static <T> T selected(JComboBox<T> box) {
      return box.getSelectedIndex() < 0 ? null : box.getItemAt(box.getSelectedIndex());
   }

   /** Turns all the buttons of the group on or off. */
   public static void setGroupEnabled(ButtonGroup group, boolean enabled) {
      for (Enumeration<AbstractButton> buttons = group.getElements(); buttons.hasMoreElements();) {
         buttons.nextElement().setEnabled(enabled);
      }
   }

   /** Selects the button of the group whose action command is the given one. */
   public static void selectByCommand(ButtonGroup group, String command) {
      for (Enumeration<AbstractButton> buttons = group.getElements(); buttons.hasMoreElements();) {
         AbstractButton button = buttons.nextElement();
         if (command.equals(button.getActionCommand())) {
            button.setSelected(true);
         }
      }
   }

   /** The viewer windows open for each host, in the order they opened. */
   private static final Map<Object, List<Object>> windows = new HashMap<>();

   /** Records a viewer window as open for its host. */
   public static void registerWindow(Object host, Object window) {
      windows.computeIfAbsent(host, key -> new ArrayList<>()).add(window);
   }

   /** Forgets a closed viewer window of a host. */
   public static void unregisterWindow(Object host, Object window) {
      List<Object> list = windows.get(host);
      if (list != null && list.remove(window) && list.isEmpty()) {
         windows.remove(host);
      }
   }
}
