/*
 * Event whose source is its own text, which is also kept in a typed field.
 */
package unnamed;

public class NamedEvent extends BaseEvent
{
	private final String text;

	public NamedEvent(String text)
	{
		super(text);
		this.text=text;
	}

	public String getText()
	{
		return text;
	}
}
