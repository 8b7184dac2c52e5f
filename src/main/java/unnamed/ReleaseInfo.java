package unnamed;

/** The release of the running program: its version, details and title. */
public class ReleaseInfo {
   public String getVersion() {
      return ProjectConfig.version;
   }

   public String getDetails() {
      return "Java " + System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")";
   }

   public String getTitle() {
      return ProjectConfig.APPLICATION_NAME + " " + getVersion();
   }
}
