/*
 * Interface for a control linked to one AngleElement and given its theta and phi angles.
 */
package flgl;

public interface AngleControl {
  public abstract void connect(AngleElement element);

  public abstract void setAngles(double theta, double phi);
}
