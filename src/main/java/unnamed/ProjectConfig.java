package unnamed;

/** The settings of a project that names are made from. */
public class ProjectConfig {
   /** The project's name as the user sees it. */
   public String displayName;
}
