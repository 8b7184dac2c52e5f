package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The settings of documents: flags and values by number. */
public class CharsetDefaults {
   final BitSet flags = new BitSet();
   /** The settings' values, by number. */
   final Map<Integer, String> values = new HashMap<>();

   public boolean hasFlag(int flag) {
      return flags.get(flag);
   }

   /** The value of the setting of that number, or null when it is not set. */
   public String getDefault(int number) {
      return values.get(number);
   }

   /** The charset of files whose charset is not chosen. */
   public static Charset getDefaultCharset() {
      return Charset.defaultCharset();
   }

   private static final CharsetDefaults INSTANCE = new CharsetDefaults();
   private final List<StatusListener> listeners = new ArrayList<>();

   public static CharsetDefaults getInstance() {
      return INSTANCE;
   }

   /** The listener hears each change of the settings. */
   public void addListener(StatusListener listener) {
      listeners.add(listener);
   }

   /** Tells the listeners that the settings changed. */
   void changed() {
      for (StatusListener listener : listeners) {
         listener.refreshToolTip();
      }
   }
}
