package unnamed;

import javax.swing.tree.TreePath;

/** The watch tree: a TreeHolder whose rows ValueTreeCellRenderer draws; its data sets the root row. */
public class VariableTreePanel extends TreeHolder {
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
