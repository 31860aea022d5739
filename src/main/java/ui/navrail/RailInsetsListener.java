package ui.navrail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.u0;
import com.google.android.material.internal.v0_2;
import com.google.android.material.internal.w0_2;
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
            @NonNull v0_2 initialPadding) {
        final Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        final NavigationRailView rail = this.rail;
        // When rail.p is null, the view's fitsSystemWindows decides whether the top inset is
        // added. The same fallback applies to q and r below.
        final Boolean top = rail.p;
        if (top != null ? top.booleanValue() : ViewCompat.getFitsSystemWindows(rail)) {
            // initialPadding is changed in place. With a top inset of 24 and a b of 8, the top
            // padding becomes 32.
            initialPadding.b = initialPadding.b + systemBarInsets.top;
        }
        final Boolean bottom = rail.q;
        if (bottom != null ? bottom.booleanValue() : ViewCompat.getFitsSystemWindows(rail)) {
            initialPadding.d = initialPadding.d + systemBarInsets.bottom;
        }
        final Boolean start = rail.r;
        if (start != null ? start.booleanValue() : ViewCompat.getFitsSystemWindows(rail)) {
            // When w0_2.f(view) is true, the right inset is added to the start padding; otherwise
            // the left inset is.
            boolean isRtl = w0_2.f(view);
            initialPadding.a = initialPadding.a + (isRtl ? systemBarInsets.right : systemBarInsets.left);
        }
        // Arguments go in start, top, end, bottom order. The end padding c is never adjusted.
        ViewCompat.setPaddingRelative(
                view,
                initialPadding.a,
                initialPadding.b,
                initialPadding.c,
                initialPadding.d);
        // The insets are returned as received, not consumed.
        return insets;
    }
}
