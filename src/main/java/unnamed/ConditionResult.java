package unnamed;

/** Whether a condition holds. */
public class ConditionResult {
   public boolean value;
}
