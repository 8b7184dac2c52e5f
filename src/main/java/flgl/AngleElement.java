/*
 * Holds a theta/phi angle pair and keeps each registered AngleControl in step with it. Adding a
 * control connects it and pushes the current angles to it. setAngles with a source stores the
 * angles, forwards them to every other control, then hands them to the subclass through the
 * abstract setAngles.
 */
package flgl;

import java.util.ArrayList;
import java.util.Collection;

public abstract class AngleElement {
  private final Collection<AngleControl> controls = new ArrayList<>();

  private double theta;
  private double phi;

  public abstract void setAngles(double theta, double phi);

  public abstract void setAdjusting(boolean adjusting);


  public void addAngleControl(AngleControl c) {
    controls.add(c);
    c.connect(this);
    c.setAngles(theta, phi);
  }

  public void removeAngleControl(AngleControl c) {
    c.connect(null);
    controls.remove(c);
  }

  public void setAngles(double theta, double phi, AngleControl source) {
    this.theta = theta;
    this.phi = phi;

    // Skipping the source keeps a control from being handed back the change it just made.
    for (AngleControl c : controls)
      if (c != source)
        c.setAngles(theta, phi);

    setAngles(theta, phi);
  }


  public double getPhi() {
    return phi;
  }

  public double getTheta() {
    return theta;
  }
}
