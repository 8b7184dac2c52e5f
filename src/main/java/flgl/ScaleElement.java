package flgl;

/** Something drawn at a scale that scale controls set. */
public abstract class ScaleElement {
   public abstract void setScale(double scale);
}
