/*
 * Draws the main menu screen with Jetpack Compose: a toolbar header, a divider, and a lazy list of
 * menu items. Toolbar picks one of three header layouts from the account state and the screen
 * orientation. Each layout is built from the same BackButton, ProfileAvatar, HeaderTitles and
 * ClickableText pieces. MenuItem turns one MainMenuItem into a clickable row whose click goes to
 * the UiEventHandler through a remembered task. The MenuComposables2 object and the last
 * HeaderTitles overload take an explicit Composer and changed flags, and reach the composables
 * through ComposableLambda values held in private properties.
 */
package app.mainmenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.drawable.toBitmap
import android.content.res.Configuration

import app.account2.UiEventHandler
import app.account3.AccountListener
import app.analytics2.MappingFunction
import app.chat.filter.BranchingEventHandler
import app.dispatch2.DispatchTask
import app.emergency2.LambdaDispatcher
import app.resources.R
import theme.ThemeColors
import theme.ThemeLocals
import app.ui.ResourceIds
import com.seldezo.ui.ActionCallback

/**
 * Back arrow button that runs onBackPressed when tapped, sized by the theme's grid12 dimension.
 */
@Composable
fun BackButton(onBackPressed: () -> Unit) {
    // Dimensions come from a composition local, so they are whatever the surrounding theme
    // provides.
    val dimens = ThemeLocals.LocalDimens.current
    IconButton(
        onClick = onBackPressed,
        modifier = Modifier.size(dimens.grid12),
        content = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = null,
            )
        },
    )
}

/**
 * Text button used for the header's edit action; it is drawn inside
 * ThemeColors.PressedRippleTheme, so its pressed ripple follows that wrapper.
 */
@Composable
fun ClickableText(
    text: String,
    onClick: () -> Unit,
) {
    ThemeColors.PressedRippleTheme {
        TextButton(onClick = onClick) {
            Text(text = text)
        }
    }
}

/**
 * All three header layouts get the same full-width modifier, with the action bar background and at
 * least the default toolbar height.
 */
@Composable
fun Toolbar(
    state: MainMenuHeaderState,
    onBackPressed: () -> Unit,
    onEditClick: () -> Unit,
) {
    // Any orientation other than portrait counts as landscape here, so an undefined orientation
    // also leads to the compact header.
    val isPortrait = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
    val modifier = Modifier
        .fillMaxWidth()
        .background(ThemeColors.getActionBarColor(MaterialTheme.colors))
        .defaultMinSize(minHeight = dimensionResource(id = R.dimen.default_toolbar_height))
    // An account that is not valid gets CompactToolbar whatever the orientation; only a valid
    // account reaches the orientation check.
    if (!state.isValidAccount) {
        CompactToolbar(modifier, state, onBackPressed)
    } else if (isPortrait) {
        ExpandedHeader(modifier, state, onBackPressed, onEditClick)
    } else {
        CompactHeader(modifier, state, onBackPressed, onEditClick)
    }
}

/**
 * Layout for an account that is not valid: the back button and the titles in one row, with no
 * avatar and no edit action.
 */
@Composable
fun CompactToolbar(
    modifier: Modifier,
    state: MainMenuHeaderState,
    onBackPressed: () -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BackButton(onBackPressed)
        // Null spacing means HeaderTitles adds no gap after the first title.
        HeaderTitles(
            state,
            ThemeColors.getTitleTextStyle(MaterialTheme.typography),
            MaterialTheme.typography.body1,
            null,
        )
    }
}

/**
 * Tall portrait header: back button at the start, a centered column with the large avatar and the
 * titles, and the edit action centered under that row.
 */
@Composable
fun ExpandedHeader(
    modifier: Modifier,
    state: MainMenuHeaderState,
    onBackPressed: () -> Unit,
    onEditClick: () -> Unit,
) {
    val dimens = ThemeLocals.LocalDimens.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = dimens.grid1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The end padding equals the back button's grid12 width, so the inner column is centered
        // on the full header width and not only on the space after the button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = dimens.grid12),
        ) {
            BackButton(onBackPressed)
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Copying into a local lets the null check smart-cast it for ProfileAvatar.
                val picture = state.picture
                if (picture != null) {
                    ProfileAvatar(
                        picture,
                        dimensionResource(id = R.dimen.main_menu_profile_large_size),
                    )
                    // With an avatar, a small gap separates it from the titles; without one, a
                    // grid3 spacer keeps some space at the top.
                    Spacer(Modifier.height(dimens.spaceSmall))
                } else {
                    Spacer(Modifier.height(dimens.grid3))
                }
                HeaderTitles(
                    state,
                    MaterialTheme.typography.h6,
                    MaterialTheme.typography.body2,
                    dimens.spaceXXSmall
                )
            }
        }
        ClickableText(state.editText, onEditClick)
    }
}

/**
 * Single-row header for a valid account outside portrait: back button, small avatar, titles in the
 * remaining width, then the edit action.
 */
@Composable
fun CompactHeader(
    modifier: Modifier,
    state: MainMenuHeaderState,
    onBackPressed: () -> Unit,
    onEditClick: () -> Unit,
) {
    val dimens = ThemeLocals.LocalDimens.current
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BackButton(onBackPressed)
        val pic = state.picture
        val size = dimensionResource(id = R.dimen.main_menu_profile_small_size)
        // pic may be null; ProfileAvatar then emits nothing, but the spacer after it is still
        // placed.
        ProfileAvatar(pic, size)
        Spacer(Modifier.size(dimens.spaceSmedium))
        // weight(1f) gives the titles all width left over by the fixed items, which pushes the
        // edit action to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
        ) {
            HeaderTitles(
                state,
                ThemeColors.getCaptionTextStyle(MaterialTheme.typography),
                MaterialTheme.typography.body2,
                null
            )
        }
        Spacer(Modifier.size(dimens.spaceSmall))
        ClickableText(state.editText, onEditClick)
    }
}

/**
 * Writes the header's title lines. An account that is not valid shows only mainTitle. A valid
 * account with a non-blank username shows displayName, then a row with the small logo and the
 * username; with a null or blank username it shows one row with the logo and displayName in the
 * title style. Mesh accounts get no logo. In every case a non-blank jobTitle is added last in the
 * subtitle style.
 */
@Composable
fun HeaderTitles(
    state: MainMenuHeaderState,
    titleStyle: TextStyle,
    subtitleStyle: TextStyle,
    spaceDpAfterFirst: Dp?,
) {
    val dimens = ThemeLocals.LocalDimens.current
    val primaryTextColor = ThemeColors.getPrimaryTextColor(MaterialTheme.colors)
    if (!state.isValidAccount) {
        Text(
            text = state.mainTitle,
            color = primaryTextColor,
            style = titleStyle,
        )
    } else {
        val title = state.displayName
        val isMeshAccount = state.isMeshAccount
        val subtitle = state.username
        // Example: username "ann" goes on a second line under displayName; username "  " is blank,
        // so displayName moves into the logo row instead.
        if (subtitle != null && !subtitle.isBlank()) {
            // A null displayName is drawn as empty text, which still takes up a line.
            Text(
                text = title ?: "",
                color = primaryTextColor,
                style = titleStyle,
            )
            // Callers that pass null get no gap between the name and the username row.
            if (spaceDpAfterFirst != null) {
                Spacer(modifier = Modifier.size(spaceDpAfterFirst))
            }
            // IntrinsicSize.Min bounds the row's height by its children's minimum intrinsic
            // heights, and the logo fills that height while aspectRatio(1) keeps it square.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (!isMeshAccount) {
                    // The vertical padding here is spaceXXSmall, while the single-line case uses
                    // spaceExtraSmall, so the logo is drawn at a different size in the two cases.
                    Image(
                        painter = painterResource(id = R.drawable.ic_logo_small),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(vertical = dimens.spaceXXSmall)
                            .fillMaxHeight()
                            .aspectRatio(1F),
                    )
                    Spacer(Modifier.size(dimens.spaceExtraSmall))
                }
                // The username is drawn in the primary text color at 60% alpha, which sets it
                // apart from the name above.
                Text(
                    text = subtitle,
                    color = primaryTextColor.copy(alpha = 0.6F),
                    style = subtitleStyle,
                )
            }
        } else {
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (!isMeshAccount) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_logo_small),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(vertical = dimens.spaceExtraSmall)
                            .fillMaxHeight()
                            .aspectRatio(1F),
                    )
                    Spacer(Modifier.size(dimens.spaceExtraSmall))
                }
                Text(
                    text = title ?: "",
                    color = primaryTextColor,
                    style = titleStyle,
                )
            }
        }
    }
    // The job title is checked for every account state, including accounts that are not valid.
    val jobTitle = state.jobTitle
    if (jobTitle != null && !jobTitle.isBlank()) {
        Spacer(modifier = Modifier.size(dimens.spaceExtraSmall))
        Text(
            text = jobTitle,
            color = primaryTextColor,
            style = subtitleStyle,
        )
    }
}

/**
 * Shows an account picture clipped to a circle of the given size; a null account emits nothing, so
 * it takes no space.
 */
@Composable
fun ProfileAvatar(
    account: AccountListener?,
    size: Dp
) {
    if (account != null) {
        val modifier = Modifier.size(size).clip(CircleShape)
        // remember keeps one MappingFunction across recompositions, so the factory lambda below
        // always uses the same object.
        val factory = remember { MappingFunction(3) }
        // AndroidView creates the view with factory and then applies update to it; the factory
        // result is cast to View, which throws if it is any other type.
        AndroidView(
            factory = { context -> factory.invoke(context) as android.view.View },
            modifier = modifier,
            update = BranchingEventHandler(account, 16),
        )
    }
}

/**
 * One menu row: an optional icon, a gap, and a title with an optional caption subtitle, clickable
 * across the full width.
 */
@Composable
fun MenuItem(item: MainMenuItem, handler: UiEventHandler) {
    val dimens = ThemeLocals.LocalDimens.current
    val iconSize = dimens.grid6
    // startTint colors the title and subtitle text.
    val titleColor = when (item.startTint) {
        MainMenuTint.Primary -> ThemeColors.getPrimaryTextColor(MaterialTheme.colors)
        MainMenuTint.Secondary -> ThemeColors.getTertiaryTextColor(MaterialTheme.colors)
        MainMenuTint.Error -> ThemeColors.getErrorTintColor(MaterialTheme.colors)
        MainMenuTint.OnSurface -> LocalContentColor.current
    }
    // endTint colors only the resource icon; here Primary maps to the icon secondary color, not to
    // the primary text color.
    val tint = when (item.endTint) {
        MainMenuTint.Primary -> ThemeColors.getIconSecondaryColor(MaterialTheme.colors)
        MainMenuTint.Secondary -> ThemeColors.getTertiaryTextColor(MaterialTheme.colors)
        MainMenuTint.Error -> ThemeColors.getErrorTintColor(MaterialTheme.colors)
        MainMenuTint.OnSurface -> LocalContentColor.current
    }
    // The title goes through toString and becomes an empty string when null, while a null subtitle
    // leaves out the second line entirely.
    val title = item.title?.toString() ?: ""
    val subtitle = item.subtitle?.toString()
    val modifier = Modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = dimensionResource(id = R.dimen.main_menu_item_height))
    // Keyed on handler and item, so a new DispatchTask is built only when one of them changes;
    // each click invokes the current task.
    val onClick = remember(handler, item) { val task = DispatchTask(17, handler, item); fun() { task.invoke() } }
    // clickable comes before padding, so the touch area and ripple also cover the horizontal
    // padding.
    val clickModifier = modifier
        .clickable(onClick = onClick)
        .padding(horizontal = dimens.grid3)
    Row(
        modifier = clickModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A drawable icon is turned into a bitmap during composition and drawn without a tint.
        val drawable = item.iconDrawable?.toBitmap()?.asImageBitmap()
        if (drawable != null) {
            Image(
                bitmap = drawable,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
            )
        }
        // This check is independent of the one above: an item with both iconDrawable and iconRes
        // shows both icons side by side.
        val res = item.iconRes
        if (res != null) {
            Icon(
                painter = painterResource(id = res),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = tint,
            )
        }
        // The spacer is placed even with no icon, so the text always starts spaceMedium after
        // whatever precedes it.
        Spacer(modifier = Modifier.width(dimens.spaceMedium))
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = title,
                color = titleColor,
                style = ThemeColors.getBodyTextStyle(MaterialTheme.typography),
            )
            if (subtitle != null) {
                // The subtitle uses the title's color at 60% alpha.
                Text(
                    text = subtitle,
                    color = titleColor.copy(alpha = 0.6F),
                    style = MaterialTheme.typography.caption,
                )
            }
        }
    }
}

/**
 * Full-screen menu: a background chosen by light or dark theme, the toolbar, a divider, and a lazy
 * list of items.
 */
@Composable
fun MenuList(
    menuItems: List<MainMenuItem>,
    state: MainMenuHeaderState,
    onBackPressed: () -> Any?,
    onEditClick: () -> Any?,
    handler: UiEventHandler,
) {
    val modifier = Modifier
        .fillMaxSize()
        .background(
            if (MaterialTheme.colors.isLight) {
                colorResource(id = app.ui.ResourceIds.K100)
            } else {
                colorResource(id = app.ui.ResourceIds.K05)
            }
        )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        // The callbacks return Any?; these wrappers fit them to Toolbar's () -> Unit parameters
        // and drop their results.
        Toolbar(state, { onBackPressed() }, { onEditClick() })
        HorizontalDivider(
            color = ThemeColors.getShadowColor(MaterialTheme.colors),
        )
        // The list content comes from LambdaDispatcher, built from menuItems and handler and
        // invoked on the LazyListScope receiver.
        LazyColumn(
            content = { LambdaDispatcher(2, menuItems, handler).invoke(this) },
        )
    }
}

/** The main menu list (see MenuList) as a composable lambda. */
private val menuListContent:
    @Composable (List<MainMenuItem>, MainMenuHeaderState, () -> Any?, () -> Any?, UiEventHandler) -> Unit =
    { items, state, onBackPressed, onEditClick, handler -> MenuList(items, state, onBackPressed, onEditClick, handler) }

/**
 * The main menu list, called the way the compiled screen code calls composables: with the composer
 * and the changed flags last. Each composable lambda is a ComposableLambda, whose invoke takes them
 * (a cast to a function type would check the lambda's arity, which Compose does not give).
 */
private val toolbarContent: @Composable (MainMenuHeaderState, () -> Unit, () -> Unit) -> Unit =
    { state, onBackPressed, onEditClick -> Toolbar(state, onBackPressed, onEditClick) }

/**
 * Kept as a composable lambda so MenuComposables2.ProfileAvatar can cast it to ComposableLambda
 * and invoke it with a composer.
 */
private val profileAvatarContent: @Composable (AccountListener?, Dp) -> Unit =
    { account, size -> ProfileAvatar(account, size) }

object MenuComposables2 {
    /** The toolbar, with the composer and the changed flags last. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun Toolbar(state: MainMenuHeaderState, onBackPressed: () -> Unit, onEditClick: () -> Unit, composer: Composer, changed: Int) {
        (toolbarContent as ComposableLambda)
            .invoke(state, onBackPressed, onEditClick, composer, changed)
    }

    /** The avatar of [size] dp, with the composer and the changed flags last. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ProfileAvatar(account: AccountListener?, size: Float, composer: Composer, changed: Int) {
        (profileAvatarContent as ComposableLambda)
            .invoke(account, Dp(size), composer, changed)
    }

    /**
     * items is typed List<*> and passed on without checks, while the lambda reads its elements as
     * MainMenuItem.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun MenuList(
        items: List<*>,
        state: MainMenuHeaderState,
        onBackPressed: () -> Any?,
        onEditClick: () -> Any?,
        handler: UiEventHandler,
        composer: Composer,
        changed: Int,
    ) {
        (menuListContent as ComposableLambda)
            .invoke(items, state, onBackPressed, onEditClick, handler, composer, changed)
    }

    /** The same list with actions that the caller gives as callbacks. */
    fun MenuList(
        items: List<*>,
        state: MainMenuHeaderState,
        onBackPressed: ActionCallback,
        onEditClick: ActionCallback,
        handler: UiEventHandler,
        composer: Composer,
        changed: Int,
    ) {
        // Each ActionCallback is wrapped in a lambda so it fits the () -> Any? parameters of the
        // overload above, which this call resolves to.
        val back: () -> Any? = { onBackPressed.onAction() }
        val edit: () -> Any? = { onEditClick.onAction() }
        MenuList(items, state, back, edit, handler, composer, changed)
    }
}

/**
 * Used by the HeaderTitles overload below, which always passes a non-null spacing, so the gap
 * after the name is always added when a username is shown.
 */
private val headerTitlesContent: @Composable (MainMenuHeaderState, TextStyle, TextStyle, Dp?) -> Unit =
    { state, titleStyle, subtitleStyle, spacing -> HeaderTitles(state, titleStyle, subtitleStyle, spacing) }

/**
 * The header titles, called the way the compiled screen lambdas call composables: with the
 * composer and the changed flags last; [spacing] is the space after the first title.
 */
@Suppress("UNCHECKED_CAST")
fun HeaderTitles(
    state: MainMenuHeaderState,
    titleStyle: TextStyle,
    subtitleStyle: TextStyle,
    spacing: Dp,
    composer: Composer,
    changed: Int,
) {
    (headerTitlesContent as ComposableLambda)
        .invoke(state, titleStyle, subtitleStyle, spacing, composer, changed)
}
