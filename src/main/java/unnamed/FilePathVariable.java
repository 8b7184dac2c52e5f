/*
 * Resolves a variable to the path of the config's document, or to null when exporting. With no
 * document, it writes a fallback string into the member's signature and returns null whatever the
 * export flag. That fallback is decoded once, in the static initializer.
 */
package unnamed;

class FilePathVariable extends ValueResolverBase
{
  private static final String fallback;

  FilePathVariable(String name)
  {
    super(name);
  }

  @Override
  public String resolveValue(boolean export, MemberInfo member, ProjectConfig config)
  {
    // The document check comes before the export check, so the signature is overwritten even
    // during export.
    if (config.document == null)
    {
      member.signature = fallback;
      return null;
    }

    return (export ? null : config.document.getPath());
  }

  private static char[] toXorChars(String str)
  {
    char[] chars = str.toCharArray();
    if (chars.length < 2)
      chars[0] ^= 82;
    return chars;
  }

  private static String decodeString(int seed, char[] maskedChars)
  {
    for (int i = 0, count = maskedChars.length;  i < count;  i++)
    {
      maskedChars[i] ^= seed;
      switch (i % 7)
      {
        case 0: maskedChars[i] ^= 64; break;
        case 1: maskedChars[i] ^= 125; break;
        case 2: maskedChars[i] ^= 4; break;
        case 3: maskedChars[i] ^= 105; break;
        case 4: maskedChars[i] ^= 91; break;
        case 5: maskedChars[i] ^= 28; break;
        default: maskedChars[i] ^= 82; break;
      }
    }
    return new String(maskedChars).intern();
  }

  static
  {
    fallback = decodeString(46, toXorChars(""));
  }
}
