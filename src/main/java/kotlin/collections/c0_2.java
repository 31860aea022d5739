package kotlin.collections;

import java.util.Collections;
import java.util.List;

/**
 * The shared empty, read-only list.
 */
public final class c0_2 {
    public static final List h = Collections.emptyList();

    private c0_2() {}
}
