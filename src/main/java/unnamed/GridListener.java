/*
 * Callback that receives the grid settings confirmed in the grid dialog.
 */
package unnamed;

public interface GridListener
{
	void onGridChanged(GridSpec gridSpec);
}
