package solsavo;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

/** A tree cell renderer whose subclasses set up the label for each row in setupComponent. */
public abstract class JgrTreeCellRenderer extends DefaultTreeCellRenderer {
   @Override
   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
         boolean leaf, int row, boolean hasFocus) {
      super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
      setupComponent(value, leaf, expanded, selected);
      return this;
   }

   /** Sets the text, icon and colours of the row's value. */
   public abstract void setupComponent(Object value, boolean leaf, boolean expanded, boolean selected);

   /** The height of a row: the tree font's line height and a little room. */
   public int getPreferredCellHeight() {
      Font font = getFont() != null ? getFont() : UIManager.getFont("Tree.font");
      return getFontMetrics(font).getHeight() + 2;
   }
}
