package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A cache that holds at most a number of entries and drops the oldest when it is full. */
public class BoundedCache<K, V> {
   private final Map<K, V> entries;

   public BoundedCache(int initialCapacity, int maximum) {
      entries = new LinkedHashMap<>(initialCapacity) {
         @Override
         protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            return size() > maximum;
         }
      };
   }

   public synchronized V get(K key) {
      return entries.get(key);
   }

   public synchronized void put(K key, V value) {
      entries.put(key, value);
   }
}
