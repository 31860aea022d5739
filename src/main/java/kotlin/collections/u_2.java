package kotlin.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public final class u_2 {
    private u_2() {}

    /** A new list of the elements, in their order. */
    public static <T> List<T> y1(Iterable<? extends T> elements) {
        List<T> list = new ArrayList<>();
        for (T element : elements) {
            list.add(element);
        }
        return list;
    }

    /** The last element of the list, or null when it is empty. */
    public static <T> T S0(List<? extends T> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
