package viewevents;

import android.view.View;

/** Told when a view has laid out its children, with its new bounds. */
public interface LayoutEvents {
    void onLayout(View view, int left, int top, int right, int bottom);
}
