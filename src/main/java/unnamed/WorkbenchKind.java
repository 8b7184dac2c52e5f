package unnamed;

/** How the main window works: as a workbench of files, projects and the debugger, or as a plain viewer. */
public enum WorkbenchKind {
   WORKBENCH, VIEWER
}
