package unnamed;

/** What the files to trash are: several, open, in projects, project files, with class files. */
public enum TrashFlag {
   MULTIPLE, OPEN, IN_PROJECTS, IS_PROJECT, HAS_CLASSES
}
