/*
 * Event that describes a change from old text to new text, with multiline and ignore-case flags;
 * all values are fixed at construction.
 */
package unnamed;

import java.util.EventObject;

public class TextChangeEvent extends EventObject
{
	private final String oldText;
	private final String newText;
	private final boolean multiline;
	private final boolean ignoreCase;

	public TextChangeEvent(Object source,String oldText,String newText,boolean multiline,boolean ignoreCase)
	{
		super(source);
		this.oldText=oldText;
		this.newText=newText;
		this.multiline=multiline;
		this.ignoreCase=ignoreCase;
	}

	public boolean isIgnoreCase()
	{
		return ignoreCase;
	}

	public boolean isMultiline()
	{
		return multiline;
	}

	public String getNewText()
	{
		return newText;
	}

	public String getOldText()
	{
		return oldText;
	}
}
