package fm.liveswitch;

import java.util.ArrayList;
import java.util.HashMap;

// Stand-in for the LiveSwitch SDK's map helpers (no registry serves the SDK). getItem(map) is the
// indexer: it gives the map itself, which set() then writes into.
public class HashMapExtensions {
    public static <K, V> HashMap<K, V> getItem(HashMap<K, V> map) {
        return map;
    }

    public static <K, V> void set(HashMap<K, V> map, K key, V value) {
        map.put(key, value);
    }

    /** Adds a new key; a key that is already there is an error. */
    public static <K, V> void add(HashMap<K, V> map, K key, V value) {
        if (map.containsKey(key)) {
            throw new IllegalArgumentException("An item with the same key has already been added: " + key);
        }
        map.put(key, value);
    }

    public static <K, V> boolean remove(HashMap<K, V> map, K key) {
        if (!map.containsKey(key)) {
            return false;
        }
        map.remove(key);
        return true;
    }

    public static <K, V> boolean tryGetValue(HashMap<K, V> map, K key, Holder<V> value) {
        boolean found = map.containsKey(key);
        value.setValue(found ? map.get(key) : null);
        return found;
    }

    public static <K, V> ArrayList<K> getKeys(HashMap<K, V> map) {
        return new ArrayList<K>(map.keySet());
    }

    public static <K, V> ArrayList<V> getValues(HashMap<K, V> map) {
        return new ArrayList<V>(map.values());
    }
}
