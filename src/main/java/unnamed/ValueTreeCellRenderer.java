/*
 * Renders value nodes from either a ChangeList or a bare ValueInfo. The icon's shape comes from
 * the value's category, its color from the color key, and its badges from the watch flags. Changed
 * and error values get tinted foregrounds, which updateUI computes from the theme, so
 * setupComponent relies on updateUI having run first. setupComponent also records whether the
 * member is static, and paintComponent uses that flag to add TreePainter's overlay.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Collection;
import java.util.EnumSet;

import javax.swing.Icon;

import solsavo.Colors;
import solsavo.JgrTreeCellRenderer;

@SuppressWarnings("serial")
public class ValueTreeCellRenderer extends JgrTreeCellRenderer {

	private Color changedColor;
	private Color changedSelectedColor;
	private Color errorColor;
	private Color errorSelectedColor;
	private boolean staticMember;

    /**
     * Maps value flags to icon badges. The ALL and single variants of modification and of access
     * watching each collapse to one flag, and other flags are dropped. For example,
     * {ACCESS_WATCHED_ALL, MASKED, CHANGED} becomes {ACCESS_WATCHED, MASKED}.
     */
    private static EnumSet<WatchFlag> toWatchSet(Collection<ValueFlag> states) {
        EnumSet<WatchFlag> watchFlags = EnumSet.noneOf(WatchFlag.class);
        if (states.contains(ValueFlag.MODIFICATION_WATCHED_ALL) || states.contains(ValueFlag.MODIFICATION_WATCHED)) {
        	watchFlags.add(WatchFlag.MODIFICATION_WATCHED);
        } 
        if (states.contains(ValueFlag.ACCESS_WATCHED_ALL) || states.contains(ValueFlag.ACCESS_WATCHED)) {
        	watchFlags.add(WatchFlag.ACCESS_WATCHED);
        }
        if (states.contains(ValueFlag.MASKED)) {
        	watchFlags.add(WatchFlag.MASKED);
        }
        if (states.contains(ValueFlag.INACCESSIBLE)) {
        	watchFlags.add(WatchFlag.INACCESSIBLE);
        }
        return watchFlags;
    }

	@Override
	public void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		if (staticMember) {
			TreePainter.paint(graphics, this, true);
		}
	}

	@Override
	public void setupComponent(Object value, boolean isLeaf, boolean expanded, boolean selected) {
		ValueInfo item = null;
		if (value instanceof ChangeList) {
			ChangeList changes = (ChangeList) value;
			item = (ValueInfo) changes.getChange();
		} else if (value instanceof ValueInfo) {
			item = (ValueInfo) value;
		}

		// An unrecognised value or a null change clears the icon. The open and closed icons are
		// cleared as well for non-leaf rows.
		if (item == null) {
			setIcon(null);
			if (!isLeaf) {
				setOpenIcon(null);
				setClosedIcon(null);
			}
			return;
		}

		Icon icon = null;

		EnumSet<ValueFlag> states = item.getFlags();

		// Error values get no icon, only the error foreground, and CHANGED is not checked for
		// them.
		if (!states.contains(ValueFlag.IS_ERROR)) {
			IconKey key = (item.getCategory() == ValueCategory.PRIMITIVE) ? IconKey.PRIMITIVE : IconKey.OBJECT;
			icon = IconFactory.create(key, getPreferredCellHeight() - 2, NodeColors.colorFor(item.getColorKey()), toWatchSet(states));
			if (states.contains(ValueFlag.CHANGED)) {
				// Selected rows use the blended tint computed in updateUI.
				setForeground((selected) ? changedSelectedColor : changedColor);
			}
		} else {
			setForeground((selected) ? errorSelectedColor : errorColor);
		}

		setIcon(icon);
		// Non-leaf rows show the same icon whether open or closed, so expanding a row never
		// changes its icon.
		if (!isLeaf) {
			setOpenIcon(icon);
			setClosedIcon(icon);
		}

		setDisabledIcon(icon);

		setText(item.toString());

		// Stored for paintComponent, which draws the overlay only for static members.
		staticMember = states.contains(ValueFlag.STATIC);
	}

	/**
	 * Recomputes the tints whenever the look and feel changes. If either selection color is null,
	 * selected rows reuse the plain tint. Otherwise, ColorBlend.blend derives the selected tint
	 * from the text and background selection colors and the BG and HL variants.
	 */
	@Override
	public void updateUI() {
		super.updateUI();

		PaintFactory pf = PaintFactory.getInstance();
		changedColor = pf.getColor(Colors.BG_RED);
		changedSelectedColor = (textSelectionColor == null || backgroundSelectionColor == null) ? pf.getColor(Colors.BG_RED) : ColorBlend.blend(textSelectionColor, backgroundSelectionColor, pf.getColor(Colors.BG_RED),
				pf.getColor(Colors.HL_RED));

		errorColor = pf.getColor(Colors.BG_BLUE);
		errorSelectedColor = (textSelectionColor == null || backgroundSelectionColor == null) ? pf.getColor(Colors.BG_BLUE) : ColorBlend.blend(textSelectionColor, backgroundSelectionColor, pf.getColor(Colors.BG_BLUE),
				pf.getColor(Colors.HL_BLUE));
	}
}
