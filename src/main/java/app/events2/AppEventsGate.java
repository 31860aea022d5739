/*
 * Decides whether an app-event feature may run, and holds a fixed set of purchase-type event
 * names. isEnabled first checks the two SDK privacy settings and stops there if either blocks.
 * Only after both pass does it consult a result memoised on AutoInitCache. CrashShield guards wrap
 * both its own work and the cache lookup, so any throw, or a class already flagged as crashing,
 * gives false instead of an exception.
 */
package app.events2;

import com.facebook.internal.j0_2;
import com.facebook.FacebookSdk;

import java.util.Set;

import crashshield.CrashShield;
import kotlin.collections.ArraysKt;

public final class AppEventsGate {
    public static final AppEventsGate INSTANCE = new AppEventsGate();
    /**
     * Built once in the static block below from three literal names by a Kotlin array-to-set
     * helper.
     */
    public static final Set PURCHASE_EVENT_NAMES;

    // Enabled only when event data usage isn't limited, data processing isn't restricted
    // and the cache resolves for the current context.
    public static final boolean isEnabled() {
        boolean enabled;
        AutoInitCache cache = AutoInitCache.INSTANCE;
        // If CrashShield has already flagged this class, the answer is false and no check runs.
        if (CrashShield.isCrashing(AppEventsGate.class)) {
            return false;
        }
        try {
            if (!FacebookSdk.getLimitEventAndDataUsage(FacebookSdk.getApplicationContext()) && !j0_2.isDataProcessingRestricted()) {
                if (CrashShield.isCrashing(AutoInitCache.class)) {
                    enabled = false;
                } else {
                    try {
                        // Resolution runs only while cachedEnabled is null. The result is stored
                        // so later calls skip resolve: true when resolve returns non-null, false
                        // when it returns null.
                        if (AutoInitCache.cachedEnabled == null) {
                            if (cache.resolve(FacebookSdk.getApplicationContext()) == null) {
                                enabled = false;
                            } else {
                                enabled = true;
                            }
                            AutoInitCache.cachedEnabled = Boolean.valueOf(enabled);
                        }
                        Boolean bool = AutoInitCache.cachedEnabled;
                        if (bool != null) {
                            enabled = bool.booleanValue();
                        } else {
                            enabled = false;
                        }
                    } catch (Throwable throwable) {
                        // A throw from resolve skips the store above, so cachedEnabled keeps its
                        // previous value.
                        CrashShield.report(AutoInitCache.class, throwable);
                        enabled = false;
                    }
                }
                if (enabled) {
                    return true;
                }
            }
            return false;
        } catch (Throwable error) {
            CrashShield.report(AppEventsGate.class, error);
            return false;
        }
    }

    static {
        Set eventNames;
        eventNames = ArraysKt.toSet(new String[]{"fb_mobile_purchase", "StartTrial", "Subscribe"});
        PURCHASE_EVENT_NAMES = eventNames;
    }
}
