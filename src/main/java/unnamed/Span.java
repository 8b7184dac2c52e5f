/*
 * An Item that also spans a range given by start and end positions.
 */
package unnamed;

public interface Span extends Item
{
	int getStart();
	
	int getEnd();
}
