/*
 * Renders a ChangeList node, labelling it with its current Change and choosing an icon. ItemInfo
 * entries get a thread icon picked by their alive and virtual status, and any other change gets
 * the thread-group icon. A null value or a null change gives an empty label and leaves the icon
 * unchanged.
 */
package unnamed;

import javax.swing.Icon;

import solsavo.JgrTreeCellRenderer;

@SuppressWarnings("serial")
class ThreadTreeCellRenderer extends JgrTreeCellRenderer {

	@Override
	public void setupComponent(Object value, boolean isLeaf, boolean expanded, boolean selected) {
		Change item = null;
		if (value != null) {
			// Any non-null value must be a ChangeList, or the cast throws ClassCastException.
			ChangeList changes = (ChangeList) value;
			item = (Change) changes.getChange();
		}
		if (item == null) {
			setText("");
		} else {
			setText(item.toString());

			if (item instanceof ItemInfo) {
				ItemInfo threadInfo = (ItemInfo) item;
				IconKey key;
				if (threadInfo.isAlive()) {
					key = (threadInfo.isVirtual()) ? IconKey.VIRTUAL_THREAD : IconKey.THREAD;
				} else {
					key = (threadInfo.isVirtual()) ? IconKey.STOPPED_VIRTUAL_THREAD : IconKey.STOPPED_THREAD;
				}
				// The icon is two pixels shorter than the preferred cell height.
				Icon icon = IconFactory.create(key, getPreferredCellHeight() - 2);
				setIcon(icon);
			} else {
				Icon icon = IconFactory.create(IconKey.THREAD_GROUP, getPreferredCellHeight() - 2);
				setIcon(icon);
			}
		}
	}

}
