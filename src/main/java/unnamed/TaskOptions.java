package unnamed;

import java.io.File;

/** How a program is run: its class path and working folder (null for the current one). */
public class TaskOptions {
   public String classPath;
   public File workingFolder;
}
