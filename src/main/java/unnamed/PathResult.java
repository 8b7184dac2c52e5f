package unnamed;

/** A statement's result: the path to follow. */
public class PathResult extends StepResult {
   public PathResult(String path) {
      super(path);
   }
}
