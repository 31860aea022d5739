package app.paywall;

import java.util.List;

import kotlin.collections.u_2;

public final class RangeConfig {
    public static final RangeConfig INSTANCE = new RangeConfig();
    /**
     * Built once at class load and shared by every caller.
     */
    public static final List RANGES = u_2.y1(new kotlin.ranges.IntRange(3, 50));
}
