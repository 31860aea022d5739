/*
 * Two process-wide, raw-typed sets that keep insertion order, for pending and resolved keys.
 */
package onboarding;

import java.util.LinkedHashSet;

public abstract class ScreenRegistry {
    public static final LinkedHashSet pendingKeys = new LinkedHashSet<>();
    public static final LinkedHashSet resolvedKeys = new LinkedHashSet<>();
}
