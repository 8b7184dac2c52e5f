package unnamed;

/** Receives the text a session produces: a status or error (null for success), or the program's output. */
public interface DocumentInfo {
   void notifyStatus(String text);
}
