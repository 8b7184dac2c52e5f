package solsavo.tool;

/** Where an action runs: the location data of a file. */
public interface LocData {
}
