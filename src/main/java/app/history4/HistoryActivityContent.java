/*
 * Top-level composable content for the history activity. It collects the view model's finished
 * flag with lifecycle awareness and, once the flag is true, finishes the activity instead of
 * drawing anything. Otherwise it draws the history screen inside the app theme, wrapped in a
 * composable lambda created with a fixed key so the screen keeps its identity across
 * recompositions.
 */
package app.history4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;

import app.dispatch.DispatchContext;

import kotlinx.coroutines.flow.StateFlow;

import com.seldezo.ui.history.HistoryActivity;

import app.functions.ComposableFunction2;

import theme.ThemeColors;

import kotlin.Unit;

public final class HistoryActivityContent implements ComposableFunction2 {
    public final HistoryActivity activity;

    public HistoryActivityContent(HistoryActivity historyActivity) {
        this.activity = historyActivity;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            HistoryActivity historyActivity = this.activity;
            // Finishing runs during composition, so it is called again on every recomposition
            // while the flag stays true.
            if (((Boolean) FlowExtKt.collectAsStateWithLifecycle((StateFlow) historyActivity.getViewModel().finishedState, (LifecycleOwner) null, (Lifecycle.State) null, (DispatchContext) null, composer, 8, 7).getValue()).booleanValue()) {
                historyActivity.finish();
            } else {
                ThemeColors.AppTheme(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composer, 1196796870, true, new HistoryScreen(historyActivity)), composer, 48, 1);
            }
        }
        return Unit.INSTANCE;
    }
}
