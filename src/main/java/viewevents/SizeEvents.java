package viewevents;

import android.view.View;

/** Told when a view's size changed. */
public interface SizeEvents {
    void onSizeChanged(View view, int width, int height);
}
