package unnamed;

import java.util.List;

import solsavo.viewer.jgrdi.Scope;

import org.w3c.dom.Element;

/** The {@link solsavo.viewer.jgrdi.Scope} factory.
 *
 *  @see solsavo.viewer.jgrdi.Scope
 */
public final class ScopeFactory implements ScopeBuilder {
  private static final ScopeFactory instance = new ScopeFactory();

  public static ScopeFactory getInstance() {
    return instance;
  }

  private ScopeFactory() {}

  @Override
  public int getArgumentCount() {
    return 3;
  }

  @Override
  public Scope fromElement(Element element) throws XmlParseException {
    return new MemberScope(element);
  }

  @Override
  public Scope fromValues(List<String> args) throws ArgumentException {
    if (args.size() != 3) throw new InternalError(strings[0]);

    int match = -1;
    String matchRaw = args.get(2).trim();
    if (!matchRaw.isEmpty() && !matchRaw.equals(strings[5])) {
      try {
        match = Integer.parseInt(matchRaw) - 1;
        if (match < -1) match = -1;
      } catch (NumberFormatException e_) {
        throw new ArgumentException(strings[4] + matchRaw + "");
      }
    }
    String[] decomposed;
    try {
      decomposed = SignatureParser.parseMethod(args.get(1).trim());
    } catch (DescriptorException e) {
      throw new ArgumentException(ExceptionText.getMessageOrCause(e));
    }

    String memberName = args.get(0);
    String invalidPart = SignatureParser.firstValidName(memberName, false);
    if (invalidPart != null) {
      throw new ArgumentException(strings[3] + memberName + strings[1] + invalidPart);
    }
    return new MemberScope(memberName, decomposed[1], decomposed[0], match);
  }

  @Override
  public List<String> getDefaults() {
    return MemberScope.getLabels();
  }

  @Override
  public boolean isValid(String arg) {
    return ValueChecks.isValid(arg) || SignatureParser.lookupReserved(arg) != null;
  }

  @Override
  public String getValidationError(String arg) {
    try {
      SignatureParser.parseMethod(arg);
      return null;
    } catch (DescriptorException e) {
      return ExceptionText.getMessageOrCause(e);
    }
  }

  @Override
  public String normalize(String arg) {
    String validPart = SignatureParser.firstValidName(arg, false);
    if (validPart != null) {
      if (SignatureParser.firstValidName(arg, true) != null) {
        return validPart;
      }
      return strings[2];
    }
    if (SignatureParser.lookupReserved(arg) != null) {
      return strings[6];
    }
    return null;
  }

  @Override
  public String format(String arg) {
    return SignatureParser.firstValidName(arg, true);
  }

  private static final String[] strings;

  // Decodes the string table from its length-prefixed encoded parts.
  static {
    String[] decoded = new String[7];
    int count = 0;
    String encoded = "";
    int length = "".length();
    char partLength = '!';
    int index = -1;
    outer: while (true) {
      int key = 39;
      index++;
      String part = encoded.substring(index, index + partLength);
      int stage = -1;
      while (true) {
        String value = decrypt(key, decodeChars(part));
        switch (stage) {
          case 0:
            decoded[count++] = value;
            if ((index += partLength) < length) {
              partLength = encoded.charAt(index);
              break;
            }
            strings = decoded;
            break outer;
          default:
            decoded[count++] = value;
            if ((index += partLength) < length) {
              partLength = encoded.charAt(index);
              continue outer;
            }
            encoded = "";
            length = "".length();
            partLength = '\u000b';
            index = -1;
            break;
        }
        key = 67;
        index++;
        part = encoded.substring(index, index + partLength);
        stage = 0;
      }
    }
  }

  /** Decrypts a string.
    * @param key the numeric key.
    * @param chars the encrypted text, decrypted in place.
    */
  private static String decrypt(int key, char[] chars) {
    for (int i = 0; chars.length > i; i++) {
      switch (i % 7) {
        case 0: chars[i] ^= (char) key ^ (char) 87; break;
        case 1: chars[i] ^= (char) key ^ (char) 81; break;
        case 2: chars[i] ^= (char) key ^ (char) 74; break;
        case 3: chars[i] ^= (char) key ^ (char) 90; break;
        case 4: chars[i] ^= (char) key ^ (char) 54; break;
        case 5: chars[i] ^= (char) key ^ (char) 110; break;
        case 6: chars[i] ^= (char) key ^ (char) 53; break;
      }
    }
    return new String(chars).intern();
  }
  private static char[] decodeChars(String raw) {
    char[] chars = raw.toCharArray();
    if (chars.length < 2) chars[0] ^= 0x35;
    return chars;
  }
}
