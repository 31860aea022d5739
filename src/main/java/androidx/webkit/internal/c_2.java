package androidx.webkit.internal;

import android.os.Build;
import android.view.Window;

import androidx.annotation.RequiresApi;

/** Window calls that exist from Android 10 (API 29) on. */
@RequiresApi(Build.VERSION_CODES.Q)
public final class c_2 {
    private c_2() {
    }

    /** Draws the status bar without the contrast scrim, for edge-to-edge content. */
    public static void h(Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}
