package unnamed;

/** The first bytes of a file, or the error that reading them gave. */
public class FileHeader {
   private final String error;
   private final byte[] bytes;
   private final int length;

   public FileHeader(String error) {
      this.error = error;
      this.bytes = null;
      this.length = 0;
   }

   public FileHeader(byte[] bytes, int length) {
      this.error = null;
      this.bytes = bytes;
      this.length = length;
   }

   public String getError() {
      return error;
   }

   public byte[] getBytes() {
      return bytes;
   }

   public int getLength() {
      return length;
   }
}
