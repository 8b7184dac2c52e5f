/*
 * Callback that receives a LayoutPositionEvent each time a position change is reported.
 */
package flgl;

public interface LayoutPositionListener {
  public abstract void positionChanged(LayoutPositionEvent e);
}
