/*
 * Collects small function objects and composable-content builders for the channel and in-app
 * purchase screens. ChannelActions sends channel info for one channel name to a callback.
 * SourceResolver turns the active account's confirmation and an optional source state into a
 * SourceResult. Each remaining top-level function returns a composable lambda for a screen, dialog
 * or button. Several of these lambdas wrap their content in ThemeColors.AppTheme, using a context
 * from IntentUtils.getContext.
 */
package app.channelflow

import android.content.Context
import android.content.res.Configuration
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import app.account3.AccountSupplier
import app.bralalia.ConsoleLinkScreen
import app.aso.LinkSentDialogData
import app.channels.ChannelManagementRepository
import app.clock.IntentUtils
import app.bralalia.AsoManageScreen
import app.bralalia.AsoManageTabContent
import app.bralalia.SubscriptionTiersPage
import app.elements.BasicElement
import app.elements.Element
import app.iap.ChangeFragmentContent
import app.iap3.ActiveState
import app.iap3.ClosedState
import app.iap3.EmptyState
import app.iap3.IapEvent
import app.iap3.LabeledState
import app.iap3.OpenState
import app.iap3.PendingState
import app.iap3.SourceAllowed
import app.iap3.SourceLabel
import app.iap3.SourceMissing
import app.iap3.SourceNeeded
import app.iap3.SourceResult
import app.iap3.SourceState
import app.origin.SourceOrigin
import app.paywall.IapViewModelContract
import app.plan.ui.ButtonLabel
import app.iap3.ConfirmationToast
import com.seldezo.ui.iap.view.IapManageChangeFragment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import onboarding.IntroComposables
import onboarding.ScreenContent
import theme.ThemeColors

/**
 * Used as a plain function that takes a channel name and a callback. Each call launches a separate
 * coroutine in a scope built from the given dispatcher, so overlapping calls run independently.
 */
class ChannelActions(
    private val channelManagement: ChannelManagementRepository,
    dispatcher: CoroutineDispatcher
) : (String, (Any?) -> Unit) -> Unit {
    private val scope = CoroutineScope(dispatcher)

    override fun invoke(channel: String, callback: (Any?) -> Unit) {
        scope.launch {
            // The channel is passed as a one-element list. Every value the repository flow emits
            // reaches the callback in order, until that flow completes.
            channelManagement.getChannelsInfo(listOf(channel)).collect { callback(it) }
        }
    }
}

class SourceResolver(
    private val manager: ConfirmationToast,
    private val getActiveAccount: AccountSupplier
) : (SourceState?, SourceOrigin) -> SourceResult {
    /**
     * With no active account the result is IapEvent, and the state is never looked at. With a null
     * state, confirmation alone decides: a confirmed account gets SourceAllowed, and an
     * unconfirmed one gets SourceNeeded carrying the origin.
     */
    override fun invoke(state: SourceState?, source: SourceOrigin): SourceResult {
        val account = getActiveAccount.invoke() ?: return IapEvent
        val confirmed = manager.isConfirmed(account)
        if (state == null) {
            return if (confirmed) SourceAllowed else SourceNeeded(source)
        }
        // An empty label is treated the same as EmptyState and gives SourceMissing. Pending,
        // active and closed states all give IapEvent.
        return when (state) {
            is LabeledState -> if (state.label.isNotEmpty()) SourceLabel(state.label) else SourceMissing
            is PendingState, is ActiveState, is ClosedState -> IapEvent
            is EmptyState -> SourceMissing
            is OpenState -> SourceAllowed
        }
    }
}

/**
 * Clicking the button calls dismiss on the view model. The button text comes from the given label
 * state.
 */
fun viewModelButton(viewModel: IapViewModelContract, label: State<*>): @Composable () -> Unit = {
    TextButton(onClick = { viewModel.dismiss() }) {
        ButtonLabel(label, 0)
    }
}

fun iapManageChangeContent(view: ComposeView, fragment: IapManageChangeFragment): @Composable () -> Unit = {
    val context = view.context
    ThemeColors.AppTheme(IntentUtils.getContext(context)) {
        ChangeFragmentContent(fragment)
    }
}

/**
 * The screen content fades between ConsoleLinkScreen values. The dialog shows only while dialog
 * holds a value. Dismissing it sets the value back to null, which removes the dialog on the next
 * recomposition.
 */
fun consoleLinkContent(
    screen: ConsoleLinkScreen,
    dialog: MutableState<LinkSentDialogData?>
): @Composable () -> Unit = {
    val transitionSpec: AnimatedContentTransitionScope<ConsoleLinkScreen>.() -> ContentTransform =
        remember { { fadeIn() togetherWith fadeOut() } }
    AnimatedContent(
        targetState = screen,
        transitionSpec = transitionSpec,
        content = { target -> IntroComposables.introScreenContent.invoke(this, target, currentComposer, 0) }
    )
    if (dialog.value != null) {
        val onDismiss = remember { { dialog.value = null } }
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {},
            title = {},
            text = {}
        )
    }
}

/**
 * Matching is by equality and depends on order: (a, b) matches, but (b, a) matches only if a
 * equals b.
 */
fun pairMatcher(a: BasicElement, b: BasicElement): (Element, Element) -> Boolean = { first, second ->
    first == a && second == b
}

fun asoManageContent(context: Context, tab: AsoManageTabContent): @Composable () -> Unit = {
    val isPortrait = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
    // Recreate the content when the orientation changes
    key(isPortrait) {
        ThemeColors.AppTheme(IntentUtils.getContext(context)) {
            // The screen gets the same orientation flag that drives the key above, so its layout
            // and the recreation of its state always agree.
            AsoManageScreen(isPortrait, tab)
        }
    }
}

fun subscriptionTiersContent(context: Context, page: SubscriptionTiersPage): @Composable () -> Unit = {
    ThemeColors.AppTheme(IntentUtils.getContext(context)) {
        ScreenContent(page, 1).invoke(currentComposer, 0)
    }
}

/**
 * onClick is remembered for each state instance. Clicking sets that state's value to null.
 */
fun clearStateButton(state: MutableState<Any?>, label: State<*>): @Composable () -> Unit = {
    val onClick = remember(state) { { state.value = null } }
    TextButton(onClick = onClick) {
        ButtonLabel(label, 2)
    }
}
