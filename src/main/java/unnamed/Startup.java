package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The program's start: {@code java unnamed.Startup}. */
public final class Startup {
   private Startup() {
   }

   public static void main(String[] args) {
      if (args.length > 0 && !CommandLineParser.parseArgs(args)) {
         return;
      }
      WorkingDirectories.setFile(new File(System.getProperty("user.home")));
      new Thread(new StartupTask(), "startup").start();
   }

   /** The program's version, which the build writes into version.properties from the pom. */
   static String readVersion() {
      Properties properties = new Properties();
      try (InputStream in = Startup.class.getResourceAsStream("version.properties")) {
         if (in != null) {
            properties.load(in);
         }
      } catch (IOException e) {
         // no version resource: fall through to the default
      }
      return properties.getProperty("version", "dev");
   }
}
