/*
 * Exposes a CircularRevealWidget's scrim color as an Android Property named
 * circularRevealScrimColor. Get and set forward to the widget, so animation code can drive the
 * color through SCRIM_COLOR.
 */
package circularreveal;

import android.util.Property;

import androidx.annotation.NonNull;

public final class ScrimColorProperty extends Property<CircularRevealWidget, Integer> {

    @NonNull
    public final static ScrimColorProperty SCRIM_COLOR = new ScrimColorProperty(Integer.class, "circularRevealScrimColor");

    public ScrimColorProperty(@NonNull Class<Integer> type, @NonNull String name) {
        super(type, name);
    }

    @NonNull
    @Override
    public Integer get(@NonNull CircularRevealWidget object) {
        return object.getCircularRevealScrimColor();
    }

    @Override
    public void set(@NonNull CircularRevealWidget object, @NonNull Integer value) {
        // Unboxes value, so null throws NullPointerException.
        object.setCircularRevealScrimColor(value);
    }
}
