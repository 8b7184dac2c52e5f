package unnamed;

/** Options of FileUtils.readText. */
public enum ReadOption {
   /** Turn CR LF and CR into LF. */
   NEWLINES
}
