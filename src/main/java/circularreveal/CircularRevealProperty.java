/*
 * Adapts a CircularRevealWidget's reveal info to Android's Property API under the name
 * circularReveal. Get and set simply forward to getRevealInfo and setRevealInfo, so animation code
 * can drive any widget's reveal through the one shared REVEAL_INFO instance.
 */
package circularreveal;

import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CircularRevealProperty extends Property<CircularRevealWidget, RevealInfo> {

    @NonNull
    public static final CircularRevealProperty REVEAL_INFO = new CircularRevealProperty(RevealInfo.class, "circularReveal");

    public CircularRevealProperty(@NonNull Class<RevealInfo> type, @NonNull String name) {
        super(type, name);
    }

    @Nullable
    @Override
    public RevealInfo get(@NonNull CircularRevealWidget object) {
        return object.getRevealInfo();
    }

    @Override
    public void set(@NonNull CircularRevealWidget object, @Nullable RevealInfo value) {
        object.setRevealInfo(value);
    }
}
