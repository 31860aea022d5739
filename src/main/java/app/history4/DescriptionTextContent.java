/*
 * Composable content that renders a text history item. It shows the item's text in the body1 style
 * of the current Material typography, padded by the grid2 spacing read from the theme local, and
 * passes the item's incoming flag on to the colored-text composable.
 */
package app.history4;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.history.viewstate.TextHistoryItemViewState;

import app.functions.ComposableFunction2;

import theme.Dimens;
import theme.ThemeLocals;

import kotlin.Unit;

public final class DescriptionTextContent implements ComposableFunction2 {
    public final TextHistoryItemViewState state;

    public DescriptionTextContent(TextHistoryItemViewState textHistoryItemViewState) {
        this.state = textHistoryItemViewState;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        // Skips the body when no input changed and the composer allows skipping.
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TextHistoryItemViewState textHistoryItemViewState = this.state;
            String text = textHistoryItemViewState.text;
            ChatViewKt.ColoredText(text, textHistoryItemViewState.incoming, MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getBody1(), PaddingKt.padding_3ABfNKs(Modifier.Companion_2, ((Dimens) composer.consume(ThemeLocals.LocalAppColors)).grid2), composer, 0);
        }
        return Unit.INSTANCE;
    }
}
