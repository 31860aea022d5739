/*
 * Composable lambda that redraws the typing indicator on recomposition. It ignores the incoming
 * changed value and forwards its captured changed flags through updateChangedFlags.
 */
package app.history4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.functions.ComposableFunction2;

import kotlin.Unit;

public final class IconResourceContent implements ComposableFunction2 {
    public final int $changedFlags;

    public IconResourceContent(int changedFlags) {
        this.$changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        ((Integer) changed).intValue();
        // Setting bit 0 forces the indicator to recompose rather than skip.
        ChatViewKtKt.TypingIndicator((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changedFlags | 1));
        return Unit.INSTANCE;
    }
}
