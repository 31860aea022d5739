package helpers;

import android.app.Dialog;
import android.view.View;

/**
 * Keyboard and result helpers of the screens; each hands on to app.kotlin_result.AppUtils.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** Focuses the view and shows the soft keyboard for it. */
    public static void showKeyboard(View view) {
        app.kotlin_result.AppUtils.showKeyboard(view);
    }

    /** Hides the soft keyboard of the dialog's window. */
    public static void hideKeyboardFromDialog(Dialog dialog) {
        app.kotlin_result.AppUtils.hideKeyboardFromDialog(dialog);
    }

    /** Throws the exception that a failed coroutine result holds; any other result passes. */
    public static void throwIfFailure(Object result) {
        app.kotlin_result.AppUtils.throwIfFailure(result);
    }
}
