package unnamed;

import java.util.EnumSet;

public class VariableNode implements DebugVariable {
   private static final int childLimit = 10;
   private final VariableId value;
   private final EnumSet<VariableFlag> flags = EnumSet.noneOf(VariableFlag.class);
   private final EnumSet<VariableModifier> modifiers = EnumSet.noneOf(VariableModifier.class);
   private AccessKind marker;
   private String expression;
   private String prefix;
   private String qualifier;
   private String suffix;
   private String fallbackName;
   private boolean useQualifier;
   private boolean required;
   private boolean replacePrefix;
   private int depth;
   private int index;
   private boolean primitive;
   private TaggedString typeInfo;
   private String origin;
   private static final String[] strings;

   public VariableNode(VariableId value) {
      this.marker = AccessKind.MARKER;
      this.value = value;
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof VariableNode && this.value.equals(((VariableNode)o).value);
   }

   @Override
   public int getChildLimit() {
      return 10;
   }

   @Override
   public int getDepth() {
      return this.depth;
   }

   @Override
   public int getIndex() {
      return this.index;
   }

   @Override
   public Object getUserObject() {
      return this;
   }

   @Override
   public EnumSet<VariableModifier> getModifiers() {
      return this.modifiers.clone();
   }

   @Override
   public String getQualifier() {
      return this.qualifier;
   }

   @Override
   public String getSuffix() {
      return this.suffix;
   }

   @Override
   public EnumSet<VariableFlag> getFlags() {
      return this.flags.clone();
   }

   @Override
   public String buildExpression(String parentPrefix, DebugVariable parent) {
      if (this.expression == null) {
         return null;
      } else if (this.required && parent == null) {
         return null;
      } else {
         String currentPrefix;
         if (this.replacePrefix) {
            currentPrefix = this.prefix;
         } else {
            currentPrefix = parentPrefix == null ? "" : parentPrefix;
         }

         String expr;
         if (this.useQualifier) {
            if (this.qualifier != null) {
               String qual = this.qualifier;
               String expr2 = this.expression;
               String[] parts = strings;
               expr = parts[0] + qual + parts[2] + expr2;
            } else {
               expr = strings[4] + this.expression;
            }
         } else {
            expr = this.expression;
         }

         if (this.replacePrefix || parentPrefix != null && !this.expression.startsWith("")) {
            currentPrefix = currentPrefix + "";
         }

         if (parent != null) {
            VariableNode parentNode = (VariableNode)parent;
            if (parentNode.flags.contains(VariableFlag.MASKED)) {
               String displayName = parentNode.prefix == null ? this.fallbackName : parentNode.prefix;
               String mask = displayName.indexOf(46) >= 0 ? strings[3] : "";
               String expr2 = expr;
               String prefixCopy = currentPrefix;
               String displayNameCopy = displayName;
               String dot = mask;
               String[] parts = strings;
               return parts[5] + dot + displayNameCopy + parts[1] + prefixCopy + expr2 + "";
            }
         }

         return currentPrefix + expr;
      }
   }

   @Override
   public AccessKind getAccessKind() {
      return this.marker;
   }

   @Override
   public String getOrigin() {
      return this.origin;
   }

   @Override
   public ValueCategory getCategory() {
      return this.primitive ? ValueCategory.PRIMITIVE : ValueCategory.OBJECT;
   }

   @Override
   public int hashCode() {
      return this.value.hashCode();
   }

   @Override
   public void setIndex(int newIndex) {
      this.index = newIndex;
   }

   @Override
   public void setStart(int i) {
   }

   @Override
   public void setExpanded(boolean b) {
   }

   @Override
   public TaggedString getTypeInfo() {
      return this.typeInfo;
   }

   @Override
   public String toString() {
      return this.typeInfo.getTagged();
   }

   public VariableId getVariableId() {
      return this.value;
   }

   void addModifier(VariableModifier modifier) {
      this.modifiers.add(modifier);
   }

   void addFlag(VariableFlag flag) {
      this.flags.add(flag);
   }

   String getFallbackName() {
      return this.fallbackName;
   }

   void setDepth(int depth) {
      this.depth = depth;
   }

   void setQualifier(String qualifier) {
      this.qualifier = qualifier;
   }

   void setPrefix(String prefix) {
      this.prefix = prefix;
   }

   void setSuffix(String suffix) {
      this.suffix = suffix;
   }

   void setExpression(String expression) {
      this.expression = expression;
   }

   void setUseQualifier(boolean useQualifier) {
      this.useQualifier = useQualifier;
   }

   void setPrimitive(boolean primitive) {
      this.primitive = primitive;
   }

   void setFallbackName(String fallbackName) {
      this.fallbackName = fallbackName;
   }

   void setRequired(boolean required) {
      this.required = required;
   }

   void setReplacePrefix(boolean replacePrefix) {
      this.replacePrefix = replacePrefix;
   }

   void setTypeInfo(TaggedString typeInfo) {
      this.typeInfo = typeInfo;
   }

   void setAccessKind(AccessKind marker) {
      this.marker = marker;
   }

   void setOrigin(String origin) {
      this.origin = origin;
   }

   private static char[] xorChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length < 2) {
         chars[0] = (char)(chars[0] ^ '_');
      }

      return chars;
   }

   private static String decrypt(int seed, char[] chars) {
      int length = chars.length;
      int pos = 0;
      int key = seed;

      while(length > pos) {
         char[] array = chars;
         int keyValue = key;
         int slot = pos;
         char c = array[slot];
         int mask;
         switch (pos % 7) {
            case 0:
               mask = 30;
               break;
            case 1:
               mask = 127;
               break;
            case 2:
               mask = 38;
               break;
            case 3:
               mask = 54;
               break;
            case 4:
               mask = 49;
               break;
            case 5:
               mask = 80;
               break;
            default:
               mask = 95;
         }

         array[slot] = (char)(c ^ keyValue ^ mask);
         ++pos;
      }

      return (new String(chars)).intern();
   }

   // Decodes the string table.
   static {
      String[] table = new String[6];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0007';
      int pos = -1;

      outer:
      while(true) {
         int key = 55;
         pos++;
         String chunk = packed.substring(pos, pos + chunkLength);
         int state = -1;

         while(true) {
            String decoded = decrypt(key, xorChars(chunk));
            switch (state) {
               case 0:
                  table[count++] = decoded;
                  if ((pos += chunkLength) < packedLength) {
                     chunkLength = packed.charAt(pos);
                     break;
                  }

                  strings = table;
                  break outer;
               default:
                  table[count++] = decoded;
                  if ((pos += chunkLength) < packedLength) {
                     chunkLength = packed.charAt(pos);
                     continue outer;
                  }

                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\b';
                  pos = -1;
                  break;
            }

            key = 53;
            pos++;
            chunk = packed.substring(pos, pos + chunkLength);
            state = 0;
         }
      }
   }
}
