/*
 * No-op bodies for five ProcessListener callbacks, so subclasses override only the events they
 * need.
 */
package unnamed;

public abstract class ProcessAdapter implements ProcessListener {

	@Override
	public void atFirstStop(SessionActiveEvent event) {}

	@Override
	public void onSuspended(SessionActiveEvent event) {}

	@Override
	public void debugDone(SessionActiveEvent event) {}

	@Override
	public void onDetached(SessionActiveEvent event) {}

	@Override
	public void onError(SessionActiveEvent event) {}
}
