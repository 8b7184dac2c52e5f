/*
 * Captures the x and y scale of a transform, either the current one of a Graphics2D or a device
 * configuration's default, as an immutable value compared by exact equality.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.geom.AffineTransform;

public class ScaleFactor {

    private final double scaleX, scaleY;

    public ScaleFactor(Graphics2D g) {
        AffineTransform at = g.getTransform();
        scaleX = at.getScaleX();
        scaleY = at.getScaleY();
    }

    public ScaleFactor(GraphicsConfiguration config) {
        AffineTransform at = config.getDefaultTransform();
        scaleX = at.getScaleX();
        scaleY = at.getScaleY();
    }

    public double getScaleX() {
        return scaleX;
    }

    public double getScaleY() {
        return scaleY;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof ScaleFactor))
            return false;
        ScaleFactor other = (ScaleFactor)o;
        return this.scaleX == other.scaleX  &&  this.scaleY == other.scaleY;
    }

    @Override
    public int hashCode() {
        // Weights the two scales differently so swapped values usually hash apart; for 2.0 by 2.0
        // this gives 183034 + 2102 = 185136, truncated to int.
        return (int)(91517.0D * scaleX + 1051.0D * scaleY);
    }

    public boolean isIdentity() {
        return scaleX == 1.0D && scaleY == 1.0D;
    }

}
