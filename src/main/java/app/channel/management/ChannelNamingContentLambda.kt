/*
 * Wraps the arguments of a ChannelNaming call in a composable function object, so the screen can
 * be handed around as a plain `@Composable () -> Unit` and drawn later by invoking it.
 */
package app.channel.management

import app.dispatch.callhistory.CallableThunk
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.account2.UiEventHandler

/**
 * The values are fixed when the object is built, so every call to invoke draws with the same
 * inputs; showing new text or a new enabled state means building a new instance.
 */
class ChannelNamingContentLambda(
    val modifier: Modifier,
    val channelName: String,
    val channelNamingDescription: String,
    val channelNamingHint: String,
    val channelNamingInputCaption: String,
    val channelNamingButtonText: String,
    val namingState: UiEventHandler,
    val enabled: Boolean,
    val placeholder: String,
    val onConfirm: CallableThunk,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Passes each stored field to the parameter of the same name, with nothing added or
        // changed.
        ChannelNaming(
            modifier = modifier,
            channelName = channelName,
            channelNamingDescription = channelNamingDescription,
            channelNamingHint = channelNamingHint,
            channelNamingInputCaption = channelNamingInputCaption,
            channelNamingButtonText = channelNamingButtonText,
            namingState = namingState,
            enabled = enabled,
            placeholder = placeholder,
            onConfirm = onConfirm,
        )
    }
}
