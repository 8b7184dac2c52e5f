package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Fetches text from the program's web server. */
public final class HttpUtil {
   /** The system property that names the server, as {@code http://host:port}; it takes the place of a given host. */
   public static final String SERVER_PROPERTY = "devtool.server";

   private HttpUtil() {
   }

   /** The server's address: the setting, else the given host over https; null when there is neither. */
   static String serverAddress(String host) {
      String server = System.getProperty(SERVER_PROPERTY);
      if (server != null && !server.isEmpty()) {
         return server;
      }
      return host == null || host.isEmpty() ? null : "https://" + host;
   }

   /**
    * The body of the answer to a GET of the path with the query (a POST of the text when post is not null), or null
    * when there is no server or no answer in time.
    */
   public static String getText(String host, String path, String query, int connectMs, Object post, int flags,
         int readMs) {
      String server = serverAddress(host);
      if (server == null) {
         return null;
      }
      try {
         URL url = new URL(server + path + (query == null || query.isEmpty() ? "" : "?" + query));
         HttpURLConnection connection = (HttpURLConnection) url.openConnection();
         connection.setConnectTimeout(connectMs);
         connection.setReadTimeout(readMs);
         connection.setUseCaches(false);
         if (post != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
               out.write(post.toString().getBytes(StandardCharsets.UTF_8));
            }
         }
         if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            return null;
         }
         try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
         }
      } catch (IOException | ClassCastException e) {
         return null;
      }
   }
}
