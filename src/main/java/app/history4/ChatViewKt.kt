/*
 * Builds the Compose UI of a chat history screen. ChatScreen stacks a MessageList above a
 * TalkButton. MessageList turns each group in HistoryViewState into a header item followed by its
 * rows, and sends each row type to a composable drawn inside a Bubble. It also scrolls to the end,
 * or to a requested index, when the state changes. TalkButton draws a push-to-talk area whose
 * outline follows the talk button state, reports press and release through callbacks, and hosts
 * MessageInput, which passes typed text to a string handler. TypingIndicator animates three dots
 * through animateDot, and all three share one InfiniteTransition.
 */
package app.history4

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import com.seldezo.ui.ActionInvoker
import app.account2.UiEventHandler
import app.ui.ResourceIds
import theme.LocalDimens
import theme.neutralOutlineColor
import theme.secondaryTextColor
import viewstate.ChannelHistoryItemViewState
import app.history.viewstate.CompletedVoiceHistoryItemViewState
import app.history.viewstate.CompositionWidgetState
import app.history.viewstate.ErrorHistoryItemViewState
import app.history.viewstate.HistoryViewState
import app.history.viewstate.TextHistoryItemViewState
import java.util.Locale

/**
 * Chooses colour, side and corner shape from isIncoming. The corner on the sender's top side is
 * small (paddingSmall) and the opposite top corner is large, so incoming and outgoing bubbles
 * mirror each other. Outgoing bubbles take a light-theme or dark-theme colour resource.
 */
@Composable
fun Bubble(isIncoming: Boolean, content: @Composable () -> Unit) {
    val bubbleColor: Color = if (isIncoming) {
        MaterialTheme.colors.secondaryTextColor
    } else {
        if (MaterialTheme.colors.isLight) colorResource(ResourceIds.K40) else colorResource(ResourceIds.K85)
    }
    val horizontalAlignment = if (isIncoming) Alignment.Start else Alignment.End
    val alignment = if (isIncoming) Alignment.CenterStart else Alignment.CenterEnd
    val dims = LocalDimens.current
    // The full-width outer Box lets the inner bubble align to the start or end edge of the row.
    Box(modifier = Modifier.fillMaxWidth()) {
        // The 500 dp cap bounds the 80% share: a 400 dp parent gives 320 dp. wrapContentWidth then
        // lets a short message shrink to its text and hug the chosen side. Padding comes before
        // background, so it acts as a margin outside the coloured shape.
        Box(
            modifier = Modifier
                .align(alignment)
                .widthIn(max = 500.dp)
                .fillMaxWidth(0.8f)
                .widthIn(max = 300.dp)
                .wrapContentWidth(horizontalAlignment)
                .padding(dims.paddingMedium)
                .background(
                    bubbleColor,
                    RoundedCornerShape(
                        topStart = if (isIncoming) dims.paddingSmall else dims.paddingLarge,
                        topEnd = if (isIncoming) dims.paddingLarge else dims.paddingSmall,
                        bottomEnd = dims.paddingMedium,
                        bottomStart = dims.paddingMedium
                    )
                )
        ) {
            content()
        }
    }
}

@Composable
fun ChatMessage(message: TextHistoryItemViewState, handler: Function<*>?) {
    // The text colour is picked per direction so that it contrasts with that bubble's background.
    val color = if (message.isIncoming) {
        MaterialTheme.colors.onPrimary
    } else {
        MaterialTheme.colors.primary
    }
    Bubble(message.isIncoming) {
        Text(text = message.text, color = color)
    }
}

@Composable
fun Dot(color: Color, size: Float) {
    Box(
        modifier = Modifier
            .size(6.dp)
            .offset(y = size.dp)
            .background(color, shape = CircleShape)
    )
}

@Composable
fun SystemMessage(message: ErrorHistoryItemViewState) {
    Bubble(true) {
        Text(text = message.errorMessage)
    }
}

@Composable
fun TalkButton(state: CompositionWidgetState, onPress: (() -> Any?)?, onRelease: (() -> Any?)?, handler: ((String) -> Any?)?, modifier: Modifier) {
    val talkButtonState = state.talkButtonState
    // Outline colour picked by the position of the talk button state
    val outlineColor: Color = when (talkButtonState.ordinal) {
        0 -> colorResource(ResourceIds.R55)
        1 -> colorResource(ResourceIds.O60)
        2 -> colorResource(ResourceIds.O60)
        3 -> colorResource(ResourceIds.G60)
        4 -> MaterialTheme.colors.neutralOutlineColor()
        else -> throw NoWhenBranchMatchedException()
    }
    // Ordinal 0 pulses the border alpha from 1 to 0.5 and back every 300 ms. Ordinal 2 draws a
    // dashed border whose phase runs from 100 to 0 every 300 ms and then restarts, so the dashes
    // appear to crawl. All other ordinals get a still, solid border in the colour picked above.
    val outline: Modifier = when (talkButtonState.ordinal) {
        0 -> {
            val infiniteTransition = rememberInfiniteTransition(label = "talk ring animation")
            val alpha = infiniteTransition.animateFloat(
                initialValue = 1.0F,
                targetValue = 0.5F,
                animationSpec = infiniteRepeatable(tween(300, easing = LinearEasing), RepeatMode.Reverse),
                label = "talk ring animation"
            )
            val dims = LocalDimens.current
            Modifier.border(dims.paddingSmall, outlineColor.copy(alpha = alpha.value), RoundedCornerShape(dims.paddingMedium))
        }
        2 -> {
            val infiniteTransition = rememberInfiniteTransition(label = "talk ring animation")
            val phase = infiniteTransition.animateFloat(
                initialValue = 100.0F,
                targetValue = 0.0F,
                animationSpec = infiniteRepeatable(tween(300, easing = LinearEasing)),
                label = "talk ring animation"
            )
            val fillColor = colorResource(ResourceIds.R55)
            val dims = LocalDimens.current
            Modifier.dashedBorder(
                RoundedCornerShape(dims.paddingMedium),
                dims.paddingSmall,
                StrokeCap.Square,
                outlineColor,
                dims.dashLength,
                dims.dashGap,
                phase.value,
                fillColor
            )
        }
        else -> {
            val dims = LocalDimens.current
            Modifier.border(dims.paddingSmall, outlineColor, RoundedCornerShape(dims.paddingMedium))
        }
    }
    // pressed is remembered across recompositions so that the background switches to the primary
    // colour for as long as a finger is down.
    val pressed = remember {
        mutableStateOf(false)
    }
    val dims = LocalDimens.current
    Column(modifier = modifier.background(MaterialTheme.colors.background).padding(horizontal = dims.paddingLarge)) {
        Box(
            modifier = modifier.fillMaxWidth()
                .background(
                    if (pressed.value) MaterialTheme.colors.primary else MaterialTheme.colors.background,
                    RoundedCornerShape(dims.paddingMedium)
                )
                .then(outline)
                .pointerInput(Unit) {
                    // tryAwaitRelease suspends until the finger lifts or the gesture is cancelled.
                    // Its result is ignored, so pressed is reset and onRelease is called in both
                    // cases, and always after onPress.
                    detectTapGestures(
                        onPress = {
                            pressed.value = true
                            onPress?.invoke()
                            tryAwaitRelease()
                            pressed.value = false
                            onRelease?.invoke()
                        }
                    )
                }
                .padding(vertical = dims.talkButtonPadding)
        ) {
            Icon(
                painter = painterResource(Drawables.ic_microphone),
                contentDescription = "Talk",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(dims.iconSize),
                tint = if (MaterialTheme.colors.isLight) colorResource(ResourceIds.K0a60) else colorResource(ResourceIds.K100)
            )
        }
        // talkButtonEnabled switches the text field and the send button on or off. The string
        // handler receives the sent text.
        MessageInput(
            state.talkButtonEnabled,
            Modifier.fillMaxWidth().padding(vertical = dims.paddingMedium),
            state.hint,
            handler
        )
    }
}

/**
 * A pill-shaped, centred label. RoundedCornerShape(50) is a percentage, so the ends are fully
 * round whatever the text length.
 */
@Composable
internal fun Chip(text: String, modifier: Modifier) {
    val dims = LocalDimens.current
    Box(modifier = modifier.fillMaxWidth()) {
        // Locale.ROOT keeps the upper-casing the same on every device locale, so letters such as
        // "i" are not mapped by regional rules.
        Text(
            text = text.uppercase(Locale.ROOT),
            modifier = Modifier
                .align(Alignment.Center)
                .background(MaterialTheme.colors.secondaryTextColor, RoundedCornerShape(50))
                .padding(dims.paddingMedium),
            color = MaterialTheme.colors.onPrimary,
            style = MaterialTheme.typography.caption
        )
    }
}

@Composable
fun MessageList(state: HistoryViewState, modifier: Modifier, handler: Function<*>?) {
    // The list state and the measured heights are remembered so that scroll position and sizes
    // survive recomposition.
    val listState = remember { LazyListState() }
    val firstVisibleIndex = remember { mutableStateOf(0) }
    val lastVisibleIndex = remember { mutableStateOf(0) }
    val contentHeight = remember { mutableStateOf(0) }
    val viewportHeight = remember { mutableStateOf(0) }
    // Height left free below the list content
    val freeHeight = remember { derivedStateOf { viewportHeight.value - contentHeight.value } }
    // First and last items lying fully inside the viewport
    val visibleRange = remember {
        derivedStateOf {
            // Offsets are relative to the viewport top. With a 1000 px viewport, an item at offset
            // 950 with size 100 ends at 1050 and is left out. With no fully visible item, both
            // ends fall back to 0.
            val visible = listState.layoutInfo.visibleItemsInfo.filter {
                it.offset >= 0 && it.offset + it.size <= viewportHeight.value
            }
            Pair(visible.firstOrNull()?.index ?: 0, visible.lastOrNull()?.index ?: 0)
        }
    }
    // Re-runs whenever the free height changes and re-sums the visible item sizes. The loop
    // settles once contentHeight stops changing the difference.
    LaunchedEffect(freeHeight.value) {
        contentHeight.value = listState.layoutInfo.visibleItemsInfo.sumOf { it.size }
    }
    // Copies the derived range into plain state so it changes only when the pair actually differs.
    LaunchedEffect(visibleRange.value) {
        firstVisibleIndex.value = visibleRange.value.first
        lastVisibleIndex.value = visibleRange.value.second
    }
    val dims = LocalDimens.current
    LazyColumn(
        modifier = modifier.background(MaterialTheme.colors.background).onSizeChanged { viewportHeight.value = it.height },
        state = listState,
        contentPadding = PaddingValues(dims.paddingMedium)
    ) {
        // Each group: its header chip, then its rows.
        state.items.forEach { group ->
            item { with(StickyHeaderContent(group)) { invoke() } }
            // Lazy indices count each group's header item as well as its rows, so a row's list
            // index is shifted by one for every group before it, its own included.
            items(group.items) { item ->
                when (item) {
                    is TextHistoryItemViewState -> ChatMessage(item, handler)
                    is ChannelHistoryItemViewState -> ChannelMessage(item)
                    is CompletedVoiceHistoryItemViewState -> StatusMessage(item)
                    is ErrorHistoryItemViewState -> SystemMessage(item)
                }
            }
        }
    }
    // Whenever the items list changes, jumps without animation to index itemCount - 1. When there
    // are no items, the effect is not composed.
    if (state.itemCount > 0) {
        LaunchedEffect(state.items) {
            listState.scrollToItem(state.itemCount - 1)
        }
    }
    // The key pairs the index with itemCount, so the same scrollToIndex animates again when the
    // count changes. A null index does nothing.
    LaunchedEffect(Pair(state.scrollToIndex, state.itemCount)) {
        state.scrollToIndex?.let { listState.animateScrollToItem(it) }
    }
}

@Composable
fun ChatScreen(state: HistoryViewState, handler: Function<*>?, onPress: (() -> Any?)?, onRelease: (() -> Any?)?, extra: ((String) -> Any?)?) {
    // weight(1f) gives the list all height the talk button does not take, which keeps the button
    // pinned at the bottom.
    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background), verticalArrangement = Arrangement.Top) {
        MessageList(state, Modifier.fillMaxWidth().weight(1f), handler)
        // The extra callback becomes the send handler of MessageInput inside the talk button.
        TalkButton(state.compositionWidgetState, onPress, onRelease, extra,
            Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun ColoredText(text: String, selected: Boolean, style: TextStyle, modifier: Modifier) {
    // The colour flips with the selected flag: onPrimary when selected and primary otherwise.
    val color = if (selected) {
        MaterialTheme.colors.onPrimary
    } else {
        MaterialTheme.colors.primary
    }
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = style
    )
}

@Composable
fun MessageInput(selected: Boolean, modifier: Modifier, hint: String, handler: ((String) -> Any?)?) {
    // The draft text lives only in this composable. The handler sees it only on send, and it is
    // then reset to an empty string.
    val inputState = remember { mutableStateOf("") }
    val focusManager = LocalFocusManager.current
    val dims = LocalDimens.current
    Row(modifier = modifier.background(MaterialTheme.colors.primary, shape = RoundedCornerShape(dims.paddingMedium)).padding(dims.paddingLarge, dims.paddingSmall), verticalAlignment = Alignment.CenterVertically) {
        BasicTextField(inputState.value, {
            inputState.value = it
        }, modifier = Modifier.weight(weight = 1.0F).heightIn(max = dims.inputMaxHeight),
        enabled = selected,
        textStyle = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onPrimary),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
        keyboardActions = KeyboardActions(onSend = {
            if (inputState.value.isBlank()) return@KeyboardActions
            focusManager.clearFocus()
            handler?.invoke(inputState.value)
            inputState.value = ""
        }),
        cursorBrush = SolidColor(MaterialTheme.colors.secondaryVariant),
        decorationBox = { innerTextField ->
            if (inputState.value.isEmpty()) {
                Text(text = hint)
            }
            innerTextField()
        }
        )
        // The button repeats the keyboard send path. Its enabled check stops blank or disabled
        // input from reaching this lambda.
        IconButton({
            focusManager.clearFocus()
            handler?.invoke(inputState.value)
            inputState.value = ""
        }, enabled = selected && inputState.value.isNotBlank()) { Icon(Icons.AutoMirrored.Filled.Send, "Send", tint = MaterialTheme.colors.onPrimary) }
    }
}

@Composable
fun StatusMessage(message: CompletedVoiceHistoryItemViewState) {
    // Shows the transcription of a finished voice item in a bubble on its sender's side.
    Bubble(message.isIncoming) {
        Text(text = message.transcription)
    }
}

@Composable
fun ChannelMessage(message: ChannelHistoryItemViewState) {
    // Shows channel text on the side given by isIncoming.
    Bubble(message.isIncoming) {
        Text(text = message.text)
    }
}

@Composable
fun TypingIndicator() {
    val infiniteTransition = rememberInfiniteTransition(label = "ellipsis animation")
    val lightColor = colorResource(ResourceIds.K60)
    val darkColor = colorResource(ResourceIds.K40)
    // Each dot starts 125 ms after the one before it within the shared 1000 ms cycle. Dot 1 rises
    // from 0 to 250 ms and settles by 500 ms. Dot 3 runs from 250 to 750 ms. This staggering makes
    // the dots move as a wave.
    val dot1 = animateDot(infiniteTransition, 0, 250, 500, lightColor, darkColor, "dot1 animation")
    val dot2 = animateDot(infiniteTransition, 125, 375, 625, lightColor, darkColor, "dot2 animation")
    val dot3 = animateDot(infiniteTransition, 250, 500, 750, lightColor, darkColor, "dot3 animation")
    Bubble(true) {
        Row {
            Dot(dot1.value.first, dot1.value.second)
            Dot(dot2.value.first, dot2.value.second)
            Dot(dot3.value.first, dot3.value.second)
        }
    }
}

// Colour and vertical offset of one typing dot, both animated over a 1000 ms cycle
@Composable
private fun animateDot(
    transition: InfiniteTransition,
    start: Int,
    peak: Int,
    end: Int,
    first: Color,
    second: Color,
    name: String
): State<Pair<Color, Float>> {
    // Initial and target values are both 0 because the keyframes define the whole path: rest at
    // start, -4 (up) at peak, back to 0 at end. Outside that span the value stays at the nearest
    // keyframe.
    val offset: State<Float> = transition.animateFloat(
        initialValue = 0.0f,
        targetValue = 0.0f,
        animationSpec = infiniteRepeatable(
            keyframes {
                durationMillis = 1000
                0f at start
                -4f at peak
                0f at end
            },
            RepeatMode.Restart
        ),
        label = name
    )
    // The colour follows the same timeline: it moves from first to second at the peak and returns
    // to first at end, so a dot darkens while it is raised.
    val color: State<Color> = transition.animateColor(
        initialValue = first,
        targetValue = first,
        animationSpec = infiniteRepeatable(
            keyframes {
                durationMillis = 1000
                first at start
                second at peak
                first at end
            },
            RepeatMode.Restart
        ),
        label = "$name color"
    )
    // Remembering the derived pair keeps one State object across recompositions. Callers read
    // colour and offset together from a single value.
    return remember { derivedStateOf { color.value to offset.value } }
}
