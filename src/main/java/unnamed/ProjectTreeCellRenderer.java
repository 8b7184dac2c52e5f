/*
 * Renders project tree cells. A leaf holding a NamedNode gets a label with an optional mark suffix
 * and description, a file icon, and one extra icon for each tool that the item's file format
 * supplies. A non-leaf FileFormat node gets either an active or a plain project icon. getIcons
 * sets the highlighted flag on every call and paintComponent reads it afterwards to draw the
 * overlay. Every lookup on the Project is guarded, so a null model turns off marking, highlighting
 * and the active-format check.
 */
package unnamed;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import solsavo.ResizableFlexWidthIcon;
import solsavo.Tool;

@SuppressWarnings("serial")
public class ProjectTreeCellRenderer extends ItemTreeCellRenderer {

	private final Project model;
	/**
	 * Written by getIcons for the cell being set up and read by paintComponent when that cell is
	 * drawn.
	 */
	private boolean highlighted;

	public ProjectTreeCellRenderer(Project model) {
		this.model = model;
	}

	@Override
	public void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		if (highlighted) {
			TreePainter.paint(graphics, this, true);
		}
	}

	@Override
	public List<Icon> getIcons(JTree tree, TreeNode treeNode, Object value, boolean isLeaf, boolean expanded, boolean selected) {
		int cellHeight = getPreferredSize().height;

		List<Icon> icons = new ArrayList<Icon>();

		if (isLeaf) {
			// A leaf is highlighted only when it equals the project's selected item. With a null
			// model, no leaf is highlighted.
			highlighted = (model != null) && value.equals(model.getSelected());

			if (value instanceof NamedNode) {
				NamedNode item = (NamedNode) value;
				String text = item.getName();
				if ((model != null) && model.isMarked(item)) {
					text += suffixes[0];
				}
				// getDescription must not return null here, because isEmpty is called on its
				// result directly.
				if (!item.getDescription().isEmpty()) {
					String description = item.getDescription();
					text += suffixes[1] + description;
				}
				setText(text);
				// Icons are two pixels shorter than the preferred cell height. For example, a 20
				// px row gets 18 px icons.
				Icon icon = FileIcons.getIcon(item, cellHeight - 2);
				icons.add(icon);

				addProjectIcons(icons, tree, treeNode, item, cellHeight - 2);
			} else if (value instanceof PlaceholderNode) {
				setText(value.toString());
				Icon icon = IconFactory.create(IconKey.UML, cellHeight - 2);
				icons.add(icon);
			}
		} else {
			// Inner nodes are never highlighted. Clearing the flag here stops a previous leaf's
			// highlight from carrying over.
			highlighted = false;

			if (value instanceof FileFormat) {
				FileFormat format = (FileFormat) value;

				// Only the format equal to the project's active format gets ACTIVE_PROJECT.
				// setText is not called for format nodes in this method.
				boolean active = (model != null) && format.equals(model.getActiveFormat());
				IconKey key = (active) ? IconKey.ACTIVE_PROJECT : IconKey.PROJECT;
				Icon icon = IconFactory.create(key, cellHeight - 2);
				icons.add(icon);
			} else if (value instanceof DescriptionNode) {
				setText(((DescriptionNode) value).getLabel());
			}
		}

		return icons;
	}

	/**
	 * Finds the item's owning FileFormat from its tree path. path[0] is the root and path[1] is
	 * the format node, so any path shorter than root, format, item is skipped. The tree's model
	 * must be a DefaultTreeModel and path[1] a DynamicUtilTreeNode holding a FileFormat, or the
	 * casts throw ClassCastException.
	 */
	private static void addProjectIcons(Collection<? super Icon> icons, JTree tree, TreeNode treeNode, NamedNode item, int iconSize) {
		if (treeNode == null) {
			return;
		}
		TreeNode[] path = ((DefaultTreeModel) tree.getModel()).getPathToRoot(treeNode);
		if (path.length < 3) {
			return;
		}
		JTree.DynamicUtilTreeNode parent = (JTree.DynamicUtilTreeNode) path[1];
		FileFormat fileFormat = (FileFormat) parent.getUserObject();

		// Tools are asked in the tool set's order. A tool with no icon for this item adds nothing,
		// and each icon that is added has its height set to iconSize.
		for (Tool tool : AppContext.getMainWindow().getToolSet().getTools()) {
			ResizableFlexWidthIcon icon = fileFormat.getIconFor(tool.getDataId(), item);
			if (icon != null) {
				icons.add(icon);
				icon.setHeight(iconSize);
			}
		}
	}

	/**
	 * Index 0 is appended to marked items. Index 1 is placed before the description.
	 */
	private static final String[] suffixes = new String[] {
		xorToString(13, xorChars("")),
		xorToString(13, xorChars(""))
	};

	private static char[] xorChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 30;
		}
		return chars;
	}

	// Decodes a string by XOR with the key and a seven-step pattern.
	private static String xorToString(int key, char[] chars) {
		for (int i = 0, l = chars.length; i < l; ++i) {
			int xor;
			switch (i % 7) {
				case 0: {
					xor = 39;
					break;
				}
				case 1: {
					xor = 115;
					break;
				}
				case 2: {
					xor = 6;
					break;
				}
				case 3: {
					xor = 39;
					break;
				}
				case 4: {
					xor = 118;
					break;
				}
				case 5: {
					xor = 93;
					break;
				}
				default: {
					xor = 30;
					break;
				}
			}
			chars[i] = (char) (chars[i] ^ xor ^ key);
		}
		return new String(chars).intern();
	}
}
