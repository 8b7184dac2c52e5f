/*
 * Decodes bytes and encodes chars strictly: malformed or unmappable input stops the work with an
 * EncodingException instead of being replaced. When decoding, a leading byte order mark is skipped
 * if the charset has one and the bytes begin with it. The result is a DecodedText holding the
 * decoded chars, whether a mark was found, and the first line separator in the text.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.util.Arrays;

/** Strict decoding and encoding: bad input is an error, never replaced. */
public final class Encodings {
   private static final byte[] UTF8_BOM = { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF };
   private static final byte[] UTF16BE_BOM = { (byte) 0xFE, (byte) 0xFF };
   private static final byte[] UTF16LE_BOM = { (byte) 0xFF, (byte) 0xFE };

   private Encodings() {
   }

   /** The byte order mark written before text in this charset, or null when it has none. */
   public static byte[] byteOrderMark(Charset charset) {
      String name = charset.name();
      if (name.equals("UTF-8")) {
         // Each call hands out a fresh copy, so a caller that writes into the returned array
         // cannot change the shared constant.
         return UTF8_BOM.clone();
      }
      if (name.equals("UTF-16BE")) {
         return UTF16BE_BOM.clone();
      }
      if (name.equals("UTF-16LE")) {
         return UTF16LE_BOM.clone();
      }
      return null;
   }

   public static DecodedText decode(byte[] bytes, int offset, int length, Charset charset) throws EncodingException {
      byte[] bom = byteOrderMark(charset);
      // The length check comes first so that input shorter than the mark is never compared past
      // its end.
      boolean hasBom = bom != null && length >= bom.length
            && Arrays.equals(bytes, offset, offset + bom.length, bom, 0, bom.length);
      int start = hasBom ? offset + bom.length : offset;
      ByteBuffer in = ByteBuffer.wrap(bytes, start, offset + length - start);
      CharsetDecoder decoder = charset.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT);
      // The capacity is sized for the worst case of this decoder: for example, 10 bytes at 1.0
      // chars per byte gives room for 11 chars.
      CharBuffer out = CharBuffer.allocate((int) (in.remaining() * (double) decoder.maxCharsPerByte()) + 1);
      // The error index counts from the caller's offset and includes any mark bytes that were
      // skipped.
      check(decoder.decode(in, out, true), in.position() - offset);
      // Flushing after the final decode lets the decoder write out any chars it still holds.
      check(decoder.flush(out), in.position() - offset);
      // Flipping makes the buffer read from 0 up to the number of chars decoded, which is what the
      // separator scan and the DecodedText see.
      out.flip();
      return new DecodedText(out, hasBom, firstLineSeparator(out));
   }

   public static ByteBuffer encode(char[] chars, int offset, int length, Charset charset) throws EncodingException {
      CharsetEncoder encoder = charset.newEncoder().onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT);
      CharBuffer in = CharBuffer.wrap(chars, offset, length);
      try {
         return encoder.encode(in);
      } catch (CharacterCodingException e) {
         // The index is counted from the caller's offset, as in decode.
         throw new EncodingException(e.toString(), in.position() - offset);
      }
   }

   private static void check(CoderResult result, int index) throws EncodingException {
      if (result.isError()) {
         throw new EncodingException(result.toString(), index);
      }
   }

   /**
    * Returns the first separator found: "a\r\nb" gives "\r\n", a lone or final '\r' gives "\r",
    * and text with no break gives null.
    */
   private static String firstLineSeparator(CharBuffer text) {
      for (int i = 0; i < text.limit(); i++) {
         char c = text.get(i);
         if (c == '\n') {
            return "\n";
         }
         if (c == '\r') {
            return i + 1 < text.limit() && text.get(i + 1) == '\n' ? "\r\n" : "\r";
         }
      }
      return null;
   }
}
