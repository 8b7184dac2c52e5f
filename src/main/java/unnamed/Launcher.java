package unnamed;

import java.awt.Component;
import java.util.List;

/**
 * Host services for showing a dialog with buttons and a MessageCallback, listing a directory's
 * entries, and resolving a script file against a host directory.
 */
public interface Launcher
{
	void showDialog(Object dialog, int flags, String title, String[] buttons,
					MessageCallback callback, Component window);

	List<String> listEntries(String directory, int mode);

	String resolve(String scriptFile, String hostDir);
}
