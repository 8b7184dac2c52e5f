package solsavo;

/** A tool of the program that keeps data about project files; the data is found by the tool's id. */
public interface Tool {
   String getDataId();
}
