package a;

import android.content.Context;

import app.ui.helpers.ViewHelpers;

/** Hilt's fragment helpers, under the short name that the compiled fragments use. */
public final class a_2 {
    private a_2() {
    }

    /**
     * Whether the app turned off the fragment getContext fix, so that a Hilt fragment keeps
     * handing out its context after the host's context is gone (see ViewHelpers).
     */
    public static boolean C(Context context) {
        return ViewHelpers.isFragmentGetContextFixDisabled(context);
    }
}
