package unnamed;

/** A frame of a debugged program, as values see it; the release info's web server uses the same type. */
public interface Frame2 {
   /** The web server's host and port. */
   String getServer();

   /** The path on the web server. */
   String getPath();
}
