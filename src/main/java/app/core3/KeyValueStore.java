package app.core3;

/**
 * Map-like contract for putting, getting, removing and counting untyped keyed values.
 */
public interface KeyValueStore {
    void clear();

    boolean containsKey(Object key);

    Object get(Object key);

    Object put(Object key, Object value);

    Object remove(Object key);

    int size();
}
