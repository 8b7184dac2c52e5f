/*
 * Holds a process-wide file set by setFile, and a line height measured lazily from a hidden
 * label's font. The first getLineHeight call creates the label, measures it, and registers a hook
 * that updates the label's UI and remeasures before each UI refresh, so the cached height follows
 * font changes.
 */
package unnamed;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class WorkingDirectories
{
	private static File file;
	private static JComponent label;
	private static int lineHeight;
	
	public static File getFile() {
		return file;
	}
	
	public static int getLineHeight() {
		ensureLineHeight();
		return lineHeight;
	}
	
	private static void ensureLineHeight() {
		// The label doubles as the initialization flag, so the refresh hook is registered only
		// once.
		if(label != null) {
			return;
		}
		label = new JLabel("");
		label.revalidate();
		computeLineHeight();
		UiRefresher.addBeforeRefresh(() -> {
			label.updateUI();
			computeLineHeight();
		});
	}
	
	private static void computeLineHeight() {
		lineHeight = label.getFontMetrics(label.getFont()).getHeight();
	}
	
	public static void setFile(File file) {
		WorkingDirectories.file = file;
	}
}
