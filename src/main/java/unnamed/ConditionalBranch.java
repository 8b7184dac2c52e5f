package unnamed;

/** A branch of a conditional action: its condition (null for the last, unconditional one) and action. */
public class ConditionalBranch {
   CachedResolver condition;
   EvalAction action;
}
