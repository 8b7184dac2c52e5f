/*
 * Holds a fixed index and label, plus a check box set later.
 */
package unnamed;

import javax.swing.JCheckBox;

class CheckItem
{
	final int index;
	final String label;
	JCheckBox checkBox;

	CheckItem(int index, String label)
	{
		this.index = index;
		this.label = label;
	}
}
