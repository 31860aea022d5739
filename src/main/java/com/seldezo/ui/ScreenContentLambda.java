/*
 * Provides the composable body for a history status screen in two kinds. Kind 0 draws
 * HistoryStatusView from the state's content source and payload. Any other kind wraps a kind-0
 * instance of this class in AppTheme.
 */
package com.seldezo.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import functions.ComposableFunction2;
import app.history4.HistoryStatusViewKt;
import runtime.UnitValue;
import theme.ThemeColors;

public final class ScreenContentLambda implements ComposableFunction2 {
    public final int kind;
    public final ComposeLoadingItem state;

    public ScreenContentLambda(ComposeLoadingItem historyStatusState, int kind) {
        this.kind = kind;
        this.state = historyStatusState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();

                // Skips the group only when the change bits masked with 0xb equal 2 and the
                // composer is skipping. A value of 2 with skipping on skips, and a value of 3
                // always draws.
                if ((intValue & 0xb) != 2 || !composer.getSkipping()) {
                    HistoryStatusViewKt.HistoryStatusView(this.state.contentSource, this.state.payload, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                // Both kinds return UnitValue.INSTANCE rather than anything drawn.
                return UnitValue.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();

                if ((intValue2 & 0xb) != 2 || !composer2.getSkipping()) {
                    ComposableLambda lambda = ComposableLambdaKt.composableLambda(composer2, 72332086, true, new ScreenContentLambda(this.state, 0));
                    ThemeColors.AppTheme(false, lambda, composer2, 48, 1);
                } else {
                    composer2.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
        }
    }
}
