package unnamed;

import com.sun.jdi.TypeComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import solsavo.viewer.jgrdi.Scope;
import solsavo.viewer.jgrdi.ScopeTest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Identifies a class member by its class name, member name, signature and call ordinal.
 * <p>
 * The ordinal tells apart different occurrences of the same member.
 */
public class MemberScope implements Scope {
    
  private static final List<String> labels;
  
  private final String memberName;
    private final String signature;
    private final String className;
    private final int ordinal;
    private final boolean utility;
    
  private static final String[] strings;

  // Decodes the obfuscated string table and builds the column labels from it.
  static {
    String[] decoded = new String[33];
    int count = 0;
    String packed = "";
    int packedLength = ""
            .length();
    char chunkLength = '\u0005';
    int pos = -1;
    outer: while (true) {
      int key = 73;
      pos++;
      String chunk = packed.substring(pos, pos + chunkLength);
      int stage = -1;
      while (true) {
        String plain = decode(key, toChars(chunk));
        switch (stage) {
          case 0:
            {
              decoded[count++] = plain;
              if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                break;
              }
              strings = decoded;
              String[] table = MemberScope.strings;
              labels = List.of(table[30], table[6], table[0]);
              break outer;
            }
          default:
            decoded[count++] = plain;
            if ((pos += chunkLength) < packedLength) {
              chunkLength = packed.charAt(pos);
              continue outer;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\f';
            pos = -1;
            break;
        }
        key = 62;
        pos++;
        chunk = packed.substring(pos, pos + chunkLength);
        stage = 0;
      }
    }
  }

  public MemberScope(Element element) throws XmlParseException {
    this.memberName = XmlUtils.getText(element, strings[8]);
    this.signature = XmlUtils.getText(element, strings[27]);
    this.className = XmlUtils.getText(element, strings[17]);
    this.ordinal = XmlUtils.getInteger(element, strings[2]);
    this.utility = false;
  }
  
  public MemberScope(FrameContext frame_context) {
        this(frame_context.getComponent(), frame_context.getOrdinal());
  }
  
  public MemberScope(TypeComponent component, int ordinal) {
    if (component != null) {
            this.signature = JdiHelper2.getSignature(component);
            this.memberName = JdiHelper2.getMemberName(component);
            this.className = JdiHelper2.getClassName(component);
            this.utility = className.equals(strings[19]);
    } else {
            this.signature = null;
            this.memberName = null;
            this.className = null;
            this.utility = false;
    }
    
    this.ordinal = ordinal;
  }
    
    public MemberScope(String _class, String member, String signature, int ordinal) {
    this.memberName = member;
    this.signature = signature;
    this.className = _class;
        this.utility = strings[20].equals(this.className);
    
    this.ordinal = ordinal;
  }
    
    public static List<String> getLabels() {
    return labels;
  }
  
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof MemberScope)) {
      return false;
    }
    
    MemberScope other = (MemberScope) obj;
    
    return ordinal == other.ordinal && ValueComparer.pairsEqual(new Object[] {
            memberName, other.memberName, //
            signature, other.signature, //
            className, other.className
    });
    }
    
    @Override
    public String getID() {
        return this.ordinal + "" + this.memberName + "" + this.signature + "" + this.className;
    }
    
    @Override
    public List<String> getTextDescription() {
        String _class = this.className == null ? strings[23] : this.className;
        String member_name = this.memberName == null ? strings[12] : this.memberName;
        String call_order = this.ordinal >= 0 ? String.valueOf(this.ordinal + 1) : strings[16];
        
        List<String> textDescription = new ArrayList<>();
        textDescription.add(_class);
        textDescription.add(this.signature == null
                ? member_name + strings[24]
                : SignatureParser.formatMethodSignature(this.signature, member_name, null));
        textDescription.add(call_order);
      
      return textDescription;
    }
    
    @Override
    public List<String> getTextDescriptionLabels() {
            return labels;
    }
    
    @Override
    public void getTypesAndMethods(Set<? super String> types, Set<? super MethodData> methods) {
        String _class = this.className == null ? strings[15] : this.className;
        String member_name = this.memberName == null ? strings[4] : this.memberName;
      
      if (this.className != null) {
            types.add(_class);
      }
      
      if (this.signature != null) {
        String method_sig = SignatureParser.formatMethodSignature(this.signature, this.memberName, types);
                methods.add(new MethodData(_class, member_name, method_sig));
      }
    }
    
    @Override
  public int hashCode() {
    return ValueComparer.hash(ordinal, new Object[] {signature, className, memberName});
  }
    
    @Override
  public boolean includes(Scope scope, ScopeTest st) {
        if (scope.isUtility()) return false;
        if (st == ScopeTest.NONE) return true;

    MemberScope other = (MemberScope) scope;

        // The ordinal must match unless this is a method test or this scope has no ordinal.
        if (st != ScopeTest.METHOD &&
                ordinal != -1 &&
                ordinal != other.ordinal) return false;

        return (memberName == null || memberName.equals(other.memberName)) && //
                (signature == null || signature.equals(other.signature)) && //
                (className == null || className.equals(other.className));
    }

    @Override
    public String toString() {
        return strings[7] + this.className + strings[28] + this.memberName + strings[32] + this.signature + strings[18] + this.ordinal;
    }
    
    @Override
    public void toXML(Document document, Element scope_e) {
      XmlUtils.appendStringIfNotNull(document, scope_e, strings[5], memberName);
      XmlUtils.appendStringIfNotNull(document, scope_e, strings[26], signature);
      XmlUtils.appendStringIfNotNull(document, scope_e, strings[10], className);
      XmlUtils.appendInt(document, scope_e, strings[2], ordinal);
    }

    @Override
    public Scope update(Map<String, String> classMap, Map<MethodData, String> methodMap)
            throws UpdateException {

        String className = classMap.get(this.className);
        if (className == null) {
            className = this.className;
        } else {
            String oldPrimary = SignatureParser.firstValidName(className, false);
            if (oldPrimary != null) {
                String newPrimary = SignatureParser.firstValidName(className, true);
                if (newPrimary == null) {
                    throw new UpdateException(strings[14] + this.className + strings[25] + className + strings[22]);
                }
                
                throw new UpdateException(strings[29] + this.className + strings[31] + className + strings[1] + oldPrimary);
            }
            
            if (SignatureParser.lookupReserved(className) != null) {
                throw new UpdateException(strings[29] + this.className + strings[31] + className + strings[3]);
            }
        }
        
        String class_name = this.className == null ? strings[15] : this.className;
        String member_name = this.memberName == null ? strings[4] : this.memberName;
        MethodData old_method_data = null;

        if (this.signature != null) {
            String method_sig = SignatureParser.formatMethodSignature(this.signature, this.memberName, null);
            old_method_data = new MethodData(class_name, this.memberName, method_sig);
        }
        
        if (old_method_data == null) {
            return Objects.equals(this.className, className) ? null
                    : new MemberScope(className, this.memberName, null, ordinal);
        }
        
        String signature, member;
        
        String methodMapVal = methodMap.get(old_method_data);
        
        if (methodMapVal == null) {
            signature = this.signature;
            member = member_name;
        } else {
            try {
                String[] sigAndMember = SignatureParser.parseMethod(methodMapVal);
                signature = sigAndMember[0];
                member = sigAndMember[1];
            } catch (DescriptorException ex) {
                throw new UpdateException(strings[9] + old_method_data.getDescription() //
                        + strings[21] + old_method_data.getDeclaringType() //
                        + strings[11] + methodMapVal + strings[13] + ExceptionText.getMessageOrCause(ex));
            }
        }
        
        if (!Objects.equals(this.className, className) || !this.signature.equals(signature)
                || !member_name.equals(member)) {
            return new MemberScope(className, member, signature, ordinal);
        }
        
        return null;
    }

  @Override
  public boolean isUtility() {
    return utility;
  }

  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x6f;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 121;
          break;
        case 1:
          mask = 84;
          break;
        case 2:
          mask = 7;
          break;
        case 3:
          mask = 10;
          break;
        case 4:
          mask = 37;
          break;
        case 5:
          mask = 49;
          break;
        default:
          mask = 111;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
