package androidx.privacysandbox.ads.adservices.topics;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Calls that exist from Android 14 (API 34) on: background activity starts for pending intents
 * and the activity transition override.
 */
@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
public final class a_2 {
    private a_2() {
    }

    /** Lets the pending intent that these options go with start an activity from the background. */
    public static void i(ActivityOptions options) {
        options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    /** On Android 15 (API 35) and later, the creator of the pending intent allows the start too. */
    @RequiresApi(Build.VERSION_CODES.VANILLA_ICE_CREAM)
    public static void o(ActivityOptions options) {
        options.setPendingIntentCreatorBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    /** Opens the activity without a transition animation. */
    public static void m(Activity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0);
    }
}
