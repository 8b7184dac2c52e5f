package unnamed;

import java.nio.charset.Charset;
import java.util.Objects;

/** A charset to choose; null stands for the system's default. */
public class CharsetItem {
   private final Charset charset;

   public CharsetItem(Charset charset) {
      this.charset = charset;
   }

   /** The charset, null for the default. */
   public Charset getCharset() {
      return charset;
   }

   /** The charset, or the fallback for the default item. */
   public Charset resolve(Charset fallback) {
      return charset != null ? charset : fallback;
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof CharsetItem && Objects.equals(((CharsetItem) o).charset, charset);
   }

   @Override
   public int hashCode() {
      return Objects.hashCode(charset);
   }

   @Override
   public String toString() {
      return charset == null ? "Default (" + Charset.defaultCharset().name() + ")" : charset.name();
   }
}
