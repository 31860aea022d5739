package kotlin.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Array helpers.
 */
public final class v {
    private v() {}

    /** A new list of the array's elements, in their order. */
    public static <T> List<T> l0(T[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }
}
