/*
 * Builds a Swing frame of form fields and hands their values to callers through getters: an input
 * file, a file-type filter, a character set, two check options, three optional file paths, a page
 * count, a font size, a page list and a free text entry. The getters that check input
 * (getInputFile, getPageList, getPageCount, getFontSize) show an error dialog on the frame and
 * return null or -1, so callers must test the result before using it. A listener on the type combo
 * keeps selectedFilter in step with whatever is chosen or typed there. Every label and message
 * comes from the static strings array, which the static initializer fills once when the class
 * loads.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class FileOptionsDialog
{
	private final JFrame frame;
	private final FileSelectField inputField;
	/**
	 * Stays null until the type combo fires its first SELECTED event, and getFileFilter returns it
	 * unchanged.
	 */
	private FileFilter selectedFilter;
	private final JComboBox<CharsetItem> formatCombo;
	private final JCheckBox optionACheckBox;
	private final JCheckBox optionBCheckBox;
	private final FileSelectField fileField;
	private final FileSelectField secondFileField;
	private final FileSelectField outputField;
	private final HistoryComboBox pageCountField;
	private final HistoryComboBox fontSizeField;
	private final JTextField pageRangeField;
	private final HistoryComboBox textField;
	/**
	 * One shared filter object: each typed text that matches no listed filter overwrites its
	 * pattern, so an earlier selectedFilter reference sees the new pattern too.
	 */
	private final ToolInfo customFilter;
	
	/**
	 * actionListener receives only button events whose command equals strings[14]; any other
	 * button just hides the frame.
	 */
	public FileOptionsDialog(Component parent, ActionListener actionListener)
	{
		customFilter = new ToolInfo("");
		HighlightIconData data = new HighlightIconData(this);
		frame = new ScreenFrame(this, strings[24], data, parent.getGraphicsConfiguration());
		frame.setTitle(strings[8]);
		FormPanel mainPanel = new FormPanel();
		frame.getContentPane().add(mainPanel, strings[26]);
		String fieldName = strings[40];
		mainPanel.addLabel(fieldName, 34329);
		inputField = new FileSelectField(fieldName, 1);
		mainPanel.add(inputField, 32795);
		JComboBox<FileFilter> typeCombo = new FlexibleComboBox<>(strings[38]);
		typeCombo.setEditable(true);
		// Filters -1 and -2 head the list, ahead of the registry entries.
		typeCombo.addItem(ExtensionFileFilter.getFilter(-1));
		typeCombo.addItem(ExtensionFileFilter.getFilter(-2));
		
		// index 10 is left out of the type list
		for(int i = 0; i < LanguageRegistry.getCount(); i ++)
			if (i != 10)
				typeCombo.addItem(ExtensionFileFilter.getFilter(i));
		// An unbounded maximum size lets the layout stretch the combo to fill its cell.
		typeCombo.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		typeCombo.addItemListener(event ->
		{
			if (event.getStateChange() != ItemEvent.SELECTED)
				return;
			Object selectedObject = SwingUtils.getEditedItem((JComboBox)event.getSource());
			// Returning when the text equals the current filter stops a reselection of the same
			// name from resetting customFilter's pattern.
			if(selectedFilter != null && selectedFilter.toString().equals(selectedObject.toString()))
				return;
			if(selectedObject instanceof FileFilter)
			{
				selectedFilter = (FileFilter)selectedObject;
				return;
			}
			// typed text: reuse a matching filter or fall back to the custom one
			String value = (String)selectedObject;
			int count = typeCombo.getItemCount();
			
			boolean found = false;
			// The typed text is compared with each item's toString, and the first match wins; with
			// no match it becomes the custom filter's pattern.
			for(int i = 0; i < count; i++)
			{
				FileFilter item = typeCombo.getItemAt(i);
				if(item.toString().equals(value))
				{
					found = true;
					selectedFilter = item;
					break;
				}
			}
			if(!found)
			{
				customFilter.setPattern(value);
				selectedFilter = customFilter;
			}
		});
		FormPanel topPanel = new FormPanel();
		String boxName = strings[2];
		topPanel.addLabel(boxName, 33024);
		topPanel.add(typeCombo, 32792);
		boxName = strings[41];
		topPanel.addLabel(boxName, 33024);
		this.formatCombo = new FlexibleComboBox<>(boxName);
		
		// Charsets are added in registry order, and getCharset resolves whichever one is selected.
		for(CharsetItem item : CharsetRegistry.getCharsets())
			this.formatCombo.addItem(item);
		topPanel.add(formatCombo, 32793);
		topPanel.finishLayout();
		mainPanel.add(topPanel, 34201);
		FormPanel checkPanel = new FormPanel();
		// Option A starts checked and option B unchecked.
		this.optionACheckBox = new JCheckBox(strings[34], true);
		checkPanel.add(optionACheckBox, 33792);
		this.optionBCheckBox = new JCheckBox(strings[32], false);
		checkPanel.add(optionBCheckBox, 33817);
		checkPanel.finishLayout();
		mainPanel.add(checkPanel, 34201);
		boxName = strings[35];
		mainPanel.addLabel(boxName, 33817);
		this.fileField = new FileSelectField(strings[19]);
		mainPanel.add(fileField, 32795);
		boxName = strings[31];
		mainPanel.addLabel(boxName, 33817);
		this.secondFileField = new FileSelectField(strings[16]);
		mainPanel.add(secondFileField, 32795);
		boxName = strings[1];
		mainPanel.addLabel(boxName, 33817);
		this.outputField = new FileSelectField(strings[18]);
		mainPanel.add(outputField, 32795);
		FormPanel countPanel = new FormPanel();
		boxName = strings[29];
		countPanel.addLabel(boxName, 33024);
		this.pageCountField = new HistoryComboBox(10, 10, false, new String[]{"", "", strings[20], strings[30], strings[44]}, strings[3]);
		pageCountField.setText(strings[27]);
		countPanel.add(pageCountField, 32792);
		boxName = strings[4];
		countPanel.addLabel(boxName, 33024);
		this.fontSizeField = new HistoryComboBox(10, 10, false, new String[] { "", strings[25], strings[33], strings[15]}, boxName);
		fontSizeField.setText(strings[45]);
		countPanel.add(fontSizeField, 32793);
		countPanel.finishLayout();
		mainPanel.add(countPanel, 34201);
		FormPanel rangePanel = new FormPanel();
		boxName = strings[11];
		rangePanel.addLabel(boxName, 33024);
		this.pageRangeField = new ArgsTextField(boxName);
		pageRangeField.setText(strings[28]);
		rangePanel.add(pageRangeField, 32794);
		rangePanel.finishLayout();
		mainPanel.add(rangePanel, 34203);
		boxName = strings[21];
		mainPanel.addLabel(boxName, 33817);
		this.textField = new ListField(this, 10, 10, false, new String[] {""}, boxName);
		textField.setText("");
		mainPanel.add(textField, 32795);
		mainPanel.setGap(97);
		mainPanel.addButtons(strings[17], strings[36], 515, event ->
		{
			if(event.getActionCommand().equals(strings[14]))
			{
				actionListener.actionPerformed(event);
				return;
			}
			FileOptionsDialog.this.setVisible(false);
		});
		mainPanel.finishLayout();
	}
	
	/**
	 * The selected CharsetItem is resolved with a null argument to produce the Charset.
	 */
	public Charset getCharset()
	{
		return SwingUtils.getSelectedItem(formatCombo).resolve(null);
	}

	public File getInputFile()
	{
		// The path is trimmed, so a path of only spaces counts as empty, which is reported as an
		// error and returns null.
		String path = inputField.getText().trim();
		if(path.isEmpty())
		{
			MessageDialog.showError(frame, strings[6]);
			return null;
		}
		return new File(path);
	}
	
	public FileFilter getFileFilter()
	{
		return selectedFilter;
	}
	
	public File getOutputFile()
	{
		// The output path is optional: an empty field returns null without an error dialog.
		String path = outputField.getText().trim();
		if(path.isEmpty())
			return null;
		return new File(path);
	}
	
	public JFrame getFrame()
	{
		return frame;
	}
	
	/**
	 * Returns null at the first bad section, discarding the pages read so far. An empty section
	 * maps to Integer.MAX_VALUE, so a second empty section is rejected as a duplicate.
	 */
	public List<Integer> getPageList()
	{
		Integer page;
		String[] sections = pageRangeField.getText().split(strings[42]);
		List<Integer> list = new ArrayList<>();
		for(String section : sections)
		{
			if(section.equals("") || section.equals(""))
				page = Integer.MAX_VALUE;
			else
			{
				try 
				{
					// A non-number falls to 0 and then fails the range check, so it gets the same
					// message as an out-of-range page.
					page = Integer.parseInt(section);
				} 
				catch(NumberFormatException e) {  page = 0; }
				// Pages must lie in 1..100 inclusive; for example "101" or "0" shows the error and
				// yields null.
				if(page < 1 || page > 100)
				{
					MessageDialog.showError(frame, strings[9] + section + strings[37]);
					return null;
				}
			}
			// Duplicates are rejected: for sections 2, 5, 2 the third one raises the error and the
			// whole list is dropped.
			if(list.contains(page))
			{
				MessageDialog.showError(frame, strings[7] + section + strings[12]);
				return null;
			}
			list.add(page);
		}
		return list;
	}
	
	/**
	 * Accepts 0..99 inclusive and returns -1 after showing an error, so -1 means invalid; for
	 * example "100" gives the range error and "abc" gives the parse error.
	 */
	public int getPageCount()
	{
		String value = pageCountField.getText();
		try
		{
			int result = Integer.parseInt(value);
			if(result < 0 || result > 99)
			{
				MessageDialog.showError(frame, strings[22] + value + strings[10]);
				return -1;
			}
			return result;
		}
		catch(NumberFormatException e)
		{
			MessageDialog.showError(frame, strings[39] + value + strings[5]);
			return -1;
		}
	}
	
	public File getSecondFile()
	{
		String path = secondFileField.getText().trim();
		if(path.isEmpty()) 
			return null;
		return new File(path);
	}
	
	public String getText()
	{
		// Unlike the file fields this text is not trimmed, so spaces alone come back as a non-null
		// string.
		String text = textField.getText();
		if(text.isEmpty()) 
			return null;
		return text;
	}
	
	public File getFileFromField()
	{
		String path = fileField.getText().trim();
		if(path.isEmpty()) 
			return null;
		return new File(path);
	}
	
	/**
	 * Sizes must lie in 8..24 inclusive; "7" or "25" shows the range error and returns -1.
	 */
	public int getFontSize()
	{
		String value = fontSizeField.getText();
		try
		{
			int result = Integer.parseInt(value);
			if(result < 8 || result > 24)
			{
				MessageDialog.showError(frame, strings[43] + value + strings[0]);
				return -1;
			}
			return result; 
		}
		catch(NumberFormatException e)
		{
			MessageDialog.showError(frame, strings[13] + value + strings[23]);
			return -1;
		}
	}
	
	public boolean isOptionA()
	{
		return optionACheckBox.isSelected();
	}
	
	public boolean isOptionB()
	{
		return optionBCheckBox.isSelected();
	}
	
	public void setVisible(boolean visible)
	{
		frame.setVisible(visible);
	}
	
	/**
	 * Commits the editor text of the three history combos.
	 */
	public void resetFields()
	{
		pageCountField.commitEditorText();
		fontSizeField.commitEditorText();
		textField.commitEditorText();
	}

	   	/**
	   	 * Filled exactly once by the static initializer; each UI label and message is picked from
	   	 * it by a fixed index.
	   	 */
	   	private static final String[] strings;
	   	/**
	   	 * Returns the chars of source; only a one-char input has its first char XORed with 80.
	   	 */
	   	private static char[] decodeChars(String source)
	   	{
	   		char[] out = source.toCharArray();
	   		if(out.length < 2)
	   			out[0] ^= 80;
	   		return out;
	   	}
	
	   	/**
	   	 * Works in place: each char is XORed with seed and then with one of seven keys chosen by i
	   	 * % 7 (i = 8 uses the case-1 key, 68), and the result is interned.
	   	 */
	   	private static String decodeString(int seed, char[] data)
	   	{
	   		int length = data.length;
	   		for(int i = 0; i < length; i ++)
	   		{
	   			char c = (char)(data[i] ^ seed);
	   			switch(i % 7)
	   			{
	   				case 0: c ^= 12; break;
	   				case 1: c ^= 68; break;
	   				case 2: c ^= 110; break;
	   				case 3: c ^= 33; break;
	   				case 4: c ^= 5; break;
	   				case 5: c ^= 71; break;
	   				case 6: c ^= 80; break;
	   			}
	   			data[i] = c;
	   		}
	   		return new String(data).intern();
	   	}

	   	/**
	   	 * Reads chunks one after another from source; after the first chunk (length 26), the char
	   	 * just before each later chunk gives that chunk's length. Each chunk is decoded and stored
	   	 * in result in order.
	   	 */
	   	static
	   	{
	   		int chunkIndex = 0;
	   		String source = "";
	   		int sourceLength = source.length();
	   		int sourcePosition = -1;
	   		char chunkLength = 26;
	   		String[] result = new String[46];
	   		outer:
	   		while(true)
	   		{
				int seed = 64;
	   			sourcePosition ++;
	   			String sourceChunk = source.substring(sourcePosition, sourcePosition + chunkLength);
	   			int pass = -1;
	   			while(true)
	   			{
	   				String chunk = decodeString(seed, decodeChars(sourceChunk));
	   				// pass is -1 while the first source is being read, so the default branch runs;
	   				// case 0 runs only after the switch to the second source and leaves both loops
	   				// once that source ends.
	   				switch(pass)
	   				{
	   					case 0:
	   						result[chunkIndex++] = chunk;
	   						sourcePosition += chunkLength;
	   						if(sourcePosition < sourceLength)
	   						{
	   							chunkLength = source.charAt(sourcePosition);
	   							break;
	   						}
	   						break outer;
	   					default:
	   						result[chunkIndex++] = chunk;
	   						sourcePosition += chunkLength;
	   						if(sourcePosition < sourceLength)
	   						{
	   							chunkLength = source.charAt(sourcePosition);
	   							continue outer;
	   						}
	   						// first source done, switch to the second one
	   						source = "";
	   						sourceLength = "".length();
	   						chunkLength = 2;
	   						sourcePosition = -1;
	   						break;
	   				}
	   				// From here on the second source uses seed 108, and pass 0 keeps the inner
	   				// loop reading from it until it runs out.
	   				seed = 108;
	   				sourcePosition ++;
	   				sourceChunk = source.substring(sourcePosition, sourcePosition + chunkLength);
	   				pass = 0;
	   			}
	   		}
	   		strings = result;
	   	}
}
