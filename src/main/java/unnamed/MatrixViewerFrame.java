package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.filechooser.FileFilter;

public class MatrixViewerFrame extends DesktopWindow implements ActionListener {
	/** Score format */
	static final DecimalFormat scoreFormat;

	/** Matrix data */
	IndexTable data;
	/** Data value matrix */
	double[][] values;
	/** Initial title */
	final String title;
	/** X-axis label */
	final String xAxisLabel;

	/** Ordered list of samples */
	List<? extends Sample> sampleList;
	/** Selection flags */
	boolean[] selected;
	/** Number of selected samples */
	int selectedCount = 1;
	/** The open file */
	OpenFile dataSource;

	/** Index of first data row in the visible range */
	int firstRow = -2;
	/** Index of last data row in the visible range */
	int lastRow;
	/** First visible data row, limited to valid row indexes */
	private int scrollRow;
	/** Show labels if true */
	boolean showLabels = true;
	/** Synch autoscroll if true */
	boolean syncScroll;
	/** Show markers if true */
	boolean showMarkers = true;
	/** Vertical layout mode if true */
	boolean verticalLayout;

	/** Status display */
	JLabel infoLabel;
	/** Value display */
	JLabel valueLabel;
	/** Displayed data file name */
	private String fileName;
	/** Displayed data file path */
	private String filePath;

	/** Menu handler */
	private final ActionListener checkboxListener = e -> {
		String sample = e.getActionCommand();
		boolean isSelected = ((JCheckBoxMenuItem) e.getSource()).getState();
		for (int i = 0; i < this.sampleList.size(); i++) {
			if (sampleList.get(i).getName().equals(sample)) {
				selected[i] = isSelected;
				break;
			}
		}
		this.pickIndex = -1;
		infoLabel.setText(" ");
		valueLabel.setText(" ");

		// Recompute the maximum value for the current selection
		computeMaxValue();
		this.matrixCanvas.repaint();
	};

	/** Maximum value to display */
	double maxValue;
	/** Index of first row to draw */
	int scrollPosition;
	/** Number of data rows visible in window */
	int visibleRows;
	/** Current zoom value */
	int zoomLevel = 5;
	/** Zoom control slider */
	final JSlider slider;
	/** Scroll bar */
	final JScrollBar scrollBar;
	/** Selection indicator for marked rows */
	boolean[] markedRows;
	/** Synch control */
	private final JCheckBox syncCheckBox;

	/** Range highlighting off if true */
	private boolean locked;
	/** First highlighted row */
	int highlightStart = -1;
	/** Last highlighted row */
	int highlightEnd = -1;
	/** Show grid lines if true */
	boolean showGridLines = true;
	/** Redraw image if true */
	boolean matrixChanged;

	/** Row index of current data value */
	int pickIndex = -1;
	/** Highlight index of last processed selection */
	int lastHighlightStart = -1;

	/** Control panel component */
	private final FormPanel controlPanel;
	/** Slider label component */
	private final JLabel sliderLabel;
	/** Data display component */
	MatrixCanvas matrixCanvas;
	/** Quick-invocation buttons */
	private final JPanel buttonPanel;
	/** Dock toggle button */
	private final ActionButton2 dockToggle;
	/** Float toggle button */
	private final ActionButton2 floatToggle;
	/** Flag supplied with the current values */
	boolean flagged;

	/** First data row for each position */
	private int[] rowStartIndex;
	/** Last data row for each position */
	private int[] rowEndIndex;
	/** Data source file filter */
	private static final FileFilter fileFilter;
	/** Decoded string table */
	private static final String[] strings;

	static {
		String[] decoded = new String[64];
		int index = 0;
		String encrypted = "";
		int encryptedLength = "".length();
		char partLength = '\u0004';
		int i = -1;
		outer: while (true) {
			int key = 64;
			i++;
			String part = encrypted.substring(i, i + partLength);
			int pass = -1;
			while (true) {
				String word = decryptChars(key, prepareKey(part));
				switch (pass) {
					case 0:
						decoded[index++] = word;
						if ((i += partLength) < encryptedLength) {
							partLength = encrypted.charAt(i);
							break;
						}
						strings = decoded;
						scoreFormat = new DecimalFormat();
						MatrixViewerFrame.scoreFormat.setMaximumFractionDigits(1);
						MatrixViewerFrame.scoreFormat.setDecimalSeparatorAlwaysShown(false);
						fileFilter = new ExtensionFileFilter(MatrixViewerFrame.strings[27],
								MatrixViewerFrame.strings[38]);
						break outer;
					default:
						decoded[index++] = word;
						if ((i += partLength) < encryptedLength) {
							partLength = encrypted.charAt(i);
							continue outer;
						}
						encrypted = "";
						encryptedLength = "".length();
						partLength = '\r';
						i = -1;
						break;
				}
				key = 19;
				i++;
				part = encrypted.substring(i, i + partLength);
				pass = 0;
			}
		}
	}

	/**
	 * Creates a new matrix window.
	 * 
	 * @param data
	 *            Selected data matrix
	 * @param vertical
	 *            Vertical layout if true
	 * @param title
	 *            Window title
	 * @param xAxisLabel
	 *            X-axis label
	 * @param sampleList
	 *            Ordered sample list
	 * @param dataSource
	 *            Data source
	 * @param path
	 *            Source file path
	 * @param saveMarkers
	 *            Selections to preserve
	 */
	public MatrixViewerFrame(final IndexTable data, final boolean vertical, final String title,
			final String xAxisLabel, final List<? extends Sample> sampleList, final OpenFile dataSource,
			final String path, final boolean[] saveMarkers) {
		super(null, null, vertical ? 1 : 0, IconVariant.CPG, 1, -1);
		this.data = data;
		this.title = title;
		this.xAxisLabel = xAxisLabel;
		this.sampleList = sampleList;
		this.dataSource = dataSource;
		updateTitle(path);

		// Initialize data rows
		selected = new boolean[this.sampleList.size()];
		selected[this.sampleList.size() - 1] = true;
		setValues(this.data.values, true);
		buildIndexes();

		// Apply pre-existing selection mask
		if (saveMarkers != null) {
			computeRowMarks(saveMarkers);
		}

		Container container = getContentContainer();
		container.setLayout(new BorderLayout());

		controlPanel = new FormPanel();
		container.add(controlPanel, MatrixViewerFrame.strings[9]);

		infoLabel = new JLabel(" ");
		valueLabel = new JLabel(" ");

		// Quick-invocation buttons
		buttonPanel = new JPanel(false);
		buttonPanel.setLayout(new FlowLayout(3, 0, 0));

		// Dock button
		dockToggle = ButtonFactory2.createEscapeEnterButton(infoLabel);
		dockToggle.addActionListener(this);
		dockToggle.setSelected(floatingFrame == null);
		if (!isDockable()) {
			dockToggle.setEnabled(false);
		}
		buttonPanel.add(dockToggle);

		// Float button
		floatToggle = ButtonFactory2.createAlwaysOnTopButton(infoLabel);
		floatToggle.setVisible(floatingFrame != null);
		floatToggle.addActionListener(this);
		buttonPanel.add(floatToggle);
		buttonPanel.add(infoLabel);
		container.add(buttonPanel, MatrixViewerFrame.strings[52]);
		updateButtons();

		sliderLabel = new JLabel(MatrixViewerFrame.strings[54]);
		slider = new JSlider();
		slider.getAccessibleContext().setAccessibleName(MatrixViewerFrame.strings[58]);
		slider.addChangeListener(e -> {
            zoomLevel = slider.getValue();
            if (syncScroll) {
                scrollPosition = scrollRow;
            }

            // Redraw with new zoom level
            matrixCanvas.repaint();
        });

		syncCheckBox = new JCheckBox(MatrixViewerFrame.strings[17], false);
		syncCheckBox.addActionListener(e -> {
            syncScroll = syncCheckBox.isSelected();
            if (syncScroll) {
                if (scrollPosition != scrollRow) {
                    scrollPosition = scrollRow;
                    matrixCanvas.repaint();
                }
            }
        });

		scrollBar = new JScrollBar(0);
		scrollBar.addAdjustmentListener(e -> {
            if (scrollPosition == e.getValue()) {
                return;
            }

            scrollPosition = e.getValue();
            if (syncScroll) {
                this.dataSource.scrollTo(this.data.startIndex[scrollPosition], false);
                setVisibleRange(this.dataSource.getFirstVisible(), this.dataSource.getLastVisible());
            }
            matrixCanvas.repaint();
        });

		matrixCanvas = new MatrixCanvas(this);
		layoutComponents();

		setMenus(buildMenus());
		completeSetup();
		resizeToFit();
		positionWindow();
		getWindowComponent().validate();
		applyWindowState(getWindowState());
	}

	/**
	 * Performs menu actions.
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		String cmd = e.getActionCommand();
		boolean value = e.getSource() instanceof AbstractButton && ((AbstractButton) e.getSource()).isSelected();

		if (cmd.equals(MatrixViewerFrame.strings[48])) {
			closeWindow();
		} else if (cmd.equals(MatrixViewerFrame.strings[13])) {
			showSaveDialog();
		} else if (cmd.startsWith(MatrixViewerFrame.strings[39])) {
			if (dataSource != null) {
				dataSource.releaseViewer();
			}
		} else if (cmd.equals(MatrixViewerFrame.strings[34])) {
			performCommand();
		} else if (cmd.equals(MatrixViewerFrame.strings[14])) {
			if (value == verticalLayout) {
				return;
			}

			verticalLayout = value;
			int width = matrixCanvas.getWidth();
			int height = matrixCanvas.getHeight();
			layoutComponents();
			pickIndex = -1;
			infoLabel.setText(" ");
			valueLabel.setText(" ");
			matrixCanvas.setPreferredSize(new Dimension(height, width));
			controlPanel.validate();
			getWindowComponent().setSize(1, 1);
			packWindow();
			matrixCanvas.setPreferredSize(null);
		} else if (cmd.equals(MatrixViewerFrame.strings[44])) {
			showGridLines = ((JCheckBoxMenuItem) e.getSource()).getState();
			matrixCanvas.repaint();
		} else if (cmd.equals(MatrixViewerFrame.strings[33])) {
			showLabels = ((JCheckBoxMenuItem) e.getSource()).getState();
			matrixCanvas.repaint();
		} else if (cmd.equals(MatrixViewerFrame.strings[4])) {
			showMarkers = ((JCheckBoxMenuItem) e.getSource()).getState();
			matrixCanvas.repaint();
		} else if (cmd.equals(MatrixViewerFrame.strings[21])) {
			if (floatingFrame != null && floatingFrame.isAlwaysOnTop() != value) {
				floatingFrame.setStayOnTop(value);
				if (floatToggle.isSelected() != value) {
					floatToggle.setSelected(value);
				}
				if (alwaysOnTopItem.isSelected() != value) {
					alwaysOnTopItem.setSelected(value);
				}
			}
		} else if (cmd.equals(MatrixViewerFrame.strings[42])) {
			if (dockedFrame != null) {
				restore();
			}
		} else if (cmd.equals(MatrixViewerFrame.strings[6])) {
			if (dockedFrame == null) {
				minimize();
			}
		} else {
			MainWindow.getInstance().handleAction(e);
		}
	}

	/**
	 * Unloads the current array.
	 */
	public void unload() {
		if (dataSource == null) {
			return;
		}
		dataSource = null;

		// Clean up
		closeMenuItem.setEnabled(false);
		updateTitle(null);
		markedRows = null;
		rowStartIndex = null;
		rowEndIndex = null;
		matrixCanvas.repaint();
	}

	/**
	 * Updates the dock controls and docks the window.
	 */
	@Override
	public void minimize() {
		if (dockedFrame != null) {
			return;
		}
		if (saveDialog != null) {
			saveDialog.getDialog().dispose();
			saveDialog = null;
		}

		// Hide float button
		if (floatToggle != null) {
			floatToggle.setVisible(false);
		}

		// Disable always-on-top item
		if (alwaysOnTopItem != null) {
			alwaysOnTopItem.setEnabled(false);
		}

		// Pull toggle button up
		if (dockToggle != null) {
			dockToggle.setSelected(true);
		}

		super.minimize();
	}

	/**
	 * Refloats the docked window.
	 */
	@Override
	public void restore() {
		if (floatingFrame != null) {
			return;
		}
		if (floatToggle != null) {
			floatToggle.setVisible(true);
		}
		if (alwaysOnTopItem != null) {
			alwaysOnTopItem.setEnabled(true);
		}
		super.restore();

		// Set initial states
		if (floatToggle != null) {
			floatToggle.setSelected(floatingFrame.isAlwaysOnTop());
		}
		if (alwaysOnTopItem != null) {
			alwaysOnTopItem.setSelected(floatingFrame.isAlwaysOnTop());
		}
		if (dockToggle != null) {
			dockToggle.setSelected(false);
		}
	}

	/**
	 * Returns the displayed file name.
	 * 
	 * @return Data source file name
	 */
	@Override
	public String getFileName() {
		return fileName;
	}

	/**
	 * Selects rows corresponding to highlighted sequence positions on control panel.
	 * 
	 * @param rowStart
	 *            Start row index (terminates highlighting if -1)
	 * @param rowStart1
	 *            Start column index
	 * @param rowEnd
	 *            End row index
	 * @param rowEnd1
	 *            End column index
	 */
	public void highlightRange(int rowStart, int rowStart1, int rowEnd, int rowEnd1) {
		if (locked) {
			return;
		}

		// Terminate highlighting
		if (rowStart == -1) {
			if (highlightStart == -1) {
				return; // Was already terminated
			}
			highlightStart = -1;
			matrixCanvas.repaint();
			return;
		}

		// Translate sequence position to data rows
		int rows = rowStartIndex.length;
		int index1 = rowStartIndex[rowStart >= rows ? rows - 1 : rowStart];
		int index2 = rowEndIndex[rowEnd >= rows ? rows - 1 : rowEnd];
		while (index1 < values.length && (data.endIndex[index1] < rowStart || data.endIndex[index1] == rowStart
				&& data.endOffset[index1] < rowStart1)) {
			++index1;
		}
		if (index1 == values.length) {
			--index1;
		}
		while (index2 >= 0 && (data.startIndex[index2] > rowEnd || data.startIndex[index2] == rowEnd
				&& data.startOffset[index2] > rowEnd1)) {
			--index2;
		}
		if (index2 == -1) {
			++index2;
		}

		// Terminate highlighting
		if (index1 > index2) {
			if (highlightStart == -1) {
				return; // Was already terminated
			}
			highlightStart = -1;
			matrixCanvas.repaint();
			return;
		}

		// Swallow repeated event
		if (lastHighlightStart != -1 && index1 == highlightStart
				&& index2 == highlightEnd) {
			return;
		}
		lastHighlightStart = index1;

		// Update highlight range
		highlightStart = index1;
		highlightEnd = index2;

		// Find first highlighted row
		int index = scrollPosition;
		if (highlightEnd > scrollPosition + visibleRows - 1) {
			index = highlightEnd - visibleRows + 1;
		}
		if (highlightStart < index) {
			index = highlightStart;
		}

		// Update scrollbar or repaint
		if (index != scrollPosition) {
			scrollBar.setValue(index);
		} else {
			matrixCanvas.repaint();
		}
	}

	/**
	 * Records the data file name.
	 * 
	 * @param path
	 *            File path
	 */
	public void openFile(String path) {
		updateTitle(path);
	}

	/**
	 * Applies externally supplied selections to chart data.
	 * 
	 * @param saveMarkers
	 *            Selected positions
	 */
	public void setSelectionMask(final boolean[] saveMarkers) {
		if (locked) {
			return;
		}

		// Set markers
		computeRowMarks(saveMarkers);
		matrixCanvas.repaint();
	}

	/**
	 * Sets the highlight lock flag.
	 * 
	 * @param flag
	 *            Locked flag
	 */
	public void setLocked(final boolean flag) {
		if (locked == flag) {
			return;
		}
		locked = flag;
		updateTitle(null);

		if (locked) {
			syncScroll = false; // Cancels AdjustmentListener events
			syncCheckBox.setEnabled(false);
			firstRow = -2;
		} else {
			syncScroll = syncCheckBox.isSelected();
			syncCheckBox.setEnabled(true);
			refreshRange();
		}
		matrixCanvas.repaint();
	}

	/**
	 * Draws the visible portion of data matrix.
	 * 
	 * @param start
	 *            First visible position
	 * @param end
	 *            End position
	 */
	public void updateRange(final int start, final int end) {
		if (locked) {
			return;
		}

		// Compute indexes
		int first = firstRow;
		int last = lastRow;
		setVisibleRange(start, end);
		if (first != firstRow || last != lastRow) {
			if (syncScroll && firstRow >= 0) {
				scrollPosition = firstRow;
			}
			matrixCanvas.repaint();
		}
	}

	/**
	 * Reloads the data matrix.
	 * 
	 * @param data
	 *            Data matrix
	 * @param saveMarkers
	 *            Selections saved for display
	 */
	public void setData(final IndexTable data, final boolean[] saveMarkers) {
		boolean wasLocked = locked;
		if (locked) {
			locked = false;
		}
		this.data = data;
		setValues(this.data.values, false);

		buildIndexes();
		if (saveMarkers != null) {
			computeRowMarks(saveMarkers);
		}

		// Clean up
		lastHighlightStart = -1;
		highlightStart = highlightEnd = -1;
		pickIndex = -1;
		infoLabel.setText(" ");
		valueLabel.setText(" ");
		matrixCanvas.repaint();
		if (wasLocked) {
			updateTitle(null);
		}
	}

	/**
	 * Updates the shelf menu entry when the window is activated or deactivated.
	 */
	@Override
	public void setActive(final boolean active) {
		super.setActive(active);

		if (active) {
			MainWindow.getInstance().addWindowEntry(getWindowTitle(), this, getWindowKey());
		} else {
			MainWindow.getInstance().removeWindowEntry(this, getWindowKey());
		}
	}

	/**
	 * Closes the window.
	 */
	@Override
	public void onHide(final boolean visible) {
		closeWindow();
	}

	/**
	 * Toggles button visibility.
	 */
	@Override
	public void updateButtons() {
		buttonPanel.setVisible(isButtonBarVisible());
	}

	// *********************** Private methods ***********************

	/**
	 * Computes row indexes for the x-axis.
	 */
	private void buildIndexes() {
		int lastL = data.endIndex[values.length - 1];

		// Find first row for each x-axis position
		rowStartIndex = new int[lastL + 1];
		rowEndIndex = new int[lastL + 1];
		int index1 = 0;
		for (int i = 0; i <= lastL; i++) {
			while (index1 < values.length && data.endIndex[index1] < i) {
				index1++;
			}
			rowStartIndex[i] = index1;
		}

		// Find last row for each position
		int index2 = values.length - 1;
		for (int i = lastL; i >= 0; i--) {
			while (index2 >= 0 && data.startIndex[index2] > i) {
				index2--;
			}
			rowEndIndex[i] = index2;
		}
		refreshRange();
	}

	/**
	 * Writes current canvas data to string for saving to file.
	 * 
	 * @return Matrix in text format
	 */
	private String buildSaveText() {
		StringBuilder buf = new StringBuilder();
		buf.append(MatrixViewerFrame.strings[11]);
		for (Sample sample : sampleList) {
			buf.append(" ");
			buf.append(sample.getName());
		}
		buf.append("\n");

		buf.append(MatrixViewerFrame.strings[57]);
		for (Sample sample : sampleList) {
			buf.append(" ");
			buf.append(sample.getScale());
		}
		buf.append("\n");

		// Row by row
		for (int i = 0; i < values.length; i++) {
			buf.append(i + 1);
			buf.append(" ");
			buf.append(data.rangeStart[i] + 1);
			buf.append(" ");
			buf.append(data.rangeEnd[i] + 1);
			for (int j = 0; j < values[0].length; j++) {
				buf.append(" ");
				buf.append(values[i][j]);
			}
			buf.append("\n");
		}
		return buf.toString();
	}

	/**
	 * Formats the shelf menu title.
	 * 
	 * @return Window title
	 */
	private String getWindowTitle() {
		return MatrixViewerFrame.strings[24] + fileName + "";
	}

	/**
	 * Rebuilds the visible range after data changes.
	 */
	private void refreshRange() {
		if (dataSource == null) {
			firstRow = -2;
		} else {
			setVisibleRange(dataSource.getFirstVisible(), dataSource.getLastVisible());
			if (syncScroll) {
				scrollPosition = scrollRow;
			}
		}
	}

	/**
	 * Highlights the source range matching the current highlighted rows.
	 */
	final void highlightSelection() {
		if (dataSource == null || locked) {
			return;
		}
		dataSource.selectRange(data.startIndex[highlightStart], data.startOffset[highlightStart],
				data.endIndex[highlightEnd], data.endOffset[highlightEnd], false);
	}

	/**
	 * Lays out the main control panel and adjusts the scrollbar.
	 */
	private void layoutComponents() {
		controlPanel.setVisible(false);
		controlPanel.removeAll();
		scrollBar.setOrientation(verticalLayout ? 1 : 0);

		if (verticalLayout) {
			controlPanel.add(sliderLabel, 34049);
			controlPanel.add(slider, 1035);
			controlPanel.add(syncCheckBox, 33793);
			controlPanel.add(matrixCanvas, 1438);
			controlPanel.add(scrollBar, 1413);
		} else {
			controlPanel.add(sliderLabel, 1280);
			controlPanel.add(slider, 1034);
			controlPanel.add(syncCheckBox, 1025);
			controlPanel.add(matrixCanvas, 1439);
			controlPanel.add(scrollBar, 1419);
		}
		controlPanel.setVisible(true);
	}

	/** Synchronize with shelf setting. */
	private ResizableCheckBoxMenuItem alwaysOnTopItem;

	/** Close menu item */
	private ActionMenuItem closeMenuItem;

	/**
	 * Initializes menu system.
	 * 
	 * @return Main window menu bar
	 */
	private List<JMenu> buildMenus() {
		List menuList = new ArrayList<>();

		closeMenuItem = new ActionMenuItem(65535, MatrixViewerFrame.strings[12], 'D', null, 0, 0,
				null);

		MenuItemAction fileMenu = buildFileMenu();
		windowMenuItems[0].removeActionListener(this);
		menuList.add(fileMenu);

		// Actions
		menuList.add(new MenuItemAction(1, MatrixViewerFrame.strings[40], 'E', null, false,
				new Object[] { MatrixViewerFrame.strings[35] }, this));

		menuList.add(MainWindow.createWindowMenu());

		// View menu
		boolean stayOnTop = floatingFrame != null && floatingFrame.isAlwaysOnTop();
		alwaysOnTopItem = new ResizableCheckBoxMenuItem(MatrixViewerFrame.strings[22], 'w', stayOnTop);
		alwaysOnTopItem.setEnabled(floatingFrame != null);
		menuList.add(new MenuItemAction(
				65535,
				MatrixViewerFrame.strings[41],
				'V',
				null,
				false,
				new Object[] { new ResizableCheckBoxMenuItem(MatrixViewerFrame.strings[56], false), null, new ResizableCheckBoxMenuItem(
						MatrixViewerFrame.strings[63], true),
						new ResizableCheckBoxMenuItem(MatrixViewerFrame.strings[7], true),
						new ResizableCheckBoxMenuItem(MatrixViewerFrame.strings[15], true), new MenuSeparator(1),
						new MenuAction(MatrixViewerFrame.strings[8]),
						new MenuAction(MatrixViewerFrame.strings[49]),
						new MenuAction(MatrixViewerFrame.strings[59]),
						new MenuAction(MatrixViewerFrame.strings[26]),
						new MenuAction(MatrixViewerFrame.strings[46]),
						new MenuAction(MatrixViewerFrame.strings[5]),
						alwaysOnTopItem }, this));

		// Sample menu
		MenuItemAction sampleMenu = new MenuItemAction(65535, MatrixViewerFrame.strings[10], 'D',
				null, false);
		for (int i = 0; i < sampleList.size(); i++) {
			sampleMenu.addItem(new JCheckBoxMenuItem(sampleList.get(i).getName(), selected[i]), checkboxListener);
		}
		menuList.add(sampleMenu);

		menuList.add(new MenuAction(MatrixViewerFrame.strings[25]));
		menuList.add(new MenuAction(MatrixViewerFrame.strings[36]));
		menuList.add(new MenuAction(MatrixViewerFrame.strings[61]));
		menuList.add(new MenuAction(MatrixViewerFrame.strings[50]));
		menuList.add(new MenuAction(MatrixViewerFrame.strings[19]));
		menuList.add(new MenuAction(MatrixViewerFrame.strings[30]));
		return menuList;
	}

	/**
	 * Creates internal File menu.
	 * 
	 * @return File menu
	 */
	private MenuItemAction buildFileMenu() {
		MenuItemAction sub = new MenuItemAction(1, MatrixViewerFrame.strings[43], 'l', null,
				false, MainWindow.createSubmenuItems(), this);
		return new MenuItemAction(65535, MatrixViewerFrame.strings[0], 'F', null, false, new Object[] {
			new MenuAction(MatrixViewerFrame.strings[55]),
			new ActionMenuItem(1, MatrixViewerFrame.strings[20]),
			new ActionMenuItem(1, MatrixViewerFrame.strings[53]),
			new ActionMenuItem(65535, MatrixViewerFrame.strings[32], '\0', null, 87,
					SwingUtil.shortcutMask, null), sub, null,
			new ActionMenuItem(65535, MatrixViewerFrame.strings[2], 'S', null, 83,
					SwingUtil.shortcutMask, null),
			new ActionMenuItem(1, MatrixViewerFrame.strings[1]),
			new MenuSeparator(1),
			new MenuAction(MatrixViewerFrame.strings[62]),
			new MenuAction(MatrixViewerFrame.strings[3]), null,
			closeMenuItem, windowMenuItems[0], MatrixViewerFrame.strings[45],
			new ActionMenuItem(1, MatrixViewerFrame.strings[16], '\0', null, 81,
					SwingUtil.shortcutMask, null) }, this);
	}

	/**
	 * Finds maximum value based on current selection.
	 */
	private void computeMaxValue() {
		selectedCount = 0;
		for (boolean flag : selected) {
			if (flag) {
				selectedCount++;
			}
		}
		if (selectedCount < 1) {
			selectedCount = 1;
		}
		double value = 0d;
		for (double[] values1 : values) {
			for (int j = 0; j < values1.length; j++) {
				if (selected[j]) {
					double log = values1[j];
					if (selectedCount > 1) {
						log *= sampleList.get(j).getScale();
					}
					if (log > value) {
						value = log;
					}
				}
			}
		}
		if (value == 0d) {
			value = 1d;
		}
		maxValue = value;
	}

	/** Save dialog */
	private FileChooserDialog saveDialog;

	/**
	 * Launches the save dialog.
	 */
	private void showSaveDialog() {
		if (saveDialog == null) {
			saveDialog = new FileChooserDialog(DialogType.SAVE, ownerComponent, MatrixViewerFrame.strings[51], null, null, null,
					EnumSet.of(ChooserFeature.CHARSET_CHOICE), EnumSet.noneOf(FileChooserFlag.class),
					filePath == null ? null : new File(filePath));

			// Set file type filter
			saveDialog.addChoosableFileFilter(fileFilter);
			saveDialog.configureFilters();
			saveDialog.setFileFilter(fileFilter);
			saveDialog.getDialog().pack();
			saveDialog.getDialog().setLocationRelativeTo(ownerComponent);
			saveDialog.addActionListener(e -> {
                String cmd = e.getActionCommand();
                if (cmd.equals(MatrixViewerFrame.strings[47])) {

                    File file = saveDialog.getSelectedFile();
                    if (file == null) {
                        return;
                    }
                    if (!FileChecks.confirmExternalFile(saveDialog, file)) {
                        return;
                    }
                    WaitCursorManager.pushWaitCursor();
                    if (saveFile(file, saveDialog.resolveCharset((Charset) null),
                            saveDialog.isBomChecked(), saveDialog.getDialog())) {
                        saveDialog.setDialogVisible(false);
                    }
                    WaitCursorManager.popWaitCursor();
                }
            });
		}

		// Supply a default file name
		if (filePath != null) {
			saveDialog.setCurrentDirectory(new File(filePath));
			int index = fileName.lastIndexOf('.');
			if (index >= 0) {
				String defaultName = fileName.substring(0, index) + MatrixViewerFrame.strings[28];
				saveDialog.setSelectedFile(new File(filePath, defaultName));
			}
		}
		saveDialog.setDialogTitle(MatrixViewerFrame.strings[29] + fileName + MatrixViewerFrame.strings[60]);
		saveDialog.setDialogVisible(true);
	}

	/**
	 * Saves row data in text format to selected file.
	 * 
	 * @param file
	 *            Target file
	 * @param cs
	 *            Selected charset
	 * @param includeBom
	 *            Byte order mark flag
	 * @param p
	 *            Parent component
	 * @return Save completion flag
	 */
	private boolean saveFile(final File file, final Charset cs, final boolean includeBom, final Component p) {
		if (file.exists() && !MessageDialog.confirmFileAction(p, file)) {
			return false;
		}

		// Write text to file
		String message;
		if ((message = FileUtils.writeText(file, cs, includeBom, buildSaveText())) != null) {
			MessageDialog.showError(p, message);
			return false;
		}
		return true;
	}

	/**
	 * Compute from <code>boolean[] saveMarkers</code>.
	 */
	private void computeRowMarks(final boolean[] saveMarkers) {
		if (locked) {
			return;
		}
		if (markedRows == null || markedRows.length < values.length) {
			markedRows = new boolean[values.length];
		}
		for (int i = 0; i < values.length; i++) {
			int start = data.startIndex[i];
			int end = data.endIndex[i];
			int j = start;
			while (j <= end && !saveMarkers[j]) {
				j++;
			}
			markedRows[i] = j <= end;
		}
	}

	/**
	 * Drawing parameters computed from start and end coordinates.
	 * 
	 * @param start
	 *            First position
	 * @param end
	 *            Last position
	 */
	final void setVisibleRange(final int start, final int end) {
		firstRow = start >= rowStartIndex.length ? values.length : rowStartIndex[start];
		int end1 = end;
		if (end1 >= rowStartIndex.length) {
			end1 = rowStartIndex.length - 1;
		}
		lastRow = rowEndIndex[end1];

		// Ensure a valid row index
		scrollRow = firstRow;
		if (scrollRow < 0) {
			scrollRow = 0;
		}
		if (scrollRow >= values.length) {
			scrollRow = values.length - 1;
		}
	}

	/**
	 * Formats the displayed window title.
	 * 
	 * @param path
	 *            Path to data file
	 */
	private void updateTitle(String path) {
		String mark = MatrixViewerFrame.strings[31];
		if (dataSource != null && path != null) {
			File file = new File(path);
			fileName = file.getName();
			filePath = FileUtils.parentPath(file);
		}
		String title1 = "";
		if (dataSource == null) {
			title1 = MatrixViewerFrame.strings[23];
		} else if (locked) {
			title1 += MatrixViewerFrame.strings[37];
		}
		title1 = mark + fileName + title1;
		if (filePath != null) {
			String cmd = filePath;
			title1 += MatrixViewerFrame.strings[18] + cmd;
		}

		// Change data window title
		setFrameTitle(title1);

		// Change selected shelf menu entry
		MainWindow.getInstance().updateWindowEntry(getWindowTitle(), this, getWindowKey());
	}

	/**
	 * Updates matrix and sets the <code>selectedCount</code> and <code>maxValue</code>.
	 * 
	 * @param values1
	 *            Data values
	 * @param isFlagged
	 *            Value for <code>flagged</code>
	 */
	private void setValues(final double[][] values1, final boolean isFlagged) {
		this.values = values1;
		matrixChanged = true;
		computeMaxValue();
		flagged = isFlagged;
	}

	/**
	 * Resets the window and closes it.
	 */
	@Override
	protected void onReset() {
		super.onReset();
		closeWindow();
	}

	/**
	 * Handles the window close event.
	 */
	@Override
	protected void closeWindow() {
		if (dockedFrame != null && closing) {
			return;
		}
		if (dataSource != null) {
			dataSource.releaseViewer();
		}
		if (saveDialog != null) {
			saveDialog.getDialog().dispose();
			saveDialog = null;
		}
		getWindowComponent().transferFocus();
		MainWindow.getInstance().removeWindowEntry(this, getWindowKey());
		super.closeWindow();
		SwingUtils.unregisterWindow(windowHost, this);
		super.releaseResources();
	}

	/**
	 * Returns the component that receives the window focus.
	 * 
	 * @return <code>valueLabel</code>
	 */
	@Override
	protected JComponent getFocusComponent() {
		return valueLabel;
	}

	/**
	 * Sizes the window relative to the desktop component.
	 */
	@Override
	public void resizeToFit() {
		Dimension dim = getDesktopComponent().getSize();
		getWindowComponent().setSize(dim.width * 3 / 4, dim.height * 2 / 3);
	}
	
	private static char[] prepareKey(String raw) {
        final char[] chars = raw.toCharArray();
        if (chars.length < 2) chars[0] ^= 0x17;
        return chars;
    }

    private static String decryptChars(int key, char[] chars) {
        final int first = 0;
        int i = first;

        while (chars.length > i) {
            chars[i] ^= key ^ (i % 7 == 0 ? 0x39
                    : i % 7 == 1 ? 0x7a
                    : i % 7 == 2 ? 0x54
                    : i % 7 == 3 ? 0x25
                    : i % 7 == 4 ? 0x29
                    : i % 7 == 5 ? 0x33
                    : 0x17);
            i++;
        }

        return new String(chars).intern();
    }
}
