package layout;

import android.view.View;

/**
 * Told when a view has been laid out, with its new bounds.
 */
public interface LayoutEvents {
    void onContextMenuPositioned(View view, int left, int top, int right, int bottom);
}
