package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The charsets files can be read and written in. */
public final class CharsetRegistry {
   private static final List<CharsetItem> ITEMS = List.of(new CharsetItem(null),
         new CharsetItem(StandardCharsets.UTF_8), new CharsetItem(StandardCharsets.UTF_16LE),
         new CharsetItem(StandardCharsets.UTF_16BE), new CharsetItem(StandardCharsets.ISO_8859_1),
         new CharsetItem(StandardCharsets.US_ASCII), new CharsetItem(new Latin1Codec()),
         new CharsetItem(new Utf16Charset(true)), new CharsetItem(new Utf16Charset(false)));

   private CharsetRegistry() {
   }

   /** The operating system's own charset. */
   public static Charset getSystemCharset() {
      return Charset.forName(System.getProperty("native.encoding", Charset.defaultCharset().name()));
   }

   /** Charsets whose display name starts with this are not offered: the non-standard ones. */
   public static String getHiddenPrefix() {
      return "x-";
   }

   public static Iterable<CharsetItem> getCharsets() {
      return ITEMS;
   }

   /** The item of the charset, or null when the registry has none. */
   public static CharsetItem findItem(Charset charset) {
      for (CharsetItem item : ITEMS) {
         if (item.getCharset() != null && item.getCharset().equals(charset)) {
            return item;
         }
      }
      return null;
   }
}
