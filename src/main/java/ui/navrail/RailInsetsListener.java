package ui.navrail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.internal.u0;
import com.google.android.material.navigationrail.NavigationRailView;

/**
 * Adds system bar insets to the padding of a {@link NavigationRailView}.
 */
public final class RailInsetsListener implements u0 {
    public final NavigationRailView rail;

    public RailInsetsListener(@NonNull NavigationRailView rail) {
        super();
        this.rail = rail;
    }

    @Override
    public final WindowInsetsCompat c(
            @NonNull View view,
            @NonNull WindowInsetsCompat insets,
            @NonNull ViewUtils.RelativePadding initialPadding) {
        final Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        final NavigationRailView rail = this.rail;
        // When rail.p is null, the view's fitsSystemWindows decides whether the top inset is
        // added. The same fallback applies to q and r below.
        final Boolean top = rail.p;
        if (top != null ? top.booleanValue() : ViewCompat.getFitsSystemWindows(rail)) {
            // initialPadding is changed in place. With a top inset of 24 and a top of 8, the top
            // padding becomes 32.
            initialPadding.top = initialPadding.top + systemBarInsets.top;
        }
        final Boolean bottom = rail.q;
        if (bottom != null ? bottom.booleanValue() : ViewCompat.getFitsSystemWindows(rail)) {
            initialPadding.bottom = initialPadding.bottom + systemBarInsets.bottom;
        }
        final Boolean start = rail.r;
        if (start != null ? start.booleanValue() : ViewCompat.getFitsSystemWindows(rail)) {
            // When ViewUtils.isLayoutRtl(view) is true, the right inset is added to the start padding; otherwise
            // the left inset is.
            boolean isRtl = ViewUtils.isLayoutRtl(view);
            initialPadding.start = initialPadding.start + (isRtl ? systemBarInsets.right : systemBarInsets.left);
        }
        // Arguments go in start, top, end, bottom order. The end padding is never adjusted.
        ViewCompat.setPaddingRelative(
                view,
                initialPadding.start,
                initialPadding.top,
                initialPadding.end,
                initialPadding.bottom);
        // The insets are returned as received, not consumed.
        return insets;
    }
}
