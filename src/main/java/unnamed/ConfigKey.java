package unnamed;

/** The modes names are made in: PROJECT_MODE when the file belongs to an open project. */
public enum ConfigKey {
   PROJECT_MODE
}
