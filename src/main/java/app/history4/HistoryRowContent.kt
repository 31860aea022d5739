/*
 * Renders a finished voice message in the history list. One row holds a play or pause button, a
 * waveform showing playback progress and the duration, and the transcription sits beneath it. The
 * play icon and playback position are collected from the view state's flows with lifecycle
 * awareness, so the row recomposes as playback advances. Both text parts take isIncoming. The
 * button's click is handed to the shared UI event handler through a DispatchTask.
 */
package app.history4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.account2.UiEventHandler
import app.dispatch2.DispatchTask
import app.history.viewstate.CompletedVoiceHistoryItemViewState
import app.history.viewstate.PlaybackState
import app.resources.Drawables
import theme.LocalDimens

class HistoryRowContent(
    val viewModel: CompletedVoiceHistoryItemViewState,
    val iconColor: Color,
    val actions: UiEventHandler
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips the whole group when the change flags show nothing changed and the composer allows
        // skipping. With changed 2, 2 and 11 gives 2, so the group is skipped if skipping. With
        // changed 3 the result is 3, so the content runs.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Runs the composable content with the caller's composer
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(composer, changed)
        }
    }

    private val content: @Composable () -> Unit = {
        Column {
            Row {
                // Only PLAYING shows the pause icon; every other state shows the play icon.
                val playIcon = viewModel.playButtonIcon.collectAsStateWithLifecycle().value

                // The button is sized grid6 inside its padding, matching the waveform's grid6
                // height. The icon colour is passed as the colour's packed bits.
                @Suppress("UNCHECKED_CAST")
                IconButton(
                    onClick = { DispatchTask(21, actions, viewModel).invoke() },
                    modifier = Modifier
                        .padding(vertical = LocalDimens.current.grid2)
                        .padding(start = LocalDimens.current.grid1, end = LocalDimens.current.grid2)
                        .size(LocalDimens.current.grid6),
                    content = PainterIconContent(
                        if (playIcon == PlaybackState.PLAYING) Drawables.ic_media_pause else Drawables.ic_media_play,
                        viewModel,
                        iconColor.value.toLong()
                    ) as @Composable () -> Unit
                )

                // Read separately from the icon, so the waveform's progress follows the position
                // flow. The value is cut to an Int for WaveformView.
                val position = viewModel.playbackPosition.collectAsStateWithLifecycle().value

                // weight(1f) gives the waveform all the width left between the button and the
                // duration text.
                WaveformView(
                    viewModel.waveformData,
                    position.toInt(),
                    Modifier
                        .height(LocalDimens.current.grid6)
                        .align(Alignment.CenterVertically)
                        .weight(1.0f),
                    iconColor,
                    MaterialTheme.colors.secondaryVariant
                )

                ColoredText(
                    viewModel.duration,
                    viewModel.isIncoming,
                    MaterialTheme.typography.body2,
                    Modifier
                        .align(Alignment.CenterVertically)
                        .padding(
                            horizontal = LocalDimens.current.grid4,
                            vertical = LocalDimens.current.grid2
                        )
                )
            }

            // Sits below the row in the Column, padded by grid2 on every side.
            ColoredText(
                viewModel.transcription,
                viewModel.isIncoming,
                MaterialTheme.typography.body2,
                Modifier.padding(LocalDimens.current.grid2)
            )
        }
    }
}
