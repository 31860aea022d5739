package com.google.common.collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * An immutable map in insertion order, as the app's map builders (app.account.ResultStore) make
 * it from their alternating keys and values. {@link #n} is the empty one.
 */
public final class g2_2 extends AbstractMap<Object, Object> {
    /** The empty map. */
    public static final g2_2 n = new g2_2(new LinkedHashMap<>());

    private final Map<Object, Object> entries;

    private g2_2(Map<Object, Object> entries) {
        this.entries = Collections.unmodifiableMap(entries);
    }

    /**
     * The map of the first {@code size} pairs of {@code keysAndValues} (key at 2i, value at 2i+1).
     * A key given twice fails, as it does for every immutable map.
     */
    public static g2_2 n(int size, Object[] keysAndValues, Object builder) {
        if (size == 0) {
            return n;
        }
        LinkedHashMap<Object, Object> entries = new LinkedHashMap<>(size * 2);
        for (int i = 0; i < size; i++) {
            Object key = keysAndValues[2 * i];
            Object value = keysAndValues[2 * i + 1];
            o2_2.b(key, value);
            Object previous = entries.put(key, value);
            if (previous != null) {
                throw new DuplicateKey(key, previous, value).exception();
            }
        }
        return new g2_2(entries);
    }

    @Override
    public Set<Entry<Object, Object>> entrySet() {
        return entries.entrySet();
    }

    @Override
    public Object get(Object key) {
        return entries.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return entries.containsKey(key);
    }

    @Override
    public int size() {
        return entries.size();
    }
}
