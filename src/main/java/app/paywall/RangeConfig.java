/*
 * Holds one shared mutable list of the integers 3 through 50 inclusive, 48 values.
 */
package app.paywall;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RangeConfig {
    public static final RangeConfig INSTANCE = new RangeConfig();
    public static final List RANGES = CollectionsKt.toMutableList(new kotlin.ranges.IntRange(3, 50));
}
