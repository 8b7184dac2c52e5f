package unnamed;

public final class JavaVersionInfo {
	private static final String[] strings;

	// Decodes the string table.
	static {
		String[] decoded = new String[7];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u0006';
		int offset = -1;
		outer:
		while (true) {
			int key = 93;
			offset++;
			String chunk = packed.substring(offset, offset + chunkLength);
			int segment = -1;
			while (true) {
				String entry = decode(key, toCharsForDecode(chunk));
				switch (segment) {
					case 0:
						decoded[count++] = entry;
						if ((offset += chunkLength) < packedLength) {
							chunkLength = packed.charAt(offset);
							break;
						}
						strings = decoded;
						break outer;
					default:
						decoded[count++] = entry;
						if ((offset += chunkLength) < packedLength) {
							chunkLength = packed.charAt(offset);
							continue outer;
						}
						packed = "";
						packedLength = "".length();
						chunkLength = '\u0002';
						offset = -1;
						break;
				}
				key = 102;
				offset++;
				chunk = packed.substring(offset, offset + chunkLength);
				segment = 0;
			}
		}
	}

   private static String cachedVersion;

   private JavaVersionInfo() {}

   public static String getDisplayName() {
      return strings[2];
   }

   public static String getRawVersion() {
      return strings[0];
   }

   public static String getVersion() {
      if (cachedVersion != null) {
         return cachedVersion;
      }

      cachedVersion = getRawVersion();
      if (cachedVersion.matches(strings[6])) {
         cachedVersion = cachedVersion.substring(0, cachedVersion.lastIndexOf('_'));
         // Strip the suffix; for the two-character suffixes also decrement the
         // last digit, skipping trailing zeros when looking for it.
         if (cachedVersion.endsWith(strings[1]) || cachedVersion.endsWith(strings[4])) {
            cachedVersion = cachedVersion.substring(0, cachedVersion.length() - 1);
         }
         else if ((cachedVersion.endsWith(strings[3]) || cachedVersion.endsWith(strings[5]))
               && cachedVersion.length() >= 3) {
            cachedVersion = cachedVersion.substring(0, cachedVersion.length() - 2);
            int i = cachedVersion.length() - 1;
            loop: while (i >= 0) {
               char c = cachedVersion.charAt(i);
               switch (c) {
                  case '0': {
                     --i;
                     break;
                  }
                  default: {
                     if (c >= '1' && c <= '9') {
                        cachedVersion = cachedVersion.substring(0, i) + (char) (c - 1)
                              + cachedVersion.substring(i + 1);
                     }
                     break loop;
                  }
               }
            }
         }
      }

      return cachedVersion;
   }

private static char [] toCharsForDecode(String javapostfascade1) {
char[] c_de_post_2=javapostfascade1.toCharArray();
if (c_de_post_2.length < 2) {
    c_de_post_2[0] ^= 0x16;
}
    return c_de_post_2;
}

private static String decode (int key, char[] postFormat) {
	int keyPostDecrypter = key;
for (int index = 0, limitX = postFormat.length; limitX > index; ++index) {
	int filterVariableFourdePost;
	switch (index % 7) {
		case 0: filterVariableFourdePost=53; break;
		case 1: filterVariableFourdePost=22; break;
		case 2:filterVariableFourdePost=47; break;
		case 3: filterVariableFourdePost= 109; break;
		case 4:filterVariableFourdePost= 107; break;
		case 5: filterVariableFourdePost=110; break;
		default: filterVariableFourdePost=22; break;
	}
	int xor1 = keyPostDecrypter ^ filterVariableFourdePost;
	postFormat[index] = (char) (postFormat[index] ^ xor1);
	}
return new String(postFormat).intern();
}
}
