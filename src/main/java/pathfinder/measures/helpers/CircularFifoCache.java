/*
 * Fixed-capacity key-value cache backed by an insertion-ordered LinkedHashMap, which drops its
 * oldest entry once an insert pushes the size past the capacity.
 */
package pathfinder.measures.helpers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache mit fester Kapazität: Ist er voll, verdrängt ein neuer Eintrag den ältesten (FIFO).
 */
public class CircularFifoCache<K, V> {

    private final LinkedHashMap<K, V> map;

    public CircularFifoCache(final int capacity) {
        map = new LinkedHashMap<K, V>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // LinkedHashMap calls this after a new key is inserted. With capacity 2, adding a
                // third key gives size 3, so the first-inserted key is dropped. Putting an
                // existing key again keeps its old position.
                return size() > capacity;
            }
        };
    }

    public boolean contains(K key) {
        return map.containsKey(key);
    }

    public V get(K key) {
        return map.get(key);
    }

    public void add(K key, V value) {
        map.put(key, value);
    }

    public void clear() {
        map.clear();
    }
}
