package fm.liveswitch;

import java.util.concurrent.ConcurrentHashMap;

// Stand-in for fm.liveswitch.ManagedConcurrentDictionary from the LiveSwitch SDK, which no registry
// serves: a map that threads can share, on a ConcurrentHashMap (which takes no null keys or values).
public class ManagedConcurrentDictionary<K, V> {
    private final ConcurrentHashMap<K, V> map = new ConcurrentHashMap<K, V>();

    public boolean tryAdd(K key, V value) {
        return map.putIfAbsent(key, value) == null;
    }

    public boolean tryGetValue(K key, Holder<V> value) {
        V v = map.get(key);
        value.setValue(v);
        return v != null;
    }

    public void addOrUpdate(K key, V value) {
        map.put(key, value);
    }

    public boolean tryRemove(K key) {
        return map.remove(key) != null;
    }

    public boolean tryRemove(K key, Holder<V> value) {
        V v = map.remove(key);
        value.setValue(v);
        return v != null;
    }

    public boolean containsKey(K key) {
        return map.containsKey(key);
    }

    public void clear() {
        map.clear();
    }
}
