/*
 * Joins the Identifiable and LabeledValue contracts into one type with no extra members.
 */
package unnamed;

public interface Item extends Identifiable, LabeledValue
{
	
}
