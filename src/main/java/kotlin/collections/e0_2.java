package kotlin.collections;

import java.util.Collections;
import java.util.Set;

/**
 * The shared empty, read-only set.
 */
public final class e0_2 {
    public static final Set h = Collections.emptySet();

    private e0_2() {}
}
