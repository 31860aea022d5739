package te;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/**
 * The context that a Hilt fragment hands to its views, under the short name that the compiled
 * fragments use; the work is hilt.HiltContextWrapper's.
 */
public final class q_2 extends hilt.HiltContextWrapper {
    public q_2(Context base, Fragment fragment) {
        super(base, fragment);
    }

    public q_2(LayoutInflater baseInflater, Fragment fragment) {
        super(baseInflater, fragment);
    }
}
