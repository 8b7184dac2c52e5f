/*
 * Builds a print-settings dialog on SettingsDialog, whose itemFields array holds editors by item
 * number. The constructor puts two toggle checkboxes and an item combo box above a tabbed pane.
 * The tabs are a general page with a paper-size menu, a scrolling main page whose title depends on
 * the defaults mode, and an extra page only in full or extended mode. The font editor at item 89
 * drives four preview labels. updatingFonts silences the preview during loadAll, and the preview
 * is rebuilt once after loading and on each refreshValues. applyChanges only shows a message, and
 * afterSave notifies defaults.
 */
package unnamed;

import java.awt.Container;
import java.awt.Font;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EnumSet;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import solsavo.tool.SolsaVoDialog;

class PrintOptionsDialog extends SettingsDialog
{
	/**
	 * The same combo box is passed to the addRows and addRowsFor calls on every tab.
	 */
	private final ItemComboBox itemBox;
	private final JTabbedPane tabs;				//dialog tabs
	/**
	 * Wraps the main page; showMainTab selects it, and it is revalidated after each font preview
	 * change.
	 */
	private final JComponent scrollPane;		//main tab
	private JComponent extraPanel;				//extra tab, can be null
	/**
	 * Index i encodes the style: bit 0 is bold and bit 1 is italic, matching previewTexts order.
	 */
	private final FontSampleLabel fontSamples[]	//custom font previews
		= new FontSampleLabel[4];
	private boolean updatingFonts;				//suppresses preview updates while loading
	private final String[] previewTexts			//font preview texts: plain, bold, italic, bold italic
		= {"Plain", "Bold", "Italic", "Bold Italic"};
	final CharsetDefaults defaults;

	//obfuscated strings

	private static final String[] strings;
	@Override
	public void refreshValues()
	{
		// Field values may have changed, so the previews are re-read from item 89 afterwards.
		super.refreshValues();
		updateFontPreview();
	}
	/**
	 * Fills strings at class load; titles and labels below are read from it by index.
	 */
	static
	{
		String _s[] = new String[20];
		int out = 0;

		String in = "";
		int inLen = in.length();
		char inChar = '\b';
		int pos = -1;
		outer:
		while(true)
		{
			int rot = 96;
			pos++;
			String part = in.substring(pos,
				pos+inChar);
			int opIdx = -1;
			while(true)
			{
				char partChars[] = part.toCharArray();
				if(partChars.length < 2) partChars[0] ^= 107;
				int l = partChars.length;
				for(int i = 0; i < l; i++)
				{
					partChars[i] = (char)
						(partChars[i]^(rot^((i%7==0?123:
						i%7==1?89:i%7==2?58:i%7==3?40:
						i%7==4?70:i%7==5?119:107))));
				}
				_s[out++] = new String(partChars).intern();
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
					inChar = '\005'; pos = -1;
				}
				rot = 24; pos++;
				part = in.substring(pos, pos+inChar); opIdx = 0;
			}
		}
		strings = _s;
	}
	PrintOptionsDialog(CharsetDefaults defaults, JFrame parent)
	{
		super(defaults, parent, EnumSet.noneOf(SolsaVoDialog.Flags.class));
		this.defaults = defaults;
		FormPanel f = new FormPanel();

		FormPanel gf = new FormPanel();
		gf.add(new ToggleCheckBox(true),
			33536);
		gf.addLabel(strings[12],
			33280);
		gf.add(new ToggleCheckBox(false),
			33536);
		gf.addLabel(strings[5],
			33291);
		f.add(gf,
			34201);
		f.addLabel(strings[18],
			32784);
		itemBox = new ItemComboBox
			(CharsetDefaults.itemChoices,
			strings[4]);
		f.add(itemBox, 32921);

		// Tabs are added in the order general, main, then extra when that mode allows it.
		tabs = new JTabbedPane();
		tabs.addTab(strings[16],
			generalPrintPanel());
		scrollPane = new JScrollPane
			(buildCSDPrintPanel());
		scrollPane.setBorder(null);
		if(defaults.isFullMode() || defaults.isExtendedMode())
			tabs.addTab(strings[1],
				scrollPane);
		else if(defaults.alternateLabels)
			tabs.addTab(strings[0],
				scrollPane);
		else tabs.addTab(strings[17],
				scrollPane);
		if(defaults.isFullMode() || defaults.isExtendedMode())
		{
			extraPanel = buildExtraPanel();
			tabs.addTab(strings[9],
				extraPanel);
		}

		f.add(tabs, 1127);

		Container pane = getContentPane();
		pane.add(f, strings[6]);
		f.addButtons(strings[2],
			strings[19],
			515, this);
		f.finishLayout();

		validate();
	}
	public JPanel buildCSDPrintPanel()
	{
		FormPanel f = new FormPanel();
		FormPanel subPanel;

		addRows(f, 12, 19, true, null);

		addRows(f, 28, 33, false,
			itemBox);

		addRowsFor(f, new int[] {33, 42},
			false, itemBox);

		addRowsFor(f, new int[] {34},
			false, itemBox);

		subPanel = new FormPanel();
		// Builds rows for items 88 and 89 only; the second row gets the 1024 flag added to its
		// layout values.
		for(int cat = 88; cat < 90; cat++)
		{
			int anchor = 0;

			if(cat == 89)
				anchor = 1024;

			subPanel.addLabel(
				CharsetDefaults.items[
				cat].label,
				0x4000 | anchor);
			// buildEditor must run before itemFields[cat] is read on the next lines.
			buildEditor(cat);
			subPanel.add(itemFields[cat].getEditorComponent(),
				0x418a | anchor);
			subPanel.add(itemFields[cat],
				0x81 | anchor);
		}
		FormPanel previewFont = new FormPanel();
		previewFont.addLabel(strings[14],
			1536);
		for(int i = 0; i < 4; i++)
		{
			fontSamples[i] = (FontSampleLabel)
				previewFont.add(new FontSampleLabel(
				previewTexts[i], previewTexts[i]),
				(i == 3 ? 1 : 0) |
				8 | 2 | 0x400 | 0x80 | 0x200);
		}
		previewFont.finishLayout();
		subPanel.add(previewFont,
			387);

		//listener to update preview when style changes
		ItemListener fl = event ->
		{
			Object src = event.getSource();
			if(src instanceof JCheckBox
				|| event.getStateChange() == ItemEvent.SELECTED)
			{
				updateFontPreview();
			}
		};
		((ItemSelectable) itemFields[89].getEditorComponent())
			.addItemListener(fl);

		subPanel.finishLayout();
		f.add(subPanel, 1923);

		//padding
		f.add(new JPanel(false),
			1439);

		f.finishLayout();

		return f;
	}
	public JPanel generalPrintPanel()
	{
		FormPanel f = new FormPanel();

		//paper size menu
		JMenuBar mb = new JMenuBar();
		mb.setBorder(ColorScheme.getInstance().getMenuBarBorder());
		mb.add(new MenuItemAction(
			65535,
			strings[3],
			'S', null, false,
			new JMenuItem[] {new ActionMenuItem(
				65535,
				strings[8],
				'L', null, 0, 0,
				null),
			new ActionMenuItem(
				65535,
				strings[11],
				'A', null, 0, 0,
				null)},
			event -> {
				// Both size fields are deselected before new unselected values are set. The
				// strings[8] command gives 8.5 by 11; the other gives the A4 size in inches (210
				// and 297 mm divided by 25.4).
				itemFields[24].setSelected(false);
				itemFields[25].setSelected(false);
				if(event.getActionCommand().equals(strings[8]))
				{
					itemFields[24].setUnselectedValue(8.5);
					itemFields[25].setUnselectedValue(11.0);
				}
				else
				{
					itemFields[24].setUnselectedValue(8.2677165);	//A4
					itemFields[25].setUnselectedValue(11.69291336);
				}
			}));
		// Keeps the menu bar from shrinking below its preferred size in the form layout.
		mb.setMinimumSize(mb.getPreferredSize());
		f.add(mb, 33289);

		addRows(f, 24, 28, false, itemBox);

		//padding
		f.add(new JPanel(false), 1055);

		f.finishLayout();
		return f;
	}
	@Override
	public void applyChanges()
	{
		// Only shows the strings[10] message and does not call the superclass method.
		MessageDialog.showMessage(this, strings[10]);
	}
	@Override
	public void loadAll(boolean keepChanges)
	{
		// The flag stops every field load from rebuilding the previews; one rebuild follows
		// afterwards.
		updatingFonts = true;
		super.loadAll(keepChanges);
		updatingFonts = false;

		updateFontPreview();
	}
	@Override
	public void afterSave()
	{
		defaults.changed();
	}
	public void showMainTab()
	{
		tabs.setSelectedComponent(scrollPane);
	}
	public void showExtraTab()
	{
		// extraPanel is built only in full or extended mode.
		tabs.setSelectedComponent(extraPanel);
	}
	public void updateFontPreview()
	{
		// Also returns before buildEditor has created item 89 during construction.
		if(updatingFonts || itemFields[89] == null)
			return;
		String font =  (String) ((FontSelection) itemFields[89].getEditorComponent())
			.getSelection();
		for(int i = 0; i < 4; i++)
		{
			// Styles come from the index bits, so i = 3 gives BOLD | ITALIC; each label keeps its
			// current font size.
			fontSamples[i].setFont(new Font(font,
				((i&1) != 0 ?	//bold
				Font.BOLD : 0) |
				((i&2) != 0 ?	//italic
				Font.ITALIC : 0),
				fontSamples[i].getFont().getSize()));
			fontSamples[i].repaint();
		}
		// New fonts can change label sizes, so the scrolling main page is laid out again.
		scrollPane.revalidate();
	}
	public JPanel buildExtraPanel()
	{
		FormPanel f = new FormPanel();

		// Items 35, 36 and 22 come first, followed by two labelled groups of rows.
		addRowsFor(f, new int[] {35, 36, 22},
			true, itemBox);

		f.addLabel(strings[7],
			33801);

		addRows(f, 37, 39, false, itemBox);

		f.addLabel(strings[13],
			33801);

		addRows(f, 86, 88, false, itemBox);

		//padding
		f.add(new JPanel(false),
			1439);
		f.finishLayout();
		return f;
	}
}
