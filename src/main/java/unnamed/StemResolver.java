package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The name a source file stands for: the first type it declares, else its name without the extension. */
public final class StemResolver {
   private static final Pattern TYPE = Pattern.compile("\\b(?:class|interface|enum|record)\\s+([\\w$]+)");

   private StemResolver() {
   }

   public static String stemOf(File file, Charset charset) {
      try {
         Matcher matcher = TYPE.matcher(new String(Files.readAllBytes(file.toPath()), charset)
               .replaceAll("(?s)/\\*.*?\\*/|//[^\\r\\n]*", " "));
         if (matcher.find()) {
            return matcher.group(1);
         }
      } catch (IOException e) {
         // unreadable: the name tells
      }
      String name = file.getName();
      int dot = name.lastIndexOf('.');
      return dot > 0 ? name.substring(0, dot) : name;
   }
}
