package di;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * A read-only map of providers keyed by class name, as a component hands them to the view model
 * factory: it shows the given map and refuses every change.
 */
public final class MapProviderFactory<K, V> extends AbstractMap<K, V> {
    private final Map<K, V> providers;

    public MapProviderFactory(Map<K, V> providers) {
        this.providers = Collections.unmodifiableMap(providers);
    }

    @Override
    public V get(Object key) {
        return providers.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return providers.containsKey(key);
    }

    @Override
    public int size() {
        return providers.size();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return providers.entrySet();
    }
}
