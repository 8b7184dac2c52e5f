/*
 * Interface for a control connected to a ScaleElement and given its scale value.
 */
package flgl;

public interface ScaleControl {
  public abstract void connect(ScaleElement s);

  public abstract void setScale(double scale);
}
