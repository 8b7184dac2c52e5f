package unnamed;

import java.util.ArrayList;
import java.util.List;

public class GenericSignatureParser {
   private List<TypeParam> typeParameters;
   private TypeParameter superClass;
   private List<TypeParameter> interfaces;
   private static final String[] symbols;

   // Splits the two packed constant tables into their decoded entries.
   static {
      String[] decoded = new String[13];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0002';
      int pos = -1;
      outer: while (true) {
         int key = 2;
         pos++;
         String chunk = packed.substring(pos, pos + chunkLength);
         int table = -1;
         while (true) {
            String entry = decode(key, unmask(chunk));
            switch (table) {
            case 0:
               decoded[count++] = entry;
               if ((pos += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(pos);
                  break;
               }
               break outer;
            default:
               decoded[count++] = entry;
               if ((pos += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(pos);
                  continue outer;
               }
               packed = "";
               packedLength = "".length();
               chunkLength = '\n';
               pos = -1;
               break;
            }
            key = 44;
            pos++;
            chunk = packed.substring(pos, pos + chunkLength);
            table = 0;
         }
      }
      symbols = decoded;
   }

   public static GenericSignatureParser parse(String signature) {
      int length = signature.length();
      if(length == 0) {
         return null;
      }
      int pos = 0;
      GenericSignatureParser parser = new GenericSignatureParser();
      if(signature.charAt(0) == '<') {
         pos++;
         parser.typeParameters = new ArrayList<>();
         while(pos < length && signature.charAt(pos) != '>') {
            int nameStart = pos;
            int colon = signature.indexOf(58, pos);
            if(colon < 0) {
               break;
            }
            pos = colon + 1;
            if(pos >= length) {
               break;
            }
            // A second colon means the bound is an interface.
            boolean interfaceBound = signature.charAt(pos) == ':';
            if(interfaceBound) {
               pos++;
            }
            StringBuilder typeText = new StringBuilder(symbols[12]);
            StringBuilder boundText = new StringBuilder(symbols[7]);
            boundText.append(interfaceBound ? symbols[9] : symbols[1]);
            while(true) {
               StringBuilder boundType = new StringBuilder();
               pos = TypeSignatures.parseType(signature, pos, length, null, boundType, null, false, null, 0);
               boundText.append(boundType);
               typeText.append(boundType);
               if(pos >= length || signature.charAt(pos) != ':') {
                  break;
               }
               pos++;
               boundText.append(interfaceBound ? symbols[0] : symbols[10]);
               interfaceBound = true;
               typeText.append(symbols[5]);
            }
            String typeString = typeText.toString();
            String boundString = boundText.toString();
            if(boundString.equals(symbols[6])) {
               boundString = "";
               typeString = "";
            }
            String name = signature.substring(nameStart, colon);
            parser.typeParameters.add(new TypeParam(name, boundString, typeString));
         }
         if(pos >= length || signature.charAt(pos) != '>') {
            return null;
         }
         if(++pos >= length) {
            return null;
         }
         if(signature.charAt(pos) == ';') {
            return parser;
         }
      }

      int typeIndex = 0;
      while(pos < length) {
         List<TypeParam> placeholders = null;
         if(parser.typeParameters != null) {
            placeholders = new ArrayList<>(parser.typeParameters.size());
            for(int paramIndex = 0; paramIndex < parser.typeParameters.size(); paramIndex++) {
               placeholders.add(new TypeParam(parser.typeParameters.get(paramIndex).getName(), "" + (char) (97 + paramIndex), ""));
            }
         }
         TypeParameter type = new TypeParameter();
         if(typeIndex == 0) {
            parser.superClass = type;
         } else {
            if(parser.interfaces == null) {
               parser.interfaces = new ArrayList<>();
            }
            parser.interfaces.add(type);
         }
         StringBuilder nameBuilder = new StringBuilder();
         while(true) {
            int end = signature.indexOf(59, pos);
            int open = signature.indexOf(60, pos);
            if(open >= 0 && open < end) {
               end = open;
            }
            if(end < 0) {
               return null;
            }
            nameBuilder.append(signature.substring(pos + 1, end).replace('/', '.'));
            type.bounds = new ArrayList<>();
            pos = end;
            if(signature.charAt(pos) != '<') {
               break;
            }
            pos++;
            while(pos < length && signature.charAt(pos) != '>') {
               StringBuilder argument = new StringBuilder();
               pos = TypeSignatures.parseType(signature, pos, length, null, argument, null, false, placeholders, 0);
               type.bounds.add(argument.toString());
            }
            if(pos + 1 >= length) {
               return null;
            }
            pos++;
            if(signature.charAt(pos) == ';') {
               break;
            }
            if(signature.charAt(pos) != '.') {
               return null;
            }
            nameBuilder.append("");
         }
         type.name = nameBuilder.toString();
         pos++;
         typeIndex++;
      }
      return parser;
   }

   public List<TypeParam> getTypeParameters() {
      return this.typeParameters;
   }

   public List<String> getBounds(String name) {
      if(this.superClass != null && this.superClass.name.equals(name)) {
         return this.superClass.bounds;
      }
      if(this.interfaces != null) {
         for(TypeParameter type : this.interfaces) {
            if(type.name.equals(name)) {
               return type.bounds;
            }
         }
      }
      return null;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.typeParameters != null) {
         builder.append(symbols[2]);
         for(TypeParam param : this.typeParameters) {
            builder.append(symbols[8]);
            builder.append(param);
            builder.append("\n");
         }
      }

      if(this.superClass != null) {
         builder.append(symbols[4]);
         if(this.superClass.bounds != null) {
            builder.append(symbols[3]);
            builder.append(this.superClass.name);
            builder.append("\n");

            for(int boundIndex = 0; boundIndex < this.superClass.bounds.size(); ++boundIndex) {
               builder.append(symbols[3]);
               builder.append(this.superClass.bounds.get(boundIndex));
               builder.append("\n");
            }
         }
      }

      if(this.interfaces != null) {
         for(TypeParameter type : this.interfaces) {
            builder.append(symbols[11]);
            if(type.bounds != null) {
               builder.append(symbols[3]);
               builder.append(type.name);
               builder.append("\n");

               for(int boundIndex = 0; boundIndex < type.bounds.size(); ++boundIndex) {
                  builder.append(symbols[3]);
                  builder.append(type.bounds.get(boundIndex));
                  builder.append("\n");
               }
            }
         }
      }

      return builder.toString();
   }

   private static char[] unmask(String text) {
      char[] chars = text.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 0x14;
      }
      return chars;
   }

   // Decodes an embedded string constant with a rotating xor key.
   private static String decode(int key, char[] chars) {
      for(int pos = 0; pos < chars.length; pos++) {
         int mask;
         switch(pos % 7) {
         case 0:
            mask = 83;
            break;
         case 1:
            mask = 46;
            break;
         case 2:
            mask = 46;
            break;
         case 3:
            mask = 117;
            break;
         case 4:
            mask = 113;
            break;
         case 5:
            mask = 37;
            break;
         default:
            mask = 20;
            break;
         }
         chars[pos] = (char)(chars[pos] ^ (key ^ mask));
      }
      return new String(chars).intern();
   }
}
