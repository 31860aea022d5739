/*
 * Maps Status ordinals to switch case numbers: only ordinal 2 gets case 1, and every other ordinal
 * stays 0 and matches no case.
 */
package app.account2;

import status.Status;

public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$app$status$Status;

    // Ordinal lookup table for switches over Status
    static {
        int[] ordinals = new int[Status.values().length];
        try {
            ordinals[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$status$Status = ordinals;
    }
}
