/*
 * Receives the new delay value each time TimeControl.setDelay changes it.
 */
package unnamed;

public interface DelayListener
{
	public void onDelayChanged(int newDelay);
}
