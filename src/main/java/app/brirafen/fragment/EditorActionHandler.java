/*
 * Handles keyboard editor actions for a text field, with one class serving two roles picked by the
 * mode given at construction. The target's real type follows the mode: a TextView for mode 0, a
 * SearchBox for any other mode. onEditorAction returns true only when the action id matches the
 * one its mode expects, so every other action falls through to the default handling.
 */
package app.brirafen.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import search.SearchBox;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    // 0 clicks the target view on "done", any other value hides the keyboard on "search".
    public final int mode;

    /**
     * Held as Object because its type depends on mode; a target that does not match the mode fails
     * with ClassCastException on the matching action.
     */
    public final Object target;

    public EditorActionHandler(Object target, int layoutSubstateFlag) {
        this.mode = layoutSubstateFlag;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView tv, int actionID, KeyEvent event) {
        switch (this.mode) {
            case 0:
                if (actionID == EditorInfo.IME_ACTION_DONE) {
                    View targetView = (TextView) this.target;
                    if (targetView != null) {
                        targetView.callOnClick();
                    }
                    // The done action is consumed even when the target is null, so no default
                    // handling runs for it.
                    return true;
                }
                break;
            default:
                if (actionID == EditorInfo.IME_ACTION_SEARCH) {
                    SearchBox searchBox = (SearchBox) this.target;
                    InputMethodManager imm = (InputMethodManager) searchBox.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchBox.view.getWindowToken(), 0);
                    return true;
                }
        }
        return false;
    }
}
