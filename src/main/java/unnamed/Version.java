package unnamed;

import java.util.StringTokenizer;

/**
 * Version represents a major.minor.patch triple which may be followed by a
 * build number and a release type (alpha, beta, rc or final) with an optional
 * number and sub number.
 */
public class Version {
	private static final String[] strings;

	// Decodes the string table.
	static {
		String[] decoded = new String[16];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u0003';
		int offset = -1;
		outer:
		while (true) {
			int key = 59;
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
						chunkLength = '\u000f';
						offset = -1;
						break;
				}
				key = 36;
				offset++;
				chunk = packed.substring(offset, offset + chunkLength);
				segment = 0;
			}
		}
	}

	private final String text;
	private final int major, minor, patch, build;
   private final ReleaseType releaseType;
   private final int suffixNumber, suffixSubNumber;

   /**
    *
    * @param text the version string to parse
    *
    * @throws VersionFormatException when the version text cannot be parsed
    */
   public Version(String text) throws VersionFormatException {

      this.text = text;
      var souceDatatokenizer = new StringTokenizer(this.text, strings[0]);
      int tokenCount = souceDatatokenizer.countTokens();
      if (tokenCount < 3) {
         throw new VersionFormatException(strings[14] + tokenCount);
      }

      try {
         major = Integer.parseInt(souceDatatokenizer.nextToken());
      }
      catch (NumberFormatException ouha1) {
         throw new VersionFormatException(strings[6]);
      }
      try {
         minor = Integer.parseInt(souceDatatokenizer.nextToken());
      }
      catch (NumberFormatException ouha) {
         throw new VersionFormatException(strings[12]);
      }
      try {
         patch = Integer.parseInt(souceDatatokenizer.nextToken());
      }
      catch (NumberFormatException ouha) {
         throw new VersionFormatException(strings[9]);
      }

      // Possibilities for the rest:
      // - Missing everything
      // - Just a build
      // - A release type { + number{ + subnumber}}, optionally after a build

      if (!souceDatatokenizer.hasMoreTokens()) {
         // Missing everything
         releaseType = ReleaseType.FINAL;
         suffixNumber = 0;
         suffixSubNumber = 0;
         build = 0;
      }
      else {
         // We might have a build number
         // If we have just a build number we're done.
         // If we have more than a build number we need to parse a release type
         final String suffixStr = souceDatatokenizer.nextToken();
         int buildTmp;
         String souce_MDP__dataSuffix;
         try {
            buildTmp = Integer.parseInt(suffixStr);
            if (souceDatatokenizer.hasMoreTokens()) {

               souce_MDP__dataSuffix = souceDatatokenizer.nextToken();

            }
            else {
               // Nothing more, just a build number
               souce_MDP__dataSuffix = strings[2];

            }
         }
         catch (NumberFormatException ouha) {
            buildTmp = 0;
            // This is not a build number, but is likely a release type
            souce_MDP__dataSuffix = suffixStr;
         }
         build = buildTmp;

         if (souce_MDP__dataSuffix.equals(strings[7])) {
            releaseType = ReleaseType.ALPHA;
         }
         else if (souce_MDP__dataSuffix.equals(strings[11])) {
            releaseType = ReleaseType.BETA;
         }
         else if (souce_MDP__dataSuffix.equals(strings[4])) {
            releaseType = ReleaseType.RC;
         }
         else if (souce_MDP__dataSuffix.equals(strings[3])) {
            releaseType = ReleaseType.FINAL;
         }
         else {
            throw new VersionFormatException(
                  strings[15] + souce_MDP__dataSuffix + strings[10]);
         }

         if (releaseType != ReleaseType.FINAL && souceDatatokenizer.hasMoreTokens()) {
            try {
               suffixNumber = Integer.parseInt(souceDatatokenizer.nextToken());
            }
            catch (NumberFormatException ouha) {
               throw new VersionFormatException(strings[13]);
            }
            if (souceDatatokenizer.hasMoreTokens()) {

               try {
                  suffixSubNumber = Integer.parseInt(souceDatatokenizer.nextToken());
               }
               catch (NumberFormatException ouha) {
                  throw new VersionFormatException(strings[5]);
               }
            }
            else {
               suffixSubNumber = 0;
            }
         }
         else {
            suffixNumber = 0;
            suffixSubNumber = 0;
         }
      }

      if (souceDatatokenizer.hasMoreTokens()) {
         throw new VersionFormatException(
               strings[1] + souceDatatokenizer.nextToken() + strings[8]);
      }
   }

   public boolean isBefore(Version other) {
      int generalComp = HashUtil.compareInPairs(new int[]{major, other.major, minor, other.minor, patch,
            other.patch, build, other.build});
      if (generalComp != 0) {
         return generalComp < 0;

      }

      int releaseTypeCompare = releaseType.compareTo(other.releaseType);
      if (releaseTypeCompare != 0) {
         return releaseTypeCompare < 0;

      }

      int suffixComp = HashUtil.compareInPairs(new int[]{suffixNumber, other.suffixNumber, suffixSubNumber,
            other.suffixSubNumber});
      return suffixComp < 0;

   }

   public ReleaseType getReleaseType() {
      return releaseType;
   }

   @Override
   public String toString() {
      return text;
   }

private static char [] toCharsForDecode(String javapostfascade1) {
char[] c_de_post_2=javapostfascade1.toCharArray();
if (c_de_post_2.length < 2) {
    c_de_post_2[0] ^= 0x4b;
}
    return c_de_post_2;
}

private static String decode (int key, char[] postFormat) {
	int keyPostDecrypter = key;
for (int index = 0, limitX = postFormat.length; limitX > index; ++index) {
	int filterVariableFourdePost;
	switch (index % 7) {
		case 0: filterVariableFourdePost=80; break;
		case 1: filterVariableFourdePost=12; break;
		case 2:filterVariableFourdePost=72; break;
		case 3: filterVariableFourdePost= 24; break;
		case 4:filterVariableFourdePost= 127; break;
		case 5: filterVariableFourdePost=55; break;
		default: filterVariableFourdePost=75; break;
	}
	int xor1 = keyPostDecrypter ^ filterVariableFourdePost;
	postFormat[index] = (char) (postFormat[index] ^ xor1);
	}
return new String(postFormat).intern();
}
}
