/*
 * Composable content for an error history item. It shows the item's error message with the body1
 * typography style and grid2 padding from the theme local. It always passes true for the
 * colored-text flag, which other items fill from their incoming field.
 */
package app.history4;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.history.viewstate.ErrorHistoryItemViewState;

import app.functions.ComposableFunction2;

import theme.Dimens;
import theme.ThemeLocals;

import kotlin.Unit;

public final class ValueTextContent implements ComposableFunction2 {
    public final ErrorHistoryItemViewState spec;

    public ValueTextContent(ErrorHistoryItemViewState errorHistoryItemViewState) {
        this.spec = errorHistoryItemViewState;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The changed value 48 marks the constant true argument as static, so Compose does not
            // need to compare it between compositions.
            ChatViewKt.ColoredText(this.spec.errorMessage, true, MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getBody1(), PaddingKt.padding_3ABfNKs(Modifier.Companion_2, ((Dimens) composer.consume(ThemeLocals.LocalAppColors)).grid2), composer, 48);
        }
        return Unit.INSTANCE;
    }
}
