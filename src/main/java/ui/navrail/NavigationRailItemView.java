/*
 * Navigation rail item view that gives its superclass the rail's item layout and icon margin
 * resources. When measured with an unspecified height, it reports at least the size carried by the
 * spec.
 */
package ui.navrail;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarItemView;

import res.Dimens;
import res.Layouts;

public final class NavigationRailItemView extends NavigationBarItemView {
    public NavigationRailItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an unspecified height, take at least the size given by the spec.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int heightMeasureSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            // Example: a measured height of 40 with a spec size of 56 becomes 56, while 72 stays
            // 72; the measured width and its state flags are kept.
            int max = Math.max(getMeasuredHeight(), heightMeasureSpecSize);
            this.setMeasuredDimension(getMeasuredWidthAndState(), max);
        }
    }

    @Override
    public final int getItemLayoutResId() {
        return Layouts.mtrl_navigation_rail_item;
    }

    @Override
    public final int getItemDefaultMarginResId() {
        return Dimens.mtrl_navigation_rail_icon_margin;
    }
}
