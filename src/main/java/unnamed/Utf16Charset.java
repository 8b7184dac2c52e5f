package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

/** UTF-16 in one byte order, without a byte order mark; every pair of bytes is one char. */
public class Utf16Charset extends Charset {
   final boolean littleEndian;

   public Utf16Charset(boolean littleEndian) {
      super(littleEndian ? "X-UTF-16LE-plain" : "X-UTF-16BE-plain", null);
      this.littleEndian = littleEndian;
   }

   @Override
   public boolean contains(Charset charset) {
      return true;
   }

   @Override
   public CharsetDecoder newDecoder() {
      return new Utf16Decoder(this, this, 0.5f, 0.5f);
   }

   @Override
   public CharsetEncoder newEncoder() {
      byte[] replacement = littleEndian ? new byte[] { '?', 0 } : new byte[] { 0, '?' };
      return new Utf16Encoder(this, this, 2, 2, replacement);
   }
}
