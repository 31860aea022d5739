package onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.sections.AppButtons
import theme.ThemeColors

@Composable
fun ActionRow(
    onCloseClick: (() -> Unit)?
) {
    // Arrangement.End keeps the close button at the trailing edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = ThemeColors.getActionBarColor(MaterialTheme.colors)),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null callback still draws the full-width coloured bar, just with no close button.
        onCloseClick?.let { invoke ->
            AppButtons.closeButton(Modifier, onClick = invoke)
        }
    }
}

/**
 * The action row as the content lambda that the Java screen content hands to a Surface: its close
 * button runs [onCloseClick].
 */
class ActionRow(private val onCloseClick: functions.Callback?) : Function2<Composer, Int, Unit> {
    private val onClose: (() -> Unit)? = onCloseClick?.let { callback -> { callback(); Unit } }
    private val content: @Composable () -> Unit = { ActionRow(onClose) }

    /** Runs the row with the composer that the Surface hands in. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }
}
