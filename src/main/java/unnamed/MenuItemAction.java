package unnamed;

import java.awt.event.ActionListener;
import java.util.regex.Pattern;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * A menu built from a spec: a String is an item (its text is its command), null a separator, an Object[] a group of
 * entries, an Action or a menu item is added as it is, a MenuAction is an item with a mnemonic, a MenuSeparator a
 * separator. A single String spec holds several item texts joined by FormPanel.LABEL_SEPARATOR.
 */
public class MenuItemAction extends JMenu {
   public MenuItemAction(String text) {
      super(text);
   }

   public MenuItemAction(int mask, String text, char mnemonic, String tip, boolean disabled, Object[] spec,
         ActionListener listener) {
      super(text);
      if (mnemonic != 0) {
         setMnemonic(mnemonic);
      }
      if (tip != null) {
         setToolTipText(tip);
      }
      setEnabled(!disabled);
      fill(this, spec, listener);
   }

   public MenuItemAction(int mask, String text, char mnemonic, String tip, boolean disabled) {
      this(mask, text, mnemonic, tip, disabled, new Object[0], null);
   }

   public MenuItemAction(int mask, String text, char mnemonic, String tip, boolean disabled, String items,
         ActionListener listener) {
      this(mask, text, mnemonic, tip, disabled, (Object[]) items.split(Pattern.quote(FormPanel.LABEL_SEPARATOR)),
            listener);
   }

   /** A menu of one radio item per constant of the enum (its command the constant's id), the given one chosen. */
   public <E extends Enum<E> & Identifiable> MenuItemAction(int mask, String text, char mnemonic, String tip,
         boolean disabled, Class<E> type, E selected, ButtonGroup group, ActionListener listener) {
      this(mask, text, mnemonic, tip, disabled, new Object[0], listener);
      for (E constant : type.getEnumConstants()) {
         JRadioButtonMenuItem item = new JRadioButtonMenuItem(constant.toString(), constant == selected);
         item.setActionCommand(constant.getID());
         item.addActionListener(listener);
         group.add(item);
         add(item);
      }
   }

   public JMenuItem addItem(String text, ActionListener listener) {
      JMenuItem item = add(text);
      item.setActionCommand(text);
      if (listener != null) {
         item.addActionListener(listener);
      }
      return item;
   }

   public JMenuItem addItem(JMenuItem item, ActionListener listener) {
      if (listener != null) {
         item.addActionListener(listener);
      }
      return add(item);
   }

   public static void addAll(ToolbarModel menu, Object[] spec, ActionListener listener) {
      fill(menu, spec, listener);
   }

   /** Adds the entries of a spec to a menu or popup menu. */
   static void fill(JComponent menu, Object[] spec, ActionListener listener) {
      for (Object entry : spec) {
         JMenuItem item = null;
         if (entry == null || entry instanceof MenuSeparator) {
            menu.add(new JPopupMenu.Separator());
         } else if (entry instanceof Object[]) {
            fill(menu, (Object[]) entry, listener);
         } else if (entry instanceof String) {
            item = new JMenuItem((String) entry);
         } else if (entry instanceof MenuAction) {
            item = new JMenuItem(((MenuAction) entry).text);
            if (((MenuAction) entry).mnemonic != 0) {
               item.setMnemonic(((MenuAction) entry).mnemonic);
            }
         } else if (entry instanceof Action) {
            menu.add(new JMenuItem((Action) entry));
         } else if (entry instanceof JMenuItem) {
            item = (JMenuItem) entry;
         }
         if (item != null) {
            if (listener != null && !(item instanceof JMenu)) {
               item.addActionListener(listener);
            }
            menu.add(item);
         }
      }
   }
}
