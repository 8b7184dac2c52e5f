package unnamed;

import java.net.URI;

/** The release of the running program, and where its web server is. */
public final class ReleaseInfoRegistry {
   private ReleaseInfoRegistry() {
   }

   public static ReleaseInfo getCurrent() {
      return new ReleaseInfo();
   }

   /** The web server that hears of downloads: host and path of the setting; null when none is set. */
   public static Frame2 getReleaseInfo() {
      String server = HttpUtil.serverAddress(null);
      if (server == null) {
         return null;
      }
      URI uri = URI.create(server);
      return new Frame2() {
         @Override
         public String getServer() {
            return uri.getAuthority();
         }

         @Override
         public String getPath() {
            return uri.getPath().endsWith("/") ? uri.getPath() : uri.getPath() + "/";
         }
      };
   }
}
