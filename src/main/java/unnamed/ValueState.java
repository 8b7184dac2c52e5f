package unnamed;

/** A unit box's record of a field: the value in base units and the text last shown for it. */
public class ValueState {
   public double value;
   public String text = "";
}
