package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import solsavo.viewer.jgrdi.Scope;
import solsavo.viewer.jgrdi.Type;
import solsavo.viewer.jgrdi.Value;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class DocumentWindow extends SubtitleEditorBase {
	static FormPanel statusBar;
	private static JLabel leftLabel;
	private static JLabel middleLabel;
	private static JLabel rightLabel;
	boolean initialized;
	DocumentViewer view2;
	String title2;
	ActionButton2 addressBar;

	private MenuItemAction helpMenu;
	private List<Action> fileActions;
	private List<Action> editActions;

	private final Collection<JComponent> hideableComponents = new ArrayList<>();

	private MenuItemAction pluginMenu;

	private MenuItemAction lookMenu;

	private JToolBar.Separator toolbarSeparator;

	private JPanel toolbarPanel;

	private int menuBaseIndex;

	private List<FileEntry> requestedFiles;

	private List<FileEntry> defaultFiles;

	private List<FileEntry> currentFiles;

	private ToolbarButton browseButton;

	File sourceFile;

	File backupFile;
	private final ActionListener enableListener = event -> MainWindow.open(event.getActionCommand(), view2.getContent(), true);

	private final ActionListener disableListener = event -> MainWindow.open(event.getActionCommand(), view2.getContent(), false);
	private final RecentItemsListener themeListener = items -> setRecentItems(items);
	String pendingName;


	private final DocumentHostListener actionHandler2 = new DocumentHostAdapter(this);
	private static final String[] strings5;
	// Builds the string table from its encoded form.
	static {
		String[] decoded = new String[74];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u0006';
		int offset = -1;
		outer: while (true) {
			int key = 65;
			offset++;
			String chunk = packed.substring(offset, offset + chunkLength);
			int phase = -1;
			while (true) {
				final String value = DocumentWindow.decode(key, toCharArray(chunk));
				switch (phase) {
				case 0: {
					decoded[count++] = value;
					if ((offset += chunkLength) < packedLength) {
						chunkLength = packed.charAt(offset);
						break;
					}
					strings5 = decoded;
					break outer;
				}
				default: {
					decoded[count++] = value;
					if ((offset += chunkLength) < packedLength) {
						chunkLength = packed.charAt(offset);
						continue outer;
					}
					packed = "";
					packedLength = "".length();
					chunkLength = '\r';
					offset = -1;
					break;
				}
				}
				key = 19;
				offset++;
				chunk = packed.substring(offset, offset + chunkLength);
				phase = 0;
			}
		}
	}
	public DocumentWindow(final ViewOptions input, final int fileType, final int popupOffset, final String txtName2,
			final String encoding, final int tabSize, final int w, final int h, final int itemCount) {
		super(false, itemCount);
		view2 = new DocumentViewer(this, txtName2, encoding, fileType, DisplayMode.CANVAS, 1, h, w);
		initLayout(input, view2.getContent());
		view2.setMenuBar(nextSequence());
		initUi();
		view2.finishSetup();
		view2.addWindowMenuEntry();
		if (txtName2 == null && encoding == null) {
			view2.showWindow();
			view2.placeBesideMainWindow();
		} else {
			view2.setTitleAndPosition(txtName2, encoding);
			view2.moveToPosition();
		}
		if (tabSize != 0) {
			view2.setFirstTab(tabSize);
		}
		synchronized (instances) {
			instances.add(this);
		}
		view2.getWindow().validate();
		setFile(null);
	}

	public DocumentWindow(final ViewOptions input, final ValueInfo projectItem, final Value valueItemId,
			final Type category, final String projectItemTags, final String frameTitle, final Scope sequences,
			final Document itemSet, final Point location, final int itemCount) {
		super(projectItem != null || valueItemId != null || projectItemTags != null, itemCount);
		view2 = new SpecialDocumentViewer(this, null,
				(location == null) ? null
						: (new StringBuilder()).append(IntFormat.zeroPadded(location.x, 6))
								.append(IntFormat.zeroPadded(location.y, 6)).append(IntFormat.zeroPadded(1, 6))
								.append(IntFormat.zeroPadded(1, 6)).toString(),
				1,
				(projectItem == null && valueItemId == null && projectItemTags == null) ? DisplayMode.CANVAS
						: DisplayMode.VIEWER,
				1, -1, -1);
		if (location != null) {
			view2.setLocation(location);
		}
		initLayout(input, view2.getContent());
		if (!translationMode) {
			view2.setMenuBar(nextSequence());
			initUi();
			view2.finishSetup();
		}
		view2.addWindowMenuEntry();
		if (projectItem != null || valueItemId != null || projectItemTags != null) {
			super.view.showValue(input, projectItem, valueItemId, category, projectItemTags, frameTitle, sequences, null,
					new Point(10, 30), itemSet);
		}
		synchronized (instances) {
			instances.add(this);
		}
		view2.getWindow().validate();
		setFile(null);
		if (DesktopWindow.startsOnTop()) {
			view2.setOnTop(true);
		}
		view2.showWindow();
		if (location == null) {
			view2.placeBesideMainWindow();
		}
	}
	public static DocumentWindow open(final ViewOptions config, final File aFile, final boolean aQuietly, final Component itemName, 
			final List<FileEntry> indices, final FileFormat lfObj, final File backupFile, int itemCount) {
		final DocumentWindow r = (DocumentWindow) openFiles.get(FileUtils.canonicalFile(aFile));
		if (r != null) {
			r.view2.setMaximized(false);
			r.view2.toFront();
			if (lfObj != null) {
				r.sourceFile = lfObj.getSourceFile();
			}
			r.backupFile = backupFile;
			return r;
		}
		final boolean exists = aFile.exists();
		Node document = null;
		if (exists || !aQuietly) {
			document = loadXmlDocument(aFile, itemName);
			if (document == null) {
				return null;
			}
			if (itemCount == -1 && document instanceof Document) {
				try {
					final Document doc = (Document) document;
					itemCount = ItemCounts.parse(XmlUtils.getText(XmlUtils.getRootElement(doc, strings5[61]), strings5[10]));
					if (!ItemCounts.isValid(itemCount)) {
						final String aDocumentId = aFile.getAbsolutePath();
						final String text = ItemCounts.describe(itemCount);
						MessageDialog.showError(itemName, strings5[59] + aDocumentId + strings5[53]
								+ text + strings5[36]);
						return null;
					}
				} catch (final XmlValueException ignored) {
					// A missing or malformed entry leaves the count unset.
				}
			}
		}
		if (itemCount == -1 && exists) {
			itemCount = 3;
		}
		if (itemCount == -1) {
			itemCount = ProcessPicker.showItemPicker(itemName);
			if (itemCount == -1) {
				return null;
			}
		}
		final DocumentWindow window = new DocumentWindow(config, null, null, null, null, null, null, null, null,
				itemCount);
		if (aQuietly && document == null) {
			window.setFile(aFile);
		}
		if (document == null || window.openDocument(document, aFile, itemName)) {
			window.view2.placeBesideMainWindow();
			if (indices != null && !indices.isEmpty()) {
				window.requestedFiles = indices;
			}
			if (lfObj != null) {
				window.sourceFile = lfObj.getSourceFile();
			}
			window.backupFile = backupFile;
			window.view2.setVisible(true);
			return window;
		}
		window.onInit();
		return null;

	}
	public static DocumentWindow createFromFile(final ViewOptions config, final File file, final Component itemName, 
			final int itemCount, final String translated, final String s, final int i, final int j, final int k) {
		Node document = loadXmlDocument(file, itemName);
		if (document == null) {
			return null;
		}
		int lineCount = -1;
		if (document instanceof Document) {
			try {
				final Document doc = (Document) document;
				lineCount = ItemCounts.parse(XmlUtils.getText(XmlUtils.getRootElement(doc, strings5[0]), strings5[48]));
				if (!ItemCounts.isValid(lineCount)) {
					final String aDocumentId = file.getAbsolutePath();
					final String text = ItemCounts.describe(lineCount);
					MessageDialog.showError(itemName, strings5[42] + aDocumentId + strings5[65] + text
							+ strings5[14]);
					return null;
				}
			} catch (final XmlValueException ignored) {
				// A missing or malformed entry leaves the count unset.
			}
		}
		if (lineCount == -1) {
			lineCount = 3;
		}
		final boolean rtl = (itemCount & 4) != 0;
		final DocumentWindow w = new DocumentWindow(config, rtl ? 1 : 0, itemCount, translated, s, i, j, k,
				lineCount);
		if ((itemCount & 0x8) != 0x0) {
			w.view2.setOnTop(true);
		}
		if ((itemCount & 0x1) != 0x0) {
			w.view2.setMaximized(true);
		}
		if ((itemCount & 0x2) != 0x0) {
			w.view2.iconify();
		}
		w.view2.setVisible(true);
		if (!w.openDocument(document, file, itemName)) {
			w.onInit();
			return null;
		}
		return w;

	}
	public static void updateProject(final ViewOptions input) {
		final SubtitleEditorBase[] windows;
		synchronized (instances) {
			windows = instances.toArray(new SubtitleEditorBase[0]);
		}
		for (final SubtitleEditorBase w : windows) {
			if (w instanceof DocumentWindow) {
				if (input == null || w.panelIndex == input.getPanelIndex()) {
					w.view.setViewOptions(input);
					if (input != null) {
						final FileFormat lfObj = MainWindow.getInstance().getCurrentFormat();
						final File projectFile = (lfObj == null) ? null : lfObj.getDefaultFile(103);
						final File resDir = (lfObj == null) ? null : lfObj.getSourceFile().getParentFile();
						final String id = (lfObj == null) ? null : lfObj.getId();
						((DocumentWindow) w).defaultFiles = RecentFiles.listViewFiles(projectFile, resDir, id,
								AppContext.getMainWindow().getUserId());
					}
					if (!((DocumentWindow) w).view2.isHidden()) {
						w.updateView();
					}
				}
			}
		}
	}
	static void initStatusBar() {
		statusBar = new FormPanel();
		UiRefresher.addComponent(statusBar);
		leftLabel = new ColoredLabel(" ", ColorName.BLUE, ColorName.GREEN, ColorSchemeDefaults.getInstance());
		leftLabel.setBorder(null);
		leftLabel.setVisible(false);
		middleLabel = new ColoredLabel(strings5[3], ColorName.BLUE, ColorName.GREEN,
				ColorSchemeDefaults.getInstance());
		middleLabel.setBorder(null);
		middleLabel.setVisible(false);
		rightLabel = new TextLabel(" ");
		rightLabel.setBorder(null);
		rightLabel.setVisible(false);
		DocumentWindow.statusBar.add(leftLabel, 1176);
		DocumentWindow.statusBar.add(middleLabel, 1048);
		DocumentWindow.statusBar.add(rightLabel, 1304);
		DocumentWindow.statusBar.finishLayout();
	}
	public static File fileOf(final DesktopWindow canvas) {
		return ((DocumentViewer) canvas).getState().file;
	}
	public void setRecentItems(final ListEntry[] urls) {
		final int count = helpMenu.getMenuComponentCount();
		for (int i = menuBaseIndex; i < count - 1; ++i) {
			helpMenu.remove(menuBaseIndex);
		}
		for (int i = 0; i < urls.length; ++i) {
			final ActionMenuItem item = new ActionMenuItem(urls[i].getName(), urls[i].path);
			item.addActionListener(disableListener);
			helpMenu.insert(item, menuBaseIndex + i);
		}
	}
	public void setPanelsVisible(final boolean show) {
		for (final JComponent aHideableComponentsList : hideableComponents) {
			if (aHideableComponentsList != null) {
				aHideableComponentsList.setVisible(show);
			}
		}
		toolbarSeparator.setVisible(show);
		viewState.validate();
	}
	final void close() {
		disposeDialogs();
		if (fileActions != null) {
			AppContext.getMainWindow().getActionRegistry().releaseActions(fileActions);
		}
		if (editActions != null) {
			AppContext.getMainWindow().getActionRegistry().releaseActions(editActions);
		}
		if (toolbarPanel != null) {
			AppContext.getMainWindow().getActionRegistry().releaseToolbarPanel(toolbarPanel);
		}
		if (pluginMenu != null) {
			AppContext.getMainWindow().getActionRegistry().releaseToolsMenu(pluginMenu);
		}
		if (lookMenu != null) {
			AppContext.getMainWindow().getActionRegistry().releaseLookMenu(lookMenu);
		}
		view.releaseWatches();
		synchronized (instances) {
			instances.remove(this);
		}
		if (fileKey != null) {
			DocumentWindow.openFiles.remove(fileKey);
		}
		view2.closeFrame();
		if (!translationMode) {
			AppContext.getMainWindow().getActionRegistry().releaseAll();
		}
		AppContext.getMainWindow().getRecentItems().removeListener(themeListener);
		UiRefresher.removeComponent(DocumentWindow.statusBar);
	}
	public void updateStatus() {
		if (DocumentWindow.statusBar == null) {
			initStatusBar();
		}
		DocumentWindow.rightLabel.setVisible(infoLabel.isVisible());
		DocumentWindow.rightLabel.setText(infoLabel.getText());
		DocumentWindow.leftLabel.setVisible(errorLabel.isVisible());
		DocumentWindow.leftLabel.setText(errorLabel.getText());
		DocumentWindow.middleLabel.setVisible(warningLabel.isVisible());
		DocumentWindow.leftLabel.getParent().validate();
	}
	@Override
	protected ViewSettings getViewSettings() {
		return new DocumentViewSettings(this);
	}
	@Override
	protected JComponent createToolBar(final ActionListener buttonListener) {
		final JComponent panel = super.createToolBar(buttonListener);
		addressBar = ButtonFactory2.createEscapeEnterButton(errorLabel);
		if (!DesktopWindow.isOnTopSupported()) {
			addressBar.setEnabled(false);
		}
		addressBar.addActionListener(actionHandler);
		panel.add(addressBar, 0);
		return panel;
	}
	private void initUi() {
		viewState = ButtonFactory2.createToggleGroup();
		viewState.setMinimumSize(new Dimension(0, 0));
		browseButton = new BrowseButton(this, strings5[47], strings5[64],
				IconLoader.getIcon(IconType.BROWSE_DIR), 0);
		viewState.addButtons(createToolbarButtons(), actionHandler);
		viewState.addButtons(new AbstractButton[] { browseButton }, actionHandler);
		fileActions = AppContext.getMainWindow().getActionRegistry().getFileActions(actionHandler2);
		viewState.addSeparator();
		for (final Action m : fileActions) {
			viewState.add(m);
		}
		viewState.addSeparator();
		toolbarPanel = AppContext.getMainWindow().getActionRegistry().getToolbarPanel();
		viewState.add(toolbarPanel);
		toolbarSeparator = ToggleGroup.createSeparator();
		viewState.add(toolbarSeparator);
		editActions = AppContext.getMainWindow().getActionRegistry().getEditActions(true, () -> actionTarget);
		viewState.addActions(editActions, hideableComponents);
		viewState.add(DesktopWindow.createSharedToolbarPart());
		setPanelsVisible(true);
	}
	private String updateTitle() {
		String warning = modified ? strings5[67] : "";
		return FileUtils.buildFileName(title, file, warning, null);
	}
	@Override
	protected boolean handleAction(final ActionEvent ev) {
		String command = ev.getActionCommand();
		if (!command.equals(strings5[45])
				&& (!command.equals(strings5[24]) || view2.isFloating())) {
			if (super.handleAction(ev)) {
				return true;
			}
		}
		boolean checked = false;
		if (ev.getSource() instanceof AbstractButton) {
			checked = ((AbstractButton) ev.getSource()).isSelected();
		}
		if (command.equals(DocumentWindow.strings5[16])) {
			if (file != null) {
				MainWindow.getInstance().openFile(file, view2.getContent(), false, false, false, false, false);
			}
		} else if (command.equalsIgnoreCase(DocumentWindow.strings5[6])) {
			view2.setResizable(checked);
		} else if (command.equals(DocumentWindow.strings5[26])) {
			view2.iconify();
		} else if (command.equals(DocumentWindow.strings5[40])) {
			setPanelsVisible(checked);
		} else if (command.startsWith(DocumentWindow.strings5[17])) {
			final DocumentWindow w = new DocumentWindow(view.getViewOptions(), null, null, null, null, null, null,
					null, null, panelIndex);
			w.view2.setVisible(true);
		} else if (command.equals(DocumentWindow.strings5[32])) {
			view2.toggleMaximized();
		} else if (command.equals(DocumentWindow.strings5[9])) {
			view2.restoreFrame();
		} else if (!command.isEmpty()) {
			MainWindow.getInstance().handleAction(ev);
		}
		return true;
	}
	private List<JMenu> nextSequence() {
		final List menu = new ArrayList<>();
		final MenuItemAction sub = new MenuItemAction(1, DocumentWindow.strings5[5], 'o', null, false,
				MainWindow.createSubmenuItems(), actionHandler);
		final MenuItemAction fileMenu = new MenuItemAction(65535,
				DocumentWindow.strings5[62], 'F', null, false,
				new Object[] {
						new MenuAction(DocumentWindow.strings5[22],
								'w'),
						createToolbarItems(), sub,
						new ActionMenuItem(1, DocumentWindow.strings5[73], 'y',
								null, 0, 0, null),
						new MenuSeparator(1), new MenuAction(DocumentWindow.strings5[15]),
						new MenuAction(DocumentWindow.strings5[37]),
						null, view2.getCloseItem(), DocumentWindow.strings5[35],
						new ActionMenuItem(1, DocumentWindow.strings5[50], 'x',
								null, 81, SwingUtil.shortcutMask, null) },
				actionHandler);
		view2.getCloseItem().removeActionListener(actionHandler);
		menu.add(fileMenu);
		final MenuItemAction editMenu = new MenuItemAction(65535,
				DocumentWindow.strings5[54], 'E', null, false,
				new Object[] { createTableHeaders(),
						new ActionMenuItem(1, DocumentWindow.strings5[46]),
						AppContext.createFindItem() },
				actionHandler);
		menu.add(editMenu);
		final boolean onTop = view2.isOnTop();
		alwaysOnTopItem = new ResizableCheckBoxMenuItem(DocumentWindow.strings5[72], 'w', onTop);
		alwaysOnTopItem.setEnabled(view2.isFloating());
		final MenuItemAction modelMenu = createOptionsModel();
		final MenuItemAction viewMenu = createViewOptions();
		createCheckItems();
		menu.add(new MenuItemAction(
				65535, DocumentWindow.strings5[4], 'V',
				null,
				false,
				new Object[] { new ResizableCheckBoxMenuItem(DocumentWindow.strings5[23],
						true),
						checkItem, optionItem,
						modelMenu, viewMenu, new MenuSeparator(1),
						new MenuAction(DocumentWindow.strings5[39]),
						new MenuAction(DocumentWindow.strings5[55]),
						new MenuAction(DocumentWindow.strings5[71]),
						new MenuAction(DocumentWindow.strings5[66]),
						new MenuAction(
								DocumentWindow.strings5[13]),
						new MenuAction(
								DocumentWindow.strings5[30]),
						alwaysOnTopItem },
				actionHandler));
		pluginMenu = AppContext.getMainWindow().getActionRegistry().getToolsMenu(actionHandler2);
		menu.add(pluginMenu);
		lookMenu = AppContext.getMainWindow().getActionRegistry().getLookMenu(() -> actionTarget);
		menu.add(lookMenu);
		menu.add(new MenuAction(DocumentWindow.strings5[31]));
		menu.add(new MenuAction(DocumentWindow.strings5[1]));
		menu.add(new MenuAction(DocumentWindow.strings5[41]));
		menu.add(new MenuAction(DocumentWindow.strings5[25]));
		helpMenu = new MenuItemAction(65535,
				DocumentWindow.strings5[56], 'H', null,
				false,
				new Object[] { new ActionMenuItem(65535, DocumentWindow.strings5[43], '\0',
						null, 112, 0, DocumentWindow.strings5[60]),
						new ActionMenuItem(
								DocumentWindow.strings5[70], DocumentWindow.strings5[27]),
						new ActionMenuItem(
								DocumentWindow.strings5[19], DocumentWindow.strings5[38]),
						new ActionMenuItem(
								DocumentWindow.strings5[52],
								DocumentWindow.strings5[2]) },
				enableListener);
		menu.add(helpMenu);
		helpMenu.addItem(DocumentWindow.strings5[57], actionHandler);
		helpMenu.addItem(DocumentWindow.strings5[58], actionHandler);
		menuBaseIndex = helpMenu.getMenuComponentCount();
		helpMenu.addItem(DocumentWindow.strings5[63], actionHandler);
		this.setRecentItems(AppContext.getMainWindow().getRecentItems().getItems());
		AppContext.getMainWindow().getRecentItems().addListener(themeListener);
		return menu;
	}
	@Override
	public void updateView() {
		if (view == null || initialized) {
			return;
		}
		String fontName = "";
		final String fontChars = view.getFontText();
		if (fontChars != null) {
			fontName = DocumentWindow.strings5[18] + fontChars + "";
		}
		String fileName, bottomTitle, modified;
		if (translationMode) {
			if (pendingName == null) {
				bottomTitle = DocumentWindow.strings5[49];
				fileName = DocumentWindow.strings5[34];
				pendingText = DocumentWindow.strings5[8];
			} else {
				bottomTitle = DocumentWindow.strings5[44] + pendingName;
				fileName = pendingName;
				pendingText = DocumentWindow.strings5[29] + fileName + "";
			}
			bottomTitle += fontName;
		} else {
			bottomTitle = updateTitle() + DocumentWindow.strings5[12] + fontName;
			modified = (this.modified ? DocumentWindow.strings5[69] : "");
			fileName = ((file != null) ? file.getName() : title) + modified;
			pendingText = DocumentWindow.strings5[7] + fileName + "";
		}
		title2 = fileName;
		view2.setTitle(bottomTitle);
		MainWindow.getInstance().updateWindowEntry(pendingText, this, view2.getWindowMenuKey());
	}
	public static boolean isCanvas(final DesktopWindow feat) {
		return feat instanceof DocumentViewer;
	}
	@Override
	protected void showMessages(final String fileName, final String dimStatus, final boolean view) {
		super.showMessages(fileName, dimStatus, view);
		if (DesktopWindow.activeWindow == view2) {
			updateStatus();
		}
	}
	@Override
	public void setVisibleState(final boolean on) {
		view2.setVisible(on);
	}
	@Override
	protected JFrame getParentFrame() {
		return view2.getFrame();
	}
	@Override
	protected JFrame getFocusableFrame() {
		return (view2.getWindow() instanceof JFrame) ? ((JFrame) view2.getWindow()) : null;
	}
	@Override
	protected void reload() {
		view2.refresh();
	}
	@Override
	protected Dimension getWindowSize() {
		return view2.getWindow().getSize();
	}
	@Override
	protected Dimension getMinimumWindowSize() {
		return view2.getWindow().getMinimumSize();
	}
	@Override
	protected Dimension getDividerSize() {
		return view2.getCanvasSize();
	}
	@Override
	protected Dimension getFrameSize() {
		return view2.getFrameSize();
	}
	@Override
	protected FileChooserDialog createOpenDialog(final JFrame parent, final File file) {
		return new FileChooserDialog2(DialogType.OPEN, getParentFrame(),
				DocumentWindow.strings5[20], EnumSet.noneOf(FileChooserFlag.class), file);
	}
	@Override
	protected FileChooserDialog createSaveDialog(final JFrame parent, final File file) {
		return new FileChooserDialog2(DialogType.SAVE, parent,
				DocumentWindow.strings5[33], EnumSet.noneOf(FileChooserFlag.class), file);
	}
	@Override
	protected FileChooserDialog createExportDialog(final JFrame parent, final File file) {
		return new FileChooserDialog2(DialogType.SAVE, parent,
				DocumentWindow.strings5[33], EnumSet.noneOf(FileChooserFlag.class), file);
	}
	@Override
	protected boolean isFileAllowed(final Component component, final File file) {
		return FileChecks.confirmExternalFile(saveAsDialog, file);
	}
	@Override
	protected File[] getInitialFiles() {
		final File[] files = new File[2];
		if (requestedFiles != null) {
			currentFiles = requestedFiles;
		} else if (view.getViewOptions() != null) {
			final FileFormat lfObj = MainWindow.getInstance().getCurrentFormat();
			currentFiles = RecentFiles.listViewFiles((lfObj == null) ? null : lfObj.getDefaultFile(103),
					(lfObj == null) ? null : lfObj.getSourceFile().getParentFile(),
					(lfObj == null) ? null : lfObj.getId(),
					AppContext.getMainWindow().getUserId());
		} else {
			currentFiles = defaultFiles;
		}
		if (currentFiles != null && !currentFiles.isEmpty()) {
			final FileEntry first = currentFiles.get(0);
			files[0] = first.getFolder();
			files[1] = RecentFiles.fileOf(first);
		} else if (file != null) {
			final File parent = file.getParentFile();
			if (parent != null) {
				files[0] = parent;
			}
		} else {
			final File initial = WorkingDirectories.getFile();
			files[0] = initial;
			final String projectName = FileExtensions.getPrefix();
			// Picks the first numbered name that does not exist yet.
			File candidate = new File(initial, projectName + FileExtensions.getExtension());
			int index = 2;
			while (candidate.exists()) {
				candidate = new File(initial, projectName + "" + index + FileExtensions.getExtension());
				index++;
			}
			files[1] = candidate;
		}
		return files;
	}
	@Override
	protected boolean validateFile(final File file, final Component component) {
		if (currentFiles != null && !currentFiles.isEmpty() && !RecentFiles.contains(currentFiles, file)) {
			final String message = (view.getViewOptions() == null) ? DocumentWindow.strings5[28]
					: DocumentWindow.strings5[68];
			final String requested = RecentFiles.namesOf(currentFiles);
			return !MessageDialog.askYesNo(component,
					DocumentWindow.strings5[21] + message + DocumentWindow.strings5[11]
							+ requested + "",
					DocumentWindow.strings5[51]);
		}
		return true;
	}
	@Override
	protected void refreshTitle() {
		browseButton.setEnabled(true);
	}
	@Override
	protected String getFileTypeName() {
		File project = this.sourceFile;
		File f = null;
		if (project == null && file != null) {
			f = DialogOwner.projectFileOf(file);
			if (f != null && FileFormat.isProjectFile(f)) {
				project = f;
			}
		}
		if (project != null) {
			final FileFormat fmt = FileFormat.forFile(project);
			if (fmt != null) {
				final StringBuilder result = new StringBuilder();
				for (final File file : fmt.filesOfKind(32)) {
					final String name = PathResolver.relativePath(file);
					if (!name.isEmpty()) {
						if (result.length() != 0) {
							result.append('\n');
						}
						result.append(name);
					}
				}
				return result.toString();
			}
		}

		if (backupFile != null) {
			f = backupFile;
		}

		if (f == null) {
			return "";
		}
		return DataModel.titleOf(f, FileFormat.forFile(f));
	}
	@Override
	protected File getHomeDirectory(final boolean firstTime) {
		final FileFormat fmt = MainWindow.getInstance().getCurrentFormat();
		if (fmt != null) {
			final List<FileEntry> files = RecentFiles.listViewFiles(fmt.getDefaultFile(103),
					fmt.getSourceFile().getParentFile(), fmt.getId(), null);
			if (!files.isEmpty()) {
				return files.get(0).getFolder();
			}
		}
		return WorkingDirectories.getFile();
	}
	@Override
	protected Rectangle getScreenBounds() {
		return view2.getScreenBounds();
	}
	@Override
	protected void setWindowSize(final int newWidth, final int newHeight) {
		view2.setSize(newWidth, newHeight);
	}
	@Override
	public void applyWindowSizes(final Dimension divider, final Dimension window, final Dimension frame) {
		Dimension max;
		if (divider != null) {
			max = view2.getCanvasArea().getSize();
			divider.width = Math.min(divider.width, max.width);
			divider.height = Math.min(divider.height, max.height);
		}
		view2.setSizes(window, divider, frame);
	}
	@Override
	protected void initHeaderControls() {
		view2.setUpHeader();
	}
	@Override
	protected void setFloating(final boolean floating) {
		view2.setFloating(floating);
	}
	@Override
	protected boolean isPrimary() {
		return view2.isFirstTab();
	}
	private static char[] toCharArray(String s) {
		final char[] characters = s.toCharArray();
		if (characters.length < 2) {
			characters[0] ^= 0x67;
		}
		return characters;
	}
	private static String decode(final int key, final char[] chars) {
		final char[] buffer = chars;
		final int length = buffer.length;
		int index = 0;
		while (length > index) {
			final char current = buffer[index];
			final int seed = key;
			char c = '\0';
			switch (index % 7) {
			case 0: {
				c = 78;
				break;
			}
			case 1: {
				c = 11;
				break;
			}
			case 2: {
				c = 17;
				break;
			}
			case 3: {
				c = 88;
				break;
			}
			case 4: {
				c = 118;
				break;
			}
			case 5: {
				c = 38;
				break;
			}
			default: {
				c = 103;
				break;
			}
			}
			buffer[index] = (char) (current ^ (seed ^ c));
			++index;
		}
		return new String(chars).intern();
	}

}
