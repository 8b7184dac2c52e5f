package unnamed;

import java.net.URI;

/** Finds the page of a class's source: a file in a folder of sources. */
public interface UriHandler {
   /** The address of the class's source file, or null when there is none. */
   URI resolve(String className, String sourceFile);
}
