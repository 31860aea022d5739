/*
 * Reports whether accessibility is turned on together with touch exploration, reading both flags
 * from an Android AccessibilityManager supplied through a public field.
 */
package app.accessibility;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityStateChecker implements AccessibilityStatus {
    /**
     * Left null, isEnabled returns false without querying anything.
     */
    public AccessibilityManager accessibilityManager;

    /** True only when accessibility and touch exploration are both on. */
    @Override
    public final boolean isEnabled() {
        AccessibilityManager manager = this.accessibilityManager;
        if (manager != null) {
            boolean enabled = manager.isEnabled();
            boolean result = true;
            if (enabled && manager != null && manager.isTouchExplorationEnabled()) {
                return result;
            }
        }
        return false;
    }
}
