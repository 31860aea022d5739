/*
 * Composable lambda that redraws a dot of the captured color and size on recomposition. It ignores
 * the incoming changed value and forwards its captured changed flags with bit 0 set, which forces
 * the dot to recompose.
 */
package app.history4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.functions.ComposableFunction2;

import kotlin.Unit;

public final class SizedContent implements ComposableFunction2 {
    public final float $size;
    public final long $color;
    public final int $changedFlags;

    public SizedContent(float size, long color, int changedFlags) {
        this.$size = size;
        this.$color = color;
        this.$changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        ((Integer) changed).intValue();
        ChatViewKt.Dot(this.$color, this.$size, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changedFlags | 1));
        return Unit.INSTANCE;
    }
}
