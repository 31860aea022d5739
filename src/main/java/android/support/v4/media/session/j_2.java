package android.support.v4.media.session;

import android.os.Build;
import android.view.Window;

import androidx.annotation.RequiresApi;

/** Window calls that exist from Android 10 (API 29) on. */
@RequiresApi(Build.VERSION_CODES.Q)
public final class j_2 {
    private j_2() {
    }

    /** Draws the navigation bar without the contrast scrim, for edge-to-edge content. */
    public static void i(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
