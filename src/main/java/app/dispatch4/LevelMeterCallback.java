/*
 * Single-argument callback bound to a LevelMeterView. Variant 0 takes a Boolean and shows or hides
 * the view; any other variant takes an Integer and sets the meter level.
 */
package app.dispatch4;

import com.seldezo.ui.LevelMeterView;

import ug.m0_2;

public final class LevelMeterCallback implements nh.l {
    public final int variant;
    public final LevelMeterView $view;

    public LevelMeterCallback(LevelMeterView levelMeterView, int i) {
        this.variant = i;
        this.$view = levelMeterView;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0:
                // Hiding uses 4, View.INVISIBLE, rather than GONE, so the view keeps its space in
                // the layout.
                this.$view.setVisibility(((Boolean) obj).booleanValue() ? 0 : 4);
                return m0_2.a;
            default:
                this.$view.setLevel(((Integer) obj).intValue());
                return m0_2.a;
        }
    }
}
