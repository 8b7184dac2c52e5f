package unnamed;

import java.awt.Component;

/** A program to run, asked for from a dialog: its main class, arguments, and how its name was given. */
public class RunRequest {
   final String mainClass;
   final String[] args;
   final boolean unqualified;
   final Component parent;

   public RunRequest(String mainClass, String[] args, boolean unqualified, Component parent) {
      this.mainClass = mainClass;
      this.args = args;
      this.unqualified = unqualified;
      this.parent = parent;
   }
}
