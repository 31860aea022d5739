package kotlin.collections;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Map helpers.
 */
public final class k0_2 {
    private k0_2() {}

    /** A map of the given key-value pairs, in their order; a later pair replaces an earlier key. */
    @SafeVarargs
    public static <K, V> Map<K, V> b0(Pair<? extends K, ? extends V>... pairs) {
        Map<K, V> map = new LinkedHashMap<>(pairs.length * 2);
        for (Pair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }
}
