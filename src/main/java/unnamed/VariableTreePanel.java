package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

/** The watch tree: a TreeHolder whose rows ValueTreeCellRenderer draws; its data sets the root row. */
public class VariableTreePanel extends TreeHolder {
   /** Builds the popup menu of a row (set by ViewerRegistrar); null: no menu. */
   private static PopupMenuFactory popupMenuBuilder;

   public static void setPopupMenuBuilder(PopupMenuFactory builder) {
      popupMenuBuilder = builder;
   }

   /**
    * @param editable whether rows can be edited in place
    * @param rootHandles whether the root rows show expand handles
    * @param largeModel whether the rows are of a fixed height (faster for long trees)
    * @param name the tree's accessible name
    */
   public VariableTreePanel(boolean editable, boolean rootHandles, boolean largeModel, String name) {
      setEditable(editable);
      setShowsRootHandles(rootHandles);
      setLargeModel(largeModel);
      getAccessibleContext().setAccessibleName(name);
      ValueTreeCellRenderer renderer = new ValueTreeCellRenderer();
      setCellRenderer(renderer);
      if (largeModel) {
         setRowHeight(renderer.getPreferredCellHeight());
      }
      addMouseListener(new MouseAdapter() {
         @Override
         public void mousePressed(MouseEvent e) {
            showPopup(e);
         }

         @Override
         public void mouseReleased(MouseEvent e) {
            showPopup(e);
         }
      });
   }

   /** On the popup trigger, shows the menu of the row under the mouse (of the tree when none). */
   private void showPopup(MouseEvent e) {
      if (!e.isPopupTrigger() || popupMenuBuilder == null || session == null) {
         return;
      }
      TreePath path = getPathForLocation(e.getX(), e.getY());
      Object row = path == null ? null : ((ChangeList<?>) path.getLastPathComponent()).getChange();
      DataContext data = row instanceof DataContext ? (DataContext) row : null;
      popupMenuBuilder.createPopupMenu(session, this, path, data, false, session.getCurrentScope(), this)
            .show(this, e.getX(), e.getY());
   }

   /** Shows the data's root row, expanded when it asks so. */
   public void setData(TreeData<?> data) {
      ChangeList<Object> root = new ChangeList<>(data.root);
      ((ReadOnlyTreeModel) getModel()).setRoot(root);
      setRootVisible(data.rootVisible && data.root != null);
      if (data.expanded) {
         expandPath(new TreePath(root));
      }
   }
}
