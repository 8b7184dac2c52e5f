/*
 * Renders every tree row with this one label: it unwraps a DefaultMutableTreeNode's user object,
 * shows it as text, asks the subclass for icons, and joins those icons into one composite icon
 * painted left to right.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;

/** A tree renderer that shows a node's object as text after a row of icons that the subclass gives. */
public abstract class ItemTreeCellRenderer extends JLabel implements TreeCellRenderer {
   /** The icons of the node's object; the subclass may set the text too. */
   public abstract List<Icon> getIcons(JTree tree, TreeNode treeNode, Object value, boolean isLeaf, boolean expanded,
         boolean selected);

   @Override
   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
         boolean leaf, int row, boolean hasFocus) {
      Object item = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
      setText(String.valueOf(item));
      // getIcons runs after setText, so the subclass can replace the text that was just set.
      List<Icon> icons = getIcons(tree, value instanceof TreeNode ? (TreeNode) value : null, item, leaf, expanded,
            selected);
      setIcon(icons.isEmpty() ? null : new Icon() {
         @Override
         public void paintIcon(Component c, Graphics g, int x, int y) {
            for (Icon icon : icons) {
               icon.paintIcon(c, g, x, y);
               // Each icon is followed by a 2-pixel gap, and getIconWidth counts the same gap, so
               // two 16-pixel icons take 36 pixels.
               x += icon.getIconWidth() + 2;
            }
         }

         @Override
         public int getIconWidth() {
            return icons.stream().mapToInt(i -> i.getIconWidth() + 2).sum();
         }

         @Override
         public int getIconHeight() {
            return icons.stream().mapToInt(Icon::getIconHeight).max().orElse(0);
         }
      });
      // Only a selected row paints its background, so the selection colour set below shows only
      // then.
      setOpaque(selected);
      setBackground(UIManager.getColor("Tree.selectionBackground"));
      return this;
   }
}
