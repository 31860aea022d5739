package kotlin.collections;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Set helpers.
 */
public final class s0_2 {
    private s0_2() {}

    /** A new set of the set's elements followed by those of the other collection, each once, in insertion order. */
    public static <T> LinkedHashSet<T> N(Set<? extends T> set, Iterable<? extends T> elements) {
        LinkedHashSet<T> result = new LinkedHashSet<>(set);
        for (T element : elements) {
            result.add(element);
        }
        return result;
    }
}
