/*
 * Composable content for a title history item whose text arrives as a flow. It collects that flow
 * with lifecycle awareness, starting from an empty string. It draws the latest text with the body1
 * typography style, grid2 padding from the theme local and the item's incoming flag. Each value
 * the collected state takes triggers a recomposition that redraws the text.
 */
package app.history4;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;

import app.dispatch.DispatchContext;

import app.flow.Flow;

import app.history.viewstate.TitleHistoryItemViewState;

import app.functions.ComposableFunction2;

import theme.Dimens;
import theme.ThemeLocals;

import kotlin.Unit;

public final class TitleTextContent implements ComposableFunction2 {
    public final TitleHistoryItemViewState state;

    public TitleTextContent(TitleHistoryItemViewState titleHistoryItemViewState) {
        this.state = titleHistoryItemViewState;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TitleHistoryItemViewState titleHistoryItemViewState = this.state;
            // The empty string is shown until the flow first emits. The mask 14 leaves the
            // lifecycle owner, minimum state and context at their defaults.
            State collectAsStateWithLifecycle = FlowExtKt.collectAsStateWithLifecycle((Flow) titleHistoryItemViewState.textFlow, "", (LifecycleOwner) null, (Lifecycle.State) null, (DispatchContext) null, composer, 56, 14);
            TextStyle body1 = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getBody1();
            ChatViewKt.ColoredText((String) collectAsStateWithLifecycle.getValue(), titleHistoryItemViewState.incoming, body1, PaddingKt.padding_3ABfNKs(Modifier.Companion_2, ((Dimens) composer.consume(ThemeLocals.LocalAppColors)).grid2), composer, 0);
        }
        return Unit.INSTANCE;
    }
}
