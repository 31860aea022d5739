package kotlin.collections;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Array and list helpers.
 */
public final class r_2 {
    private r_2() {}

    /** The elements of the array as a set, in their order, each once. */
    public static <T> Set<T> p1(T[] elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }

    /** The element at the index, or null when the index is outside the list. */
    public static <T> T a1(int index, List<? extends T> list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
