package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

/** Runs helper processes and waits for them. */
public final class ProcessRunner {
   private ProcessRunner() {
   }

   /**
    * Runs the command, gives it waitMs to start writing, and at most timeoutMs in all; its output (standard and error
    * streams together) goes to out[0] unless out is null. A command still running at the timeout is ended.
    */
   public static void runCapture(String[] command, long waitMs, int timeoutMs, String[] out)
         throws InterruptedException, IOException {
      Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      Thread reader = new Thread(() -> {
         try (InputStream in = process.getInputStream()) {
            in.transferTo(bytes);
         } catch (IOException e) {
            // the process ended
         }
      }, "capture " + command[0]);
      reader.setDaemon(true);
      reader.start();
      if (!process.waitFor(Math.max(waitMs, timeoutMs), TimeUnit.MILLISECONDS)) {
         process.destroy();
      }
      reader.join(waitMs);
      if (out != null) {
         out[0] = bytes.toString(Charset.defaultCharset());
      }
   }

   /** Waits until the process ends. */
   public static void awaitProcess(Process process) throws IOException {
      try {
         process.waitFor();
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
         throw new InterruptedIOException("interrupted while waiting for a process");
      }
   }
}
