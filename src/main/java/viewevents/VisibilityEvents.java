package viewevents;

import android.view.View;

/** Told when a view in a list scrolls into sight. */
public interface VisibilityEvents {
    void onVisible(View view);
}
