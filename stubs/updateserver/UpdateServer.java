/*
 * Stand-in for the program's update, announcement and download web server, which cannot be had here: a small
 * JDK HttpServer that serves the files of a folder. Start it with
 *    java -cp target/classes updateserver.UpdateServer <folder> <port>
 * and point the program at it with -Ddevtool.server=http://localhost:<port> (see README).
 */
package updateserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/** Serves the files of a folder over HTTP: GET /a/b gives the folder's file a/b, 404 when there is none. */
public final class UpdateServer {
   private UpdateServer() {
   }

   public static void main(String[] args) throws IOException {
      Path folder = new File(args[0]).toPath().toAbsolutePath().normalize();
      HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[1])), 0);
      server.createContext("/", exchange -> serve(folder, exchange));
      server.start();
   }

   private static void serve(Path folder, HttpExchange exchange) throws IOException {
      Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
      if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
         exchange.sendResponseHeaders(404, -1);
         exchange.close();
         return;
      }
      byte[] body = Files.readAllBytes(file);
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
         out.write(body);
      }
   }
}
