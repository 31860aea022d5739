package viewevents;

import android.view.View;

/** Told when a view is attached to or detached from its window. */
public interface AttachEvents {
    void onAttached(View view);

    void onDetached(View view);
}
