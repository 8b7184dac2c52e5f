/*
 * Provides a modal dialog that adds a new entry to the owner's table or edits an existing one.
 * Callers pass the entry, or null for a new one, to setEntry before showing the dialog.
 * actionPerformed then either writes the field text back to owner.tableModel, hides the dialog, or
 * opens a file chooser. That chooser is created once, stored on owner and shared. Its listener
 * copies the chosen file's absolute path into the name or path field, following the browsingPath
 * flag. The path field and its browse button exist only when owner.pathMode is true.
 */
package unnamed;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.EnumSet;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

import solsavo.tool.SolsaVoDialog;

// A dialog for entering/editing list entries
class EntryEditDialog extends SolsaVoDialog implements ActionListener
{
	private JTextField nameField;
	/**
	 * Stays null outside path mode, which is why setEntry checks it before use.
	 */
	private JTextField pathField;
	/**
	 * Null means confirming adds a new entry; otherwise the entry is changed in place.
	 */
	private NameEntry entry;
	/**
	 * Table row of entry, used only to fire the row-updated event after an edit.
	 */
	private int rowIndex;
	private boolean browsingPath;		//chooser was last opened for the path field
	private boolean filterApplied;		//entry filter was selected in the chooser
	/**
	 * Supplies the table model, the path-mode switch, the entry type used in titles and the shared
	 * chooser.
	 */
	final ProjectOwner owner;
	private static final String[] strings;
	/**
	 * Fills strings once at class load; every label, title and action command in this class is
	 * looked up by index here.
	 */
	static
	{
		String _s[] = new String[16];
		int out = 0;

		String in = "";
		int inLen = in.length();
		char inChar = '\n';
		int pos = -1;
		outer:
		while(true)
		{
			int rot = 126;
			pos++;
			String part = in.substring(pos,
				pos+inChar);
			int opIdx = -1;
			while(true)
			{
				_s[out++] = decodeString(rot, toKeyChars(part));
				pos += inChar;
				if(opIdx == 0)
				{
					if(pos >= inLen)
						break outer;
					inChar = in.charAt(pos);
				}
				else
				{
					if(pos < inLen)
					{
						inChar = in.charAt(pos);
						continue outer;
					}
					in = "";
					inLen = in.length();
					inChar = '\004'; pos = -1;
				}
				rot = 108; pos++;
				part = in.substring(pos, pos+inChar); opIdx = 0;
			}
		}
		strings = _s;
	}
	EntryEditDialog(ProjectOwner owner, Window parent)
	{
		// Built at once, so owner's pathMode and entryType must be set before construction.
		super(parent, EnumSet.of(Flags.MODAL));
		this.owner = owner;
		buildUi();
	}
	@Override
	public void actionPerformed(ActionEvent evt)
	{
		String cmd = evt.getActionCommand();
		if(cmd.equals(strings[8]))
		{
			String text = nameField.getText();
			if(owner.pathMode)
			{
				// Name and path are joined with an empty separator, so name "a" and path "b" give
				// the value "ab".
				text += "" + pathField.getText();
			}
			if(entry == null)
			{
				owner.tableModel.addEntry(new NameEntry(
					text, true, null));
			}
			else
			{
				// The entry object is mutated directly, and the table is then told to repaint only
				// rowIndex, which must be the row given to setEntry.
				entry.value = text;
				owner.tableModel.fireTableRowsUpdated(
					rowIndex,rowIndex);
			}
			setVisible(false);
		}
		else if(cmd.equals(strings[11]))
			setVisible(false);
		else if(cmd.startsWith(strings[4]))
		{
			// isPathBrowser is true only when the command equals strings[0]; every other browse
			// command counts as name browsing.
			boolean isPathBrowser = cmd.equals(strings[0]);
			// The chooser lives on owner, so it is built and wired only the first time any browse
			// command arrives.
			boolean firstUse = owner.chooser == null;

			if(firstUse)
			{
				owner.chooser = new ExtendedFileChooser
					(DialogType.CHOOSE, this,
					"", EnumSet.noneOf(
					FileChooserFlag.class), null);

				owner.chooser.getDialog()
					.setModal(true);
				owner.chooser.setCurrentDirectory(
					WorkingDirectories.getFile());

				owner.chooser.addActionListener(event ->
				{
					// Only the strings[6] command with a non-null selection is handled.
					// browsingPath was set just before the chooser opened, so it names the field
					// that started the browse.
					if(!event.getActionCommand()
						.equals(strings[6]))
						return;
					File selected =
						owner.chooser.getSelectedFile();
					if(selected == null)
						return;

					if(!browsingPath)
					{
						nameField.setText(
							selected.getAbsolutePath());
					}
					else
					{
						pathField.setText(
							selected.getAbsolutePath());
					}

					owner.chooser.setDialogVisible(false);
				});
			}
			owner.chooser.setDialogTitle(owner.pathMode && isPathBrowser
				? strings[7]
				: owner.entryType);

			// Name browsing in path mode allows files and directories; path browsing, and any
			// browsing outside path mode, allows directories only.
			owner.chooser.setFileSelectionMode(owner.pathMode && !isPathBrowser
				? JFileChooser.FILES_AND_DIRECTORIES
				: JFileChooser.DIRECTORIES_ONLY);

			//remember whether the entry filter was selected
			boolean oldFilterApplied = this.filterApplied;
			// The entry-filter choice is saved only when the last browse was for the name field,
			// because only then does the chooser hold that filter.
			if(owner.pathMode && !browsingPath && !firstUse)
			{
				this.filterApplied = owner.chooser.getFileFilter() == ProjectOwner.entryFilter;
			}

			//rebuild filters on first use or when switching between name and path browsing
			if(browsingPath != isPathBrowser || firstUse)
			{
				// On a later switch back to name browsing, the accept-all filter is restored if
				// the entry filter was not selected last time. Example: the user picks accept-all,
				// browses the path, then returns to the name, and accept-all is selected again.
				owner.chooser.resetChoosableFileFilters();
				if(owner.pathMode && !isPathBrowser)
				{
					owner.chooser.addChoosableFileFilter(ProjectOwner.entryFilter);
					owner.chooser.setFileFilter(!firstUse
						&& !oldFilterApplied ? owner.chooser.getAcceptAllFileFilter() :
						ProjectOwner.entryFilter);
				}
			}

			// Must be set before showing the chooser, because the chooser's listener reads it.
			browsingPath = isPathBrowser;
			owner.chooser.setDialogVisible(true);
		}
	}
	/**
	 * Clears both fields for a new entry, or fills them with parts 0 and 1 of the entry, then
	 * picks a title prefix and resizes with pack.
	 */
	public void setEntry(NameEntry entry, int row)
	{
		this.entry = entry;
		this.rowIndex = row;
		if(this.entry == null)
		{
			String name = owner.entryType;
			setTitle(strings[12] + name);
			nameField.setText("");
			if(pathField != null)
				pathField.setText("");
		}
		else
		{
			String name = owner.entryType;
			setTitle(strings[13] + name);
			nameField.setText(this.entry.getPart(0));
			if(pathField != null)
				pathField.setText(this.entry.getPart(1));
		}

		pack();
	}
	private void buildUi()
	{
		String name = owner.entryType;
		setTitle(strings[15] + name);

		FormPanel f = new FormPanel();
		getContentPane().add(f);

		String n = owner.pathMode
			? strings[9]
			: strings[14];
		f.addLabel(n, 16896);

		nameField = new ArgsTextField
			(30, n);
		f.add(nameField, 650);
		f.addButton(strings[5],
			641, this);

		if(owner.pathMode)
		{
			n = strings[2];
			f.addLabel(n, 16896);

			pathField = new ArgsTextField
				(30, n);
			f.add(pathField, 522);
			// The path browse button gets strings[1] as its action command in place of its label.
			f.addButton(strings[4],
				641, this).setActionCommand(strings[1]);
		}

		f.addButtons(strings[10],
			strings[3],
			515, this);

		f.finishLayout();
	}

	/**
	 * A one-character array has its only character XORed with 0x45; longer arrays are returned
	 * unchanged.
	 */
	private static char[] toKeyChars(String s)
	{
		char chars[] = s.toCharArray();
		if(chars.length < 2)
			chars[0] ^= 0x45;
		return chars;
	}

	/**
	 * XORs each character in place with rot combined with one of seven values picked by i % 7,
	 * then returns the interned string.
	 */
	private static String decodeString(int rot, char chars[])
	{
		for(int i = 0, l = chars.length; i < l; i++)
		{
			chars[i] = (char)(chars[i] ^
				(rot ^ ((i % 7 == 0 ? 125 :
				i % 7 == 1 ? 109 :
				i % 7 == 2 ? 20 :
				i % 7 == 3 ? 81 :
				i % 7 == 4 ? 53 :
				i % 7 == 5 ? 81 : 69))));
		}
		return new String(chars).intern();
	}
}
