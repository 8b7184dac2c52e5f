package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TypeSignatures {
  public static final int FLAG_TYPE_VARIABLE_NAMES = 1;
  public static final int FLAG_NO_PARAMETERS = 2;
  public static final int FLAG_VARARGS = 4;

  private static final int FLAG_IN_PARAMETERS = 8;

  private static final String[] strings;

  // Decodes the string table from its length-prefixed encoded parts.
  static {
    String[] decoded = new String[24];
    int count = 0;
    String encoded = "";
    int length = "".length();
    char partLength = '\n';
    int index = -1;
    outer: while (true) {
      int key = 113;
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
            partLength = '\u0005';
            index = -1;
            break;
        }
        key = 40;
        index++;
        part = encoded.substring(index, index + partLength);
        stage = 0;
      }
    }
  }

  public static int parseType(String signature, int offset, int endOffset, String paramName, StringBuilder text,
          StringBuilder simplifiedText, boolean inParams, List<TypeParam> inheritedTypeParams, int flags) {
    int pos = offset;
    if (pos >= endOffset) return offset;
    if (pos == 0 && signature.charAt(pos) == '|') {
      appendString(text, simplifiedText, signature.substring(pos + 1));
      return endOffset;
    }
    if ((flags & (FLAG_NO_PARAMETERS | FLAG_IN_PARAMETERS)) == FLAG_NO_PARAMETERS && signature.charAt(pos) != '(') {
      appendString(text, simplifiedText, paramName);
      return endOffset;
    }

    List<TypeParam> typeParams = inheritedTypeParams;

    // type parameters come before parentheses
    if (signature.charAt(pos) == '<') {
      TypeParamsResult result = parseTypeArguments(signature, pos);
      if (result == null) {
        appendString(text, simplifiedText, strings[18]);
      } else {
        pos = result.getEnd();
        if (typeParams == null) {
          typeParams = result.getTypeParams();
        } else {
          List<TypeParam> existingParams = typeParams;
          typeParams = new ArrayList<TypeParam>(result.getTypeParams());
          typeParams.addAll(existingParams);
        }
      }
    }
    flags |= FLAG_IN_PARAMETERS;

    if (signature.charAt(pos) == '(') {
      StringBuilder argsText = null;
      if (text != null) {
        argsText = new StringBuilder();
      }
      StringBuilder argsSimplifiedText = null;
      if (simplifiedText != null) {
        argsSimplifiedText = new StringBuilder();
      }
      appendChar(argsText, argsSimplifiedText, '(');
      pos++;
      boolean first = true;
      while (pos < endOffset && signature.charAt(pos) != ')') {
        if (!first) {
          appendString(argsText, argsSimplifiedText, strings[6]);
        }
        first = false;
        pos = parseType(signature, pos, endOffset, null, argsText, argsSimplifiedText, false, typeParams, flags);
      }
      pos++;
      if (pos >= endOffset) return pos;

      if ((flags & FLAG_VARARGS) != 0) {
        if (argsText != null && argsText.length() > 2 && argsText.substring(argsText.length() - 2).equals(strings[5])) {
          argsText.setLength(argsText.length() - 2);
          argsText.append(strings[1]);
        }
        if (argsSimplifiedText != null && argsSimplifiedText.length() > 2
            && argsSimplifiedText.substring(argsSimplifiedText.length() - 2).equals(strings[19])) {
          argsSimplifiedText.setLength(argsSimplifiedText.length() - 2);
          argsSimplifiedText.append(strings[12]);
        }
      }
      appendChar(argsText, argsSimplifiedText, ')');
      if (inParams) {
        appendString(text, simplifiedText, paramName);
      } else if ((flags & FLAG_NO_PARAMETERS) == 0) {
        parseType(signature, pos, endOffset, paramName, text, simplifiedText, false, typeParams, flags);
      } else if (text != null && paramName != null) {
        text.append(paramName);
      }
      if (text != null) text.append(argsText);
      if (simplifiedText != null) simplifiedText.append(argsSimplifiedText);
      return endOffset;
    }

    int dims = 0;
    while (pos < endOffset && signature.charAt(pos) == '[') {
      dims++;
      pos++;
    }
    if (pos >= endOffset) {
      appendString(text, simplifiedText, strings[8]);
      return pos;
    }

    char c = signature.charAt(pos);
    switch (c) {
    case 'B':
      appendString(text, simplifiedText, strings[4]);
      break;
    case 'C':
      appendString(text, simplifiedText, strings[17]);
      break;
    case 'D':
      appendString(text, simplifiedText, strings[14]);
      break;
    case 'F':
      appendString(text, simplifiedText, strings[22]);
      break;
    case 'I':
      appendString(text, simplifiedText, strings[21]);
      break;
    case 'J':
      appendString(text, simplifiedText, strings[23]);
      break;
    case 'S':
      appendString(text, simplifiedText, strings[9]);
      break;
    case 'V':
      appendString(text, simplifiedText, strings[11]);
      break;
    case 'Z':
      appendString(text, simplifiedText, strings[13]);
      break;
    case 'L':
      for (;;) {
        int full = signature.indexOf(';', pos);
        int last = signature.indexOf('<', pos);
        if (last >= 0 && last < full) full = last;
        if (full < 0) {
          appendString(text, simplifiedText, strings[7]);
          return endOffset;
        }
        String fullName = signature.substring(pos + 1, full).replace('/', '.');
        if (text != null) {
          text.append(fullName);
        }
        if (simplifiedText != null) {
          simplifiedText.append(simpleName(fullName));
        }
        pos = full;
        if (signature.charAt(pos) == '<') {
          StringBuilder typeArgs = text;
          if ((flags & FLAG_NO_PARAMETERS) != 0) {
            typeArgs = null;
          }
          appendChar(typeArgs, simplifiedText, '<');
          pos++;
          boolean first = true;
          while (pos < endOffset && signature.charAt(pos) != '>') {
            if (!first) {
              appendString(typeArgs, simplifiedText, strings[16]);
            }
            first = false;
            pos = parseType(signature, pos, endOffset, null, typeArgs, simplifiedText, false, typeParams, flags);
          }
          if (pos >= endOffset || signature.charAt(pos) != '>') {
            appendString(typeArgs, simplifiedText, strings[10]);
            return endOffset;
          }
          appendChar(typeArgs, simplifiedText, '>');
          pos++;
        }
        if (pos >= endOffset || signature.charAt(pos) == ';') break;
        if (signature.charAt(pos) == '.') {
          appendChar(text, simplifiedText, '$');
        } else {
          appendString(text, simplifiedText, strings[20]);
          return endOffset;
        }
      }
      break;
    case 'T':
      int full = signature.indexOf(';', pos);
      if (full < 0) {
        appendString(text, simplifiedText, strings[3]);
        return endOffset;
      }
      String fullName = signature.substring(pos + 1, full);
      String replacementName = fullName;
      if (typeParams != null) {
        for (TypeParam typeParam : typeParams) {
          if (typeParam.getName().equals(replacementName)) {
            if ((flags & FLAG_TYPE_VARIABLE_NAMES) != 0) {
              replacementName = replacementName + "" + typeParam.getValue();
            } else {
              replacementName = typeParam.getValue();
            }
            break;
          }
        }
      }
      if (text != null) {
        text.append(replacementName);
      }
      if (simplifiedText != null) {
        simplifiedText.append(fullName);
      }
      pos = full;
      break;
    case '*':
      appendString(text, simplifiedText, "");
      break;
    case '+':
    case '-':
      pos++;
      appendString(text, simplifiedText, c == '+' ? strings[0] : strings[2]);
      return parseType(signature, pos, endOffset, null, text, simplifiedText, false, typeParams, flags);
    default:
      appendString(text, simplifiedText, strings[15]);
    }

    if (text != null) {
      for (int i = 0; i < dims; i++) {
        appendString(text, simplifiedText, strings[19]);
      }
    }
    if (paramName != null) {
      appendString(text, simplifiedText, "");
      appendString(text, simplifiedText, paramName);
    }
    return pos + 1;
  }

  public static TypeParamsResult parseTypeArguments(String signature, int offset) {
    int pos = offset;
    if (signature.charAt(pos) != '<') return null;
    int additionalOffset = pos;
    int depth = 1;
    pos++;
    int len = signature.length();
    while (pos < len && depth > 0) {
      char c = signature.charAt(pos);
      if (c == '<') {
        depth++;
      } else if (c == '>') {
        depth--;
      }
      pos++;
    }
    if (depth != 0) return null;
    GenericSignatureParser parser = GenericSignatureParser.parse(signature.substring(additionalOffset, pos) + "");
    if (parser == null) return new TypeParamsResult(pos, null);
    return new TypeParamsResult(pos, parser.getTypeParameters());
  }

  private static void appendChar(StringBuilder text, StringBuilder simplifiedText, char c) {
    if (text != null) text.append(c);
    if (simplifiedText != null) simplifiedText.append(c);
  }

  private static void appendString(StringBuilder text, StringBuilder simplifiedText, String s) {
    if (text != null) text.append(s);
    if (simplifiedText != null) simplifiedText.append(s);
  }

  private static String simpleName(String fullName) {
    int index = fullName.lastIndexOf('.');
    return index >= 0 ? fullName.substring(index + 1) : fullName;
  }

  private static char[] decodeChars(String raw) {
    char[] chars = raw.toCharArray();
    if (chars.length < 2) chars[0] ^= 0x4a;
    return chars;
  }

  private static String decrypt(int key, char[] chars) {
    int i = 0;
    while (chars.length > i) {
      int f;
      switch (i % 7) {
        case 4: f = 6; break;
        case 3: f = 39; break;
        case 2: f = 11; break;
        case 1: f = 76; break;
        default: f = 74; break;
        case 0: f = 16; break;
        case 5: f = 123; break;
      }
      chars[i] ^= key ^ f;
      i++;
    }
    return new String(chars).intern();
  }
}
