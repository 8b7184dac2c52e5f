/*
 * Checks that the registry lists a Latin1Codec whose decoder turns each byte 0x80 to 0xFF into the
 * char of the same value, and whose encoder reports a char above 0xFF as unmappable.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CoderResult;

import org.junit.jupiter.api.Test;

class CharsetsTest {
   @Test
   void theRegistrysLatin1CodecMapsEachByteToItsCharAndRefusesWiderChars() throws Exception {
      Charset latin1 = null;
      for (CharsetItem item : CharsetRegistry.getCharsets()) {
         if (item.getCharset() instanceof Latin1Codec) {
            latin1 = item.getCharset();
         }
      }
      byte[] bytes = new byte[128];
      StringBuilder expected = new StringBuilder();
      for (int i = 0; i < 128; i++) {
         // Only the high half is tested: each byte 0x80 + i is negative as a Java byte, so
         // matching chars show the decoder reads bytes as unsigned.
         bytes[i] = (byte) (0x80 + i);
         expected.append((char) (0x80 + i));
      }
      assertEquals(expected.toString(), latin1.newDecoder().decode(ByteBuffer.wrap(bytes)).toString());
      CoderResult result = latin1.newEncoder().encode(CharBuffer.wrap("a\u0100"), ByteBuffer.allocate(4), true);
      assertTrue(result.isUnmappable());
   }
}
