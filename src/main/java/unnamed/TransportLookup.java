/*
 * Chooses the transport name of a JDI attaching connector for a given mode and caches it.
 * findTransport picks a wanted name and a fallback name from a decoded string table, based on the
 * mode and the OS. It then scans the attaching connectors of the default virtual machine manager
 * and stores any non-null result in a static map. The static initializer must fill the table and
 * create the map before any lookup.
 */
package unnamed;

import com.sun.jdi.Bootstrap;
import com.sun.jdi.connect.Connector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TransportLookup {
   private static final Map<String, String> transportCache;
   private static final String[] strings;

   /**
    * Static-only utility; no instances.
    */
   private TransportLookup() {
   }

   // Picks the preferred attaching transport, else a fallback one; results are cached per mode.
   public static String findTransport(String mode) {
      // HashMap accepts a null key, so a null mode is cached like any other.
      String cached = transportCache.get(mode);
      if (cached != null) {
         return cached;
      } else {
         String wantedName;
         String fallbackName;
         // A null mode on Windows, or a mode equal to the second table entry, selects the first
         // name pair; any other mode selects the second.
         if ((mode != null || !OsUtil.isWindows()) && !strings[1].equals(mode)) {
            wantedName = strings[3];
            fallbackName = strings[0];
         } else {
            wantedName = strings[0];
            fallbackName = strings[2];
         }

         List<? extends Connector> connectors = Bootstrap.virtualMachineManager().attachingConnectors();
         if (connectors != null) {
            // The result is the wanted transport if any connector has it, else the last
            // fallback-named one seen, else the first connector. For wanted W, fallback F and
            // transports A, F, B, the pick is A, then F, and B is skipped, giving F.
            for (Connector connector : connectors) {
               String transportName = connector.transport().name();
               if (transportName.equals(wantedName)) {
                  cached = transportName;
                  break;
               }

               if (cached != null && !transportName.equals(fallbackName)) {
                  continue;
               }

               cached = transportName;
            }
         }

         // A null result is not cached, so later calls scan the connectors again.
         if (cached != null) {
            transportCache.put(mode, cached);
         }

         return cached;
      }
   }

   private static char[] xorChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length < 2) {
         chars[0] = (char)(chars[0] ^ 's');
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
               mask = '~';
               break;
            case 1:
               mask = '}';
               break;
            case 2:
               mask = 'A';
               break;
            case 3:
               mask = 2;
               break;
            case 4:
               mask = '\u007f';
               break;
            case 5:
               mask = 16;
               break;
            default:
               mask = 's';
         }

         array[slot] = (char)(c ^ keyValue ^ mask);
         ++pos;
      }

      return (new String(chars)).intern();
   }

   // Decodes the string table and sets up the cache.
   static {
      String[] table = new String[4];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\b';
      int pos = -1;

      outer:
      while(true) {
         int key = 87;
         pos++;
         String chunk = packed.substring(pos, pos + chunkLength);
         int state = -1;

         while(true) {
            // Decodes length-prefixed chunks into the table in order, first from one packed text
            // with one key and then from a second text with another key, stopping once the second
            // text is consumed.
            String decoded = decrypt(key, xorChars(chunk));
            switch (state) {
               case 0:
                  table[count++] = decoded;
                  if ((pos += chunkLength) < packedLength) {
                     chunkLength = packed.charAt(pos);
                     break;
                  }

                  strings = table;
                  // Created only here, after the table is complete.
                  transportCache = new HashMap<>();
                  break outer;
               default:
                  table[count++] = decoded;
                  if ((pos += chunkLength) < packedLength) {
                     chunkLength = packed.charAt(pos);
                     continue outer;
                  }

                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\t';
                  pos = -1;
                  break;
            }

            key = 46;
            pos++;
            chunk = packed.substring(pos, pos + chunkLength);
            state = 0;
         }
      }
   }
}
