/*
 * Composable lambda that draws an icon from a drawable resource id, using the view state's
 * play-button content description and the captured tint. It loads the painter on each composition
 * and passes null for the third argument, with a default mask of 4 leaving that parameter at its
 * default.
 */
package app.history4;


import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.history.viewstate.CompletedVoiceHistoryItemViewState;

import app.functions.ComposableFunction2;

import kotlin.Unit;

public final class PainterIconContent implements ComposableFunction2 {
    public final int $resId;
    public final CompletedVoiceHistoryItemViewState $iconSpec;
    public final long $tint;

    public PainterIconContent(int resId, CompletedVoiceHistoryItemViewState completedVoiceHistoryItemViewState, long tint) {
        this.$resId = resId;
        this.$iconSpec = completedVoiceHistoryItemViewState;
        this.$tint = tint;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        // Skips the body when nothing changed and the composer allows skipping.
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            IconBridges.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(this.$resId, composer, 0), this.$iconSpec.playButtonContentDescription, null, this.$tint, composer, 8, 4);
        }
        return Unit.INSTANCE;
    }
}
