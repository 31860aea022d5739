/*
 * Draws a conversation's pinned-message bar: a row holding a vertical indicator strip, a pin icon
 * and the pinned item at the selected position, which animates when the selection changes.
 * showPinnedItem turns the selected uumid into an index and passes that one index to both the
 * strip and the animated content. TabBar wraps the bar's surface in the app theme chosen by the
 * dark-theme flag. showBitmap loads an item's image in a coroutine through the handler and draws
 * it once it exists. The bridge functions at the end take an explicit Composer and changed flags
 * and forward to the composables through stored lambda values.
 */
@file:JvmName("TabBarKt")

package app.pinned

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.launch
import app.account2.UiEventHandler
import app.analytics2.MappingFunction
import app.history3.MessageItem
import app.resources.Drawables
import app.ui.ResourceIds
import com.seldezo.ui.ActionInvoker2
import theme.AppTheme
import theme.LightColors
import theme.LocalAppColors

/**
 * Draws nothing until the handler has produced a bitmap, and nothing if it returns null. Because
 * the state is remembered across recompositions, after item changes the previous bitmap stays on
 * screen until the new load finishes.
 */
@Composable
fun showBitmap(
    item: MessageItem,
    handler: UiEventHandler
) {
    val appColors = LocalAppColors.current
    val dimens = appColors
    val imageState = remember { mutableStateOf<Bitmap?>(null) }
    val scope = rememberCoroutineScope()

    // Reloads the bitmap whenever the item changes: the handler loads it for the item, and its
    // result goes into the state.
    LaunchedEffect(item) {
        // The handler's result is cast to Bitmap?, so a result of any other type throws inside the
        // coroutine and the state keeps its old value.
        scope.launch { imageState.value = handler.invoke(item) as Bitmap? }
    }

    val bitmap = imageState.value
    if (bitmap != null) {
        // The image has a fixed grid10 by grid8 size from the theme. Crop scales the bitmap
        // uniformly until it covers that box and trims whatever overflows.
        val modifier = Modifier.size(dimens.grid10, dimens.grid8)
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
    }
}

// Vertical strip with one segment per item; the selected one is highlighted
@Composable
fun showIndicatorColumn(
    items: List<PinnedMessageDisplayItem>,
    selectedIndex: Int
) {
    val appColors = LocalAppColors.current
    val dimens = appColors
    // The column is only spaceXXSmall wide, so each segment is a thin bar across its full width.
    // The vertical padding keeps the bars away from the row's top and bottom edges.
    val columnWidth = dimens.spaceXXSmall
    val columnPadding = dimens.spaceSmall
    val indicatorSpacing = dimens.spaceXXSmall
    val indicatorHeight = dimens.grid1
    val indicatorShape = RoundedCornerShape(indicatorHeight)
    val selectedLight = LightColors
    // Light and dark palettes each use their own pair of colour resources for the selected and
    // unselected bars.
    val selectedColor = if (MaterialTheme.colors.isLight) colorResource(ResourceIds.K0) else colorResource(ResourceIds.K100)
    val unselectedColor = if (MaterialTheme.colors.isLight) colorResource(ResourceIds.K70) else colorResource(ResourceIds.K40)

    Column(
        modifier = Modifier
            .width(columnWidth)
            .padding(vertical = columnPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A single item gets no bars, but the empty column still takes up its width.
        val showIndicators = items.size > 1
        if (showIndicators) {
            items.forEachIndexed { index, _ ->
                val itemModifier = Modifier.weight(1f).fillMaxWidth()
                // When selectedIndex is -1, no index matches it, so every bar is drawn in the
                // unselected colour.
                val isSelected = index == selectedIndex
                val backgroundColor = if (isSelected) selectedColor else unselectedColor
                Box(
                    modifier = itemModifier.background(backgroundColor, indicatorShape)
                )
                // Spacers go only between bars, so n bars get n-1 gaps.
                val isNotLast = index < items.size - 1
                if (isNotLast) {
                    Spacer(Modifier.height(indicatorSpacing))
                }
            }
        }
    }
}

/**
 * Animates between pinned items whenever index changes. During the transition both the outgoing
 * and the incoming index are composed, and each is passed to PinnedMessageItemContent with the
 * same list.
 */
@Composable
fun showAnimatedIndex(
    items: List<PinnedMessageDisplayItem>,
    index: Int,
    handler: UiEventHandler?
) {
    AnimatedContent(
        targetState = index,
        transitionSpec = { MappingFunction(7).invoke(this) as ContentTransform },
        label = ""
    ) { currentIndex ->
        PinnedMessageItemContent(items, currentIndex, handler)
    }
}

@Composable
fun showPinnedItem(
    items: List<PinnedMessageDisplayItem>,
    uumid: String?,
    handler: UiEventHandler?
) {
    val dimens = LocalAppColors.current
    val row = dimens
    val paddingStart = row.spaceSmall
    val paddingEnd = row.grid3
    val stripBackgroundHeight = LightColors
    // The bar background uses a different colour resource for light and dark palettes, and it
    // fills all the space offered before the horizontal padding is applied.
    val bg = if (MaterialTheme.colors.isLight) colorResource(ResourceIds.K95) else colorResource(ResourceIds.K25)
    val modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
        .background(bg)
        .padding(start = paddingStart, end = paddingEnd)
    // The result is -1 when no item's uumid equals uumid. For example, ids [a, b, c] with uumid b
    // give 1: the second bar is highlighted and item 1 is shown.
    val selectedIndex = items.indexOfFirst { it.uumid == uumid }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The strip and the animated content receive the same index, so the highlighted bar always
        // matches the item on display.
        showIndicatorColumn(items, selectedIndex)
        Spacer(Modifier.width(row.spaceExtraSmall))
        val iconSize = row.grid6
        val iconModifier = Modifier
            .size(iconSize)
            .align(Alignment.CenterVertically)
        Icon(
            painter = painterResource(Drawables.ic_pin),
            contentDescription = null,
            modifier = iconModifier
        )
        Spacer(Modifier.width(row.grid3))
        showAnimatedIndex(items, selectedIndex, handler)
    }
}

/**
 * The pinned-message bar of a conversation, in the app theme that [isDarkTheme] picks.
 */
@Composable
fun TabBar(
    items: List<PinnedMessageDisplayItem>,
    isDarkTheme: Boolean,
    uumid: String?,
    onAction: ActionInvoker2?,
    handler: UiEventHandler?
) {
    // This value is read before AppTheme is entered, so it holds whatever is in effect at the call
    // site, not anything AppTheme provides to its content.
    val dimens = LocalAppColors.current
    AppTheme(lightTheme = !isDarkTheme) {
        PinnedMessagesSurface(dimens, onAction, items, uumid, handler)
    }
}

/**
 * Kept as a lambda value so the bridge below can cast it to ComposableLambda and call it with a
 * composer and changed flags it is given. The list arrives as List<*> and is passed on unchecked.
 */
private val animatedIndexContent: @Composable (List<PinnedMessageDisplayItem>, Int, UiEventHandler?) -> Unit =
    { items, index, handler -> showAnimatedIndex(items, index, handler) }

/**
 * The animated pinned item at [index], called the way the compiled screen lambdas call
 * composables: with the composer and the changed flags last.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("showAnimatedIndexBridge")
fun showAnimatedIndex(items: List<*>, index: Int, handler: UiEventHandler?, composer: Composer, changed: Int) {
    (animatedIndexContent as ComposableLambda)
        .invoke(items, index, handler, composer, changed)
}

/**
 * Same arrangement as above, for the indicator column. Its bridge forwards the composer and
 * changed flags unchanged.
 */
private val indicatorColumnContent: @Composable (List<PinnedMessageDisplayItem>, Int) -> Unit =
    { items, selectedIndex -> showIndicatorColumn(items, selectedIndex) }

/**
 * The indicator column of [items] with [selectedIndex] marked, called the way the compiled
 * restart lambdas call composables: with the composer and the changed flags last.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("showIndicatorColumnBridge")
fun showIndicatorColumn(items: List<*>, selectedIndex: Int, composer: Composer, changed: Int) {
    (indicatorColumnContent as ComposableLambda)
        .invoke(items, selectedIndex, composer, changed)
}

/**
 * Same arrangement, for the themeless pinned row. This TabBar overload never goes through
 * AppTheme.
 */
private val pinnedItemContent: @Composable (List<PinnedMessageDisplayItem>, String?, UiEventHandler?) -> Unit =
    { items, uumid, handler -> showPinnedItem(items, uumid, handler) }

/**
 * The pinned-message row in the caller's theme (see showPinnedItem), called the way the compiled
 * screen lambdas call composables: with the composer and the changed flags last.
 */
@Suppress("UNCHECKED_CAST")
fun TabBar(items: List<*>, uumid: String?, handler: UiEventHandler?, composer: Composer, changed: Int) {
    (pinnedItemContent as ComposableLambda)
        .invoke(items, uumid, handler, composer, changed)
}
