package kotlin.collections;

import java.util.Collection;

/**
 * Collection helpers.
 */
public final class w_2 {
    private w_2() {}

    /** The collection's size, or the given default when the elements are no collection. */
    public static int s0(Iterable<?> elements, int defaultSize) {
        return elements instanceof Collection ? ((Collection<?>) elements).size() : defaultSize;
    }
}
