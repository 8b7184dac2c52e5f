/*
 * Callback for selection changes, passed the unselectAllNodes flag chosen by the caller.
 */
package flgl;

public interface LayoutSelectionObserver {
  public abstract void selectionsChanged(boolean unselectAllNodes);
}
