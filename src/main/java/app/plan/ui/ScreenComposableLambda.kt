// updateChangedFlags is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.plan.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import app.channel.management.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.bluetoothpairing.BluetoothDiscoveryAction
import app.channel.management.Content
import app.chat.filter.BranchingEventHandler
import app.list.ItemList
import app.mainmenu.HeaderTitles
import app.mainmenu.MainMenuHeaderState
import app.paywall.IapViewModelContract
import app.paywall.UserType
import app.sections.ThreeSectionLayout
import app.sections.showCtaButtons
import app.tabs.showTabGrid
import app.ui.UiManager
import app.upgrade.ActionLambda
import bluetooth.discovery.EnabledState
import com.seldezo.ui.ListContent
import java.io.Serializable
import ui.model.ActionPanelCta

/**
 * Stores four untyped arguments plus changed flags for one of nine composable screens, chosen by
 * tag in invoke. The fields are typed Any so one holder fits every screen, and each branch casts
 * them back.
 */
class ScreenComposableLambda : Function2<Composer, Int, Unit> {

    /**
     * Tag values 0 to 7 select a named screen, and any other value, negative ones included, falls
     * through to Content.
     */
    @JvmField val tag: Int
    @JvmField val primary: Any
    @JvmField val secondary: Any
    /**
     * onPrimary and onSecondary are only names: some branches read them as strings, text styles, a
     * Dp or composable lambdas rather than callbacks.
     */
    @JvmField val onPrimary: Any
    @JvmField val onSecondary: Any
    @JvmField val changed: Int

    /**
     * Requires a Serializable second argument and two Function1 values, which suits tags 2 and 7,
     * whose secondary is a String or an ArrayList. Other tags use the untyped constructor.
     */
    constructor(
        primary: Any,
        secondary: Serializable,
        onPrimary: Function1<*, *>,
        onSecondary: Function1<*, *>,
        changed: Int,
        tag: Int,
    ) {
        this.tag = tag
        this.primary = primary
        this.secondary = secondary
        this.onPrimary = onPrimary
        this.onSecondary = onSecondary
        this.changed = changed
    }

    // Note the argument order: the third argument is stored in onSecondary, the fourth in onPrimary.
    constructor(primary: Any, secondary: Any, onSecondary: Any, onPrimary: Any, changed: Int, tag: Int) {
        this.tag = tag
        this.primary = primary
        this.secondary = secondary
        this.onSecondary = onSecondary
        this.onPrimary = onPrimary
        this.changed = changed
    }

    /**
     * The force argument is not read. Every branch sets bit 0 of the stored changed value before
     * updateChangedFlags, so 0 becomes 1 and 8 becomes 9. A field holding the wrong type for its
     * tag throws ClassCastException when composed.
     */
    override fun invoke(composer: Composer, force: Int) {
        when (tag) {
            // Tag 0 reads onSecondary as the UiManager and onPrimary as the email callback.
            0 -> SignUpScreen(
                modifier = primary as Modifier,
                viewModel = secondary as IapViewModelContract,
                uiManager = onSecondary as UiManager,
                onEmailChange = onPrimary as Function1<in String, Unit>,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
            )
            // Tag 1 takes the terms text from onSecondary and the click handler, which receives a
            // String, from onPrimary.
            1 -> TermsOfService(
                modifier = primary as Modifier,
                viewState = secondary as UserType,
                termsOfServiceText = onSecondary as AnnotatedString,
                onTermsClick = onPrimary as Function1<in String, Unit>,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
            )
            // Tag 2 wires onPrimary to clicks and onSecondary to long clicks, and each one
            // receives the item index.
            2 -> ListContent(
                state = primary as List<*>,
                searchQuery = secondary as String,
                onClickIndex = onPrimary as Function1<in Int, Unit>,
                onLongClickIndex = onSecondary as Function1<in Int, Unit>,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
            )
            // Tag 3 carries no callbacks: both text styles and the Dp spacing travel in the
            // callback-named fields.
            3 -> HeaderTitles(
                state = primary as MainMenuHeaderState,
                titleStyle = secondary as TextStyle,
                subtitleStyle = onSecondary as TextStyle,
                spacing = onPrimary as Dp,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
            )
            // Tag 4 reads secondary and onSecondary as two ActionPanelCta values and onPrimary as
            // the label text.
            4 -> showCtaButtons(
                modifier = primary as Modifier,
                primaryCta = secondary as ActionPanelCta,
                ctaState = onSecondary as ActionPanelCta,
                label = onPrimary as String,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
            )
            // Tag 5 maps secondary, onSecondary and onPrimary to the image, middle and footer
            // slots, in that order.
            5 -> ThreeSectionLayout(
                modifier = primary as Modifier,
                imageContent = secondary as ComposableLambda,
                middleContent = onSecondary as ComposableLambda,
                footerContent = onPrimary as ComposableLambda,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
            )
            // Tag 6 reads onSecondary as the discovery action and onPrimary as the ActionLambda.
            6 -> ItemList(
                enabledState = primary as EnabledState,
                eventHandler = secondary as BranchingEventHandler,
                discoveryAction = onSecondary as BluetoothDiscoveryAction,
                action = onPrimary as ActionLambda,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
            )
            // Tag 7 passes onPrimary as filterItem and onSecondary as onFilterItemChange, and
            // secondary must be an ArrayList, not just any List. The fallback Content reads
            // secondary and onSecondary as strings and onPrimary as a no-argument callback.
            7 -> showTabGrid(
                selected = primary as State<*>,
                screens = secondary as ArrayList<*>,
                filterItem = onPrimary as Function1<in String, Unit>,
                onFilterItemChange = onSecondary as Function1<in String, Unit>,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
            )
            else -> Content(
                modifier = primary as Modifier,
                content = secondary as String,
                onDescription = onSecondary as String,
                onContentChange = onPrimary as Function0<Unit>,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
            )
        }
    }
}
