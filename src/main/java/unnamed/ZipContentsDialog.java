/*
 * A Swing dialog that lists the entries of a zip archive in a sortable table, opens archives with
 * an optional charset and extracts all or only the selected entries to a chosen directory. One
 * action listener, shared by the toolbar and the File menu, routes to showOpenDialog, which leads
 * through openChosenFile and openZip to applyZipFile, or to showExtractDialog, which leads through
 * extractSelected to ZipExtractor. applyZipFile is the one place that closes the previous archive
 * and deletes the temp file before storing new state, and hiding the dialog calls it with nulls.
 * The open and extract choosers are built lazily once and reused, and all UI texts come from a
 * static table built at class load.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;

import solsavo.tool.SolsaVoDialog;

/** A dialog presenting the entries of a zip file. 
 * <p>
 * Currently can also be used to extract zip file entries to directories.
 */
public class ZipContentsDialog extends SolsaVoDialog {
	/**
	 * Table of UI texts and action commands, indexed by the order in which the static initializer
	 * produces its blocks: every block of the first table, then every block of the second.
	 */
	private static final String[] strings;

	static {
		// Sized for the blocks of both tables together; stringsIndex advances once per block.
		final String[] decoded = new String[51];
		int stringsIndex = 0;

		// first table: XOR key 84, each block is preceded by its length, the first block has length 6
		String text = "";
		int textLength = text.length();
		int blockLength = 6;
		// pos starts at -1 so the first pos++ lands on 0, and each later pos++ steps past a length
		// character. For example, a first block of length 6 covers characters 0 to 5, character 6
		// holds the next length n, and the next block covers characters 7 to 6+n.
		int pos = -1;
		do {
			pos++;
			decoded[stringsIndex++] = xorDecode(84, toCharArrayPadded(text.substring(pos, pos + blockLength)));
			pos += blockLength;
			if (pos < textLength) {
				// The next block's length is the numeric value of this character.
				blockLength = text.charAt(pos);
			}
		} while (pos < textLength);

		// second table: XOR key 10, the first block has length 20
		text = "";
		textLength = text.length();
		blockLength = 20;
		pos = -1;
		do {
			pos++;
			decoded[stringsIndex++] = xorDecode(10, toCharArrayPadded(text.substring(pos, pos + blockLength)));
			pos += blockLength;
			if (pos < textLength) {
				blockLength = text.charAt(pos);
			}
		} while (pos < textLength);

		strings = decoded;
	}

	/**
	 * Shared formatter for the default locale, with digit grouping switched on below.
	 */
	final static NumberFormat numberFormat = NumberFormat.getNumberInstance();

	static {
		numberFormat.setGroupingUsed(true);
	}
	
	final static Date startTime = new Date();	
	final static DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
	
	/** file filter for the open dialog. */
	private static final FileFilter zipFilter = new ExtensionFileFilter(
			strings[43],
			strings[29]);
	
	/** file filter for the open dialog. */
	private static final FileFilter hiddenFilter = new ExtensionFileFilter(strings[37], strings[6]);
	
	/** file filter for the open dialog. */
	private static final FileFilter allFilesFilter = new ExtensionFileFilter(strings[44], strings[17]);
	
	/** the entries of the zip file, if any */
	final JTable entryTable;

	/**
	 * closeItem and extractButton are enabled only while an archive is open; applyZipFile keeps
	 * both in step with zipFile.
	 */
	private final ActionMenuItem closeItem;
	private final ToolbarButton extractButton;
	
	/** the zip file currently being viewed/unzipped */
	private File currentFile;
	/**
	 * The open archive, or null when none is open; it is replaced only through applyZipFile, which
	 * closes the old one first.
	 */
	ZipFile zipFile;
	
	/** a temporary file that is deleted when the zip file is replaced */
	File tempFile;
	
	/** the status line */
	final JLabel statusLabel;
	
	/**
	 * Time in milliseconds of the last non-empty status, or 0 after an empty status.
	 */
	long statusTime;
	
	/**
	 * Both choosers are created on first use and then reused, so their settings and listeners are
	 * added only once.
	 */
	private FileChooserDialog saveDialog;
	private FileChooserDialog openDialog;

	SortOrder sortOrder = SortOrder.SORT_ORIGINAL;
	
	/**
	 * Created by addCharsetChoices when the open chooser is first built; it stays null until then.
	 */
	private JComboBox<String> charsetCombo;
	
	public ZipContentsDialog(final Window owner) {
		super(owner, strings[34]);
		
		entryTable = new EntryTable(new EntryTableModel(this, new EntrySorter(this)));
		entryTable.setShowGrid(false);
		entryTable.addMouseMotionListener(new EntryMouseMotionListener(this));
		
		// supplies the currently selected entries
		new EntryDragSupport(this, entryTable, () -> {
			// The same index i is used both for the model array and for isRowSelected, so this
			// relies on table rows being in model order.
			final ZipEntry[] entries = ((EntryTableModel)entryTable.getModel()).getEntries();
			List<ZipEntry> selectedEntries = new ArrayList<>();
			for (int i = 0; i < entries.length; i++) {
				if (entryTable.isRowSelected(i)) {
					selectedEntries.add(entries[i]);
				}
			}
			return selectedEntries;
		});
			
		final JScrollPane pane = new EntryScrollPane(this, entryTable);
		
		pane.addMouseListener(new ClearSelectionListener(this));
		
		
		getContentPane().setLayout(new BorderLayout());
		
		final JPanel panel = new JPanel(false);
		panel.setLayout(new BorderLayout());
		getContentPane().add(panel, strings[0]);
		
		panel.add(pane, strings[38]);
		
		final ToggleGroup toggleGroup = ButtonFactory2.createToggleGroup();
		
		extractButton = new ToolbarButton(strings[20], strings[2], IconLoader.getIcon(IconType.EXTRACT));
		// Exit is an exact match on the command, while open and extract are matched by prefix.
		final ActionListener actionListener = (e) -> {
			final String actionCommand = e.getActionCommand();
			if (actionCommand.equals(strings[13])) {
				setVisible(false);
				return;
			}
			if (actionCommand.startsWith(strings[3])) {
				showOpenDialog();
				return;
			}
			if (actionCommand.startsWith(strings[20])) {
				showExtractDialog();				
			}
		};
		
		toggleGroup.addButtons(
				new AbstractButton[] {
					new ToolbarButton(strings[42], strings[18], IconLoader.getIcon(IconType.OPEN)),
					extractButton
				}
				, actionListener
			);
		// Stays disabled until applyZipFile stores a non-null archive.
		extractButton.setEnabled(false);
		panel.add(toggleGroup, strings[23]);
		
		// A single space keeps the label at its text height while no status is shown.
		statusLabel = new JLabel(" ");
		getContentPane().add(statusLabel, strings[35]);

		final JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		
		closeItem = new ActionMenuItem(strings[31]);
		menuBar.add(new MenuItemAction(
			65535,
			strings[15], 'F', null,
			false,
			new Object[] {
				strings[22],
				closeItem,
				null,
				strings[9]
			}, actionListener)
		);
		closeItem.setEnabled(false);
		
		final ButtonGroup viewModeGroup = new ButtonGroup();
		
		// Builds the sort menu from the SortOrder values; a command that matches no value falls
		// back to SORT_ORIGINAL.
		menuBar.add(new MenuItemAction(
				65535,
				strings[40], 'S', null, false, SortOrder.class, sortOrder, viewModeGroup,
				(e) -> setSortOrder(EnumHelper.findByID(SortOrder.class, e.getActionCommand(), SortOrder.SORT_ORIGINAL))));
	}

	/**
	 * Opens the archive with the given charset, or with ZipFile's default charset (UTF-8) when
	 * charset is null. If opening throws an IOException, the current archive is left untouched and
	 * false is returned. On success the title is set to a fixed prefix followed by the file name.
	 */
	public boolean openZip(final File file, Charset charset, final Component owner) {
		ZipFile newZipFile = null;
		
		try {
			if (charset != null) {
				newZipFile = new ZipFile(file, charset);
			} else
				newZipFile = new ZipFile(file);

		} catch (final IOException e1) {
			MessageDialog.showError(openDialog, FileUtils.describeOpenFailure(e1, file, strings[1]));
			return false;
		}
		
		// applyZipFile closes the previous archive before the table model accepts the new one, so
		// a rejection leaves no archive open.
		if (! applyZipFile(file, newZipFile, owner, charset)) {
			setTitle(strings[46]);
			return false;
		}
		
		
		final String zipURL = FileUtils.buildFileName(null, file, "", null);
		setTitle(strings[39] + zipURL);
		return true;
	}

	/** Hiding the dialog also closes the current zip file.
	 */
	@Override
	public void setVisible(final boolean b) {
		// On the first show, the dialog is packed and then enlarged so each side is at least half
		// the screen. For example, with a 1920x1080 screen and a packed size of 600x700, it
		// becomes 960x700 and the first column's preferred width becomes 480.
		if (b) {
			if (! isVisible()) {
				pack();
				final Dimension screenSize = getToolkit().getScreenSize();
				
				// ensure that dialog is reasonably large
				if (screenSize.width / 2 > getWidth() ||
						screenSize.height / 2 > getHeight()) {
					final int width = Math.max(getWidth(), screenSize.width / 2);
					final int height = Math.max(getHeight(), screenSize.height / 2);
					setSize(width, height);
					
					// make the first column half as wide as the dialog
					entryTable.getColumn(entryTable.getColumnName(0)).setPreferredWidth(width / 2);
				}
			}
			
			// center on parent
			setLocationRelativeTo(getOwner());
			
			super.setVisible(b);
		} else {
			// Hiding releases the archive and temp file by applying nulls; the returned result is
			// not checked.
			applyZipFile(null, null, null, null);
			
			super.setVisible(b);
		}
		
	}
	
	/** Add a combo box of charset names to the given panel.
	 * 
	 * @param formPanel
	 */
	private void addCharsetChoices(final FormPanel formPanel) {
		// The same text serves as the form label and as the combo's label.
		final String charsetStr = strings[36];
		formPanel.addLabel(charsetStr, 34329);
		charsetCombo = new LabeledComboBox<>(charsetStr);
		formPanel.add(charsetCombo, 33817);
		charsetCombo.addItem(strings[50]);
		for (final String charsetName : Charset.availableCharsets().keySet()) {
			charsetCombo.addItem(charsetName);
		}
	}

	/**
	 * Needs currentFile to be non-null, which holds because the extract button is enabled only
	 * while an archive is open. The directory chooser is built once, is modal and starts in the
	 * archive's folder, or in the working directory when the archive has no parent.
	 */
	private void showExtractDialog() {
		// choose location for extracted files
		
		File startDir = currentFile.getParentFile();
		if (startDir == null) {
			startDir = WorkingDirectories.getFile();
		}
		
		if (saveDialog == null) {
			saveDialog = new FileChooserDialog(
					DialogType.CHOOSE,
					this,
					List.of(strings[47], strings[4]),
					strings[16], strings[21],
					EnumSet.of(ChooserFeature.NO_LANGUAGE_FILTERS),
					EnumSet.noneOf(FileChooserFlag.class),
					startDir);
			saveDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			saveDialog.setDialogTitle(strings[49]);
			saveDialog.setApproveButtonText(strings[25]);
			saveDialog.setApproveButtonMnemonic('E');
			saveDialog.setApproveButtonToolTipText(strings[7]);
			
			saveDialog.buildDialog();
			saveDialog.getDialog().setModal(true);
			
			saveDialog.addActionListener((event) -> {
				final String actionCommand = event.getActionCommand();
				final FileChooserDialog source = saveDialog;
				// On approve, extraction is limited to the selected rows when the chooser's choice
				// equals strings[8]. The chooser is hidden and the status is set only when
				// extractSelected returns a message.
				if (actionCommand.equals(strings[28])) {
						final File selectedFile = source.getSelectedFile();
						if (selectedFile == null) return;
						
						final String errorMsg = extractSelected(
								selectedFile,
								source.getSelectedChoice().equals(strings[8]));
						if (errorMsg != null) {
							// close dialog and set status
							source.setDialogVisible(false);
							
							setStatus(errorMsg);
							
							AppContext.refresh();
						}
				}
			});
		}
		
		saveDialog.setCurrentDirectory(startDir);
		// With no rows selected, the choice is forced to strings[16] and the choice group is
		// disabled, so only the strings[8] choice can follow a selection.
		saveDialog.selectChoice((entryTable.getSelectedRowCount() == 0 ? strings[16] : strings[8]));
		saveDialog.setChoiceGroupEnabled(entryTable.getSelectedRowCount() != 0);
		saveDialog.setDialogVisible(true);
				
	}

	/** Extract the entries from the zipfile to the destination directory.
	 * <p>
	 * If the selectedOnly parameter is true only extract the selected entries.
	 * 
	 * @param destinationDir
	 * @param selectedOnly if true only extract the selected entries
	 * @return the message to show in the status line, or null
	 */
	private String extractSelected(final File destinationDir, final boolean selectedOnly) {
		// Collects entries in model order and skips unselected rows when selectedOnly is set; with
		// no selected rows this yields an empty collection.
		final ZipEntry[] entries = ((EntryTableModel)entryTable.getModel()).getEntries();
		Collection<ZipEntry> selectedEntries = new ArrayList<>();
		for (int i = 0; i < entries.length; i++) {
			if (selectedOnly && !entryTable.isRowSelected(i)) {
				// in table, but not selected
				continue;
			}
			selectedEntries.add(entries[i]);
		}
		
		return ZipExtractor.extract(zipFile, destinationDir,  selectedEntries, true, this, false);
	}
	
	
	/** Open the file chosen in the open dialog.
	 */
	private void openChosenFile() {
		// A null selection keeps the chooser open without doing anything, and the path is
		// normalized before opening.
		final File selectedFile = openDialog.getSelectedFile();
		if (selectedFile == null) return;
		
		final File file = FileUtils.toNormalizedFile(selectedFile);
		Charset charset = null;
		
		final String charsetChosen = SwingUtil.getSelectedItem(charsetCombo);
		// Selecting strings[19] means no explicit charset. Charset.forName throws
		// IllegalCharsetNameException for a malformed name and UnsupportedCharsetException for an
		// unknown one; each case shows an error and keeps the chooser open.
		if (! charsetChosen.equals(strings[19])) {
			try {
				charset = Charset.forName(charsetChosen);
			} catch (IllegalCharsetNameException e) {
				MessageDialog.showError(openDialog, strings[45] + charsetChosen + strings[12]);
				return;
			} catch (UnsupportedCharsetException e) {
				MessageDialog.showError(openDialog, strings[27] + charsetChosen + strings[48]);
				return;
			}
		}
		if (openZip(file, charset, openDialog)) {
			// Only close if the zip file was opened
			openDialog.setDialogVisible(false);
		}
	}

	/** Set the status message to the given string.
	 * 
	 * @param status
	 */
	void setStatus(final String status) {
		// status must be non-null. The leading space keeps the text away from the window edge.
		statusTime = status.isEmpty() ? 0 : System.currentTimeMillis();
		statusLabel.setText(" " + status);
	}

	/** Show the open dialog.
	 */
	private void showOpenDialog() {
		// Built once with the zip filter preselected and the charset combo placed in its form
		// panel; openChosenFile reads that combo.
		if (openDialog == null) {
			openDialog = new FileChooserDialog(
					DialogType.OPEN,
					this,
					null, null, null,
					EnumSet.of(ChooserFeature.NO_LANGUAGE_FILTERS),
					EnumSet.noneOf(FileChooserFlag.class),
					WorkingDirectories.getFile());
			openDialog.addChoosableFileFilter(zipFilter);
			openDialog.addChoosableFileFilter(allFilesFilter);
			openDialog.addChoosableFileFilter(hiddenFilter);
			openDialog.setFileFilter(zipFilter);
			addCharsetChoices(openDialog.getFormPanel());
			
			openDialog.buildDialog();
			
			openDialog.addActionListener((event) -> {
				final String actionCommand = event.getActionCommand();
				// Only the approve command opens a file; any other command leaves state unchanged.
				if (actionCommand.equals(strings[24])) {
					openChosenFile();
				}
			});
		}
		openDialog.setDialogVisible(true);
	}
	
	private void setSortOrder(final SortOrder newMode) {
		this.sortOrder = newMode;
		((EntryTableModel)entryTable.getModel()).sort();
		((AbstractTableModel)entryTable.getModel()).fireTableDataChanged();
	}
	
	/**
	 * Closes the old archive, then releases and deletes any temp file, and stores the new file and
	 * archive. If the table model rejects the archive, the file, archive and controls are reset to
	 * the empty state and false is returned. Passing all nulls simply clears the dialog.
	 */
	private boolean applyZipFile(final File newFile, final ZipFile newZipFile, Component owner, Charset charset) {
		if (zipFile != null)
			FileUtils.closeQuietly(zipFile);
		if (tempFile != null) {
			FileUtils.releaseFile(tempFile, strings[5]);
			FileUtils.deleteOrWarn(tempFile, strings[41]);
			tempFile = null;
		}
		currentFile = newFile;
		zipFile = newZipFile;
		closeItem.setEnabled(zipFile != null);
		extractButton.setEnabled(zipFile != null);
		
		
		if (! ((EntryTableModel)entryTable.getModel()).setZipFile(zipFile, owner, charset)) {
			currentFile = null;
			zipFile = null;
			closeItem.setEnabled(false);
			extractButton.setEnabled(false);
			return false;
		}
		
		return true;
	}
	
	/** Builds a message for a decoding failure caused by malformed input, or returns null for any other cause. */
	static String describeDecodeError(final IllegalArgumentException e, Charset charset) {
		String zip = strings[10];
		if (e.getCause() instanceof MalformedInputException) {
			String charsetName;
			if (charset == null || charset.equals(StandardCharsets.UTF_8)) {
				if (charset != null) {
					charsetName = charset.name();
					zip += strings[32] + charsetName + strings[26];
				} else 
				zip += strings[33];
			} else {
				charsetName = charset.name();
				zip += strings[30] + charsetName+ strings[14];
			}
			zip += strings[11];
			return zip;
		} else 
			return null;
	}
	
	/**
	 * XORs each character in place with key combined with a mask that cycles every seven
	 * positions, so position 8 uses the same mask as position 1. The result is interned.
	 */
	static private String xorDecode(int key, char[]v) {
		for (int i=0; i<v.length; i++) {
			v[i] = (char) (v[i] ^ (key ^ ((i % 7)==0?74:(i %7)==1?96:(i%7)==2?106:(i %7)==3?3:(i%7)==4?73:(i%7)==5?73:50)));
		}
		return new String(v).intern();
	}

	/**
	 * A one-character array gets its only character XORed with 50 before the caller applies
	 * xorDecode; longer arrays are returned unchanged.
	 */
	static private char[] toCharArrayPadded(String s) {
		char []returnValue = s.toCharArray();
		if (returnValue.length < 2) returnValue[0] = (char)(returnValue[0] ^ 50);
		return returnValue;
	}
}
