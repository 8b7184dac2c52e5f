package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

/** Latin-1 as its own codec: each byte is the char of that code; chars above U+00FF cannot be written. */
public class Latin1Codec extends Charset {
   public Latin1Codec() {
      super("X-Latin-1-plain", null);
   }

   @Override
   public boolean contains(Charset charset) {
      return charset instanceof Latin1Codec || "US-ASCII".equals(charset.name())
            || "ISO-8859-1".equals(charset.name());
   }

   @Override
   public CharsetDecoder newDecoder() {
      return new Latin1Decoder(this, this, 1, 1);
   }

   @Override
   public CharsetEncoder newEncoder() {
      return new Latin1Encoder(this, this, 1, 1);
   }
}
