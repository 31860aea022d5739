package app.dispatch.callhistory

import account.AccountRegistry
import account.ActiveAccountHolder
import android.app.Dialog
import android.content.Intent
import android.view.View
import app.calls2.CallChannel
import app.contacts.ChannelUser
import app.contacts.Contact
import app.deeplink.DeepLinkHandler
import app.ui.AppController
import app.ui.TalkStartReason
import com.seldezo.ui.ChannelMessagesViewModel
import com.seldezo.ui.ChatViewModel
import com.seldezo.ui.ContactMessagesViewModel
import com.seldezo.ui.HistoryPanelController
import com.seldezo.ui.ImageSourceType
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.SendAlertActivity
import com.seldezo.ui.TextFormatter
import config.AlertConfig
import config.FirebaseConfig
import core.SignInManager
import historycleanup.HistoryCleaner

/**
 * The history panel of the dispatch call history screen: it shows the history of one dispatch
 * call's channel, and the screen drives it through its lifecycle.
 */
class DispatchHistoryDialogHelper(
    private val call: CallChannel,
    parentActivity: SeldezoActivity,
    dynamicLinkHandler: DeepLinkHandler,
    viewModel: ChatViewModel,
    pinnedMessagesViewModel: ChannelMessagesViewModel,
    messageIndicatorsViewModel: ContactMessagesViewModel,
    uiManager: AppController,
    textResolver: TextFormatter,
    config: AlertConfig,
    accounts: AccountRegistry,
    historyRetentionIntegration: HistoryCleaner,
    firebaseConfig: FirebaseConfig,
    activeAccount: ActiveAccountHolder,
    displayNames: app.ui.ContactNameFormatter,
    signInManager: SignInManager
) : HistoryPanelController(
    parentActivity,
    dynamicLinkHandler,
    viewModel,
    messageIndicatorsViewModel,
    pinnedMessagesViewModel,
    uiManager,
    textResolver,
    config,
    accounts,
    historyRetentionIntegration,
    firebaseConfig,
    activeAccount,
    displayNames,
    signInManager
) {

    /** Binds the panel to the history view of the screen. */
    fun bindView(view: View) = attach(view)

    /** Points the chat at the call's channel, which loads its history. */
    fun reloadHistory() = onContactChanged()

    /** Resets the texting state and starts following the screen's layout. */
    fun attachLayoutListener() = onShown()

    fun onVisibilityChanged(visible: Boolean) = setPanelActive(visible)

    fun setActive(active: Boolean) = setPanelActive(active)

    fun releaseViews() = detach()

    fun clearInput() = clearTexting()

    override fun onKeyboardFocusChanged(focused: Boolean) {
        viewModel.textingFocused = focused
    }

    /** Never compact: the screen's header names the call, and its panel shows the playback bar. */
    override fun isCompactMode(): Boolean = false

    override fun getCurrentContact(): Contact? = call

    override fun isVisibleToUser(): Boolean = active && !parentActivity.isFinishing

    override fun trackDialog(dialog: Dialog?) {
        parentActivity.dialog = dialog
    }

    override fun onPlusButtonClick(view: View) {
        parentActivity.sendWithCheck(call, ImageSourceType.BROWSE_AND_CAMERA, null, null, 0)
    }

    /** Opens the alert screen for the call's channel, as a confirmed alert does elsewhere. */
    override fun onAlertButtonClick(view: View) {
        val alert = Intent(parentActivity, SendAlertActivity::class.java).putExtra("com.seldezo.id", call.getId())
        parentActivity.startActivityInternal(alert, null)
    }

    override fun onImageButtonClick(view: View) {
        parentActivity.sendWithCheck(call, ImageSourceType.CAMERA, null, null, 0)
    }

    override fun onImageButtonLongClick(view: View): Boolean {
        parentActivity.sendWithCheck(call, ImageSourceType.BROWSE, null, null, 0)
        return true
    }

    override fun onLocationButtonClick(view: View) {
        parentActivity.sendLocation(call)
    }
    // The panel fills its own screen: it is shown while the screen is, and hiding it closes the
    // screen.

    override fun getAnchor(): Contact? = call

    /** No single channel user is picked out on this screen. */
    override fun getSettings(): ChannelUser? = null

    /** The start of the call that the history is about, or 0 when the channel has none now. */
    override fun getStartTime(): Long = call.getCallState()?.getFirstCall()?.getStartTime() ?: 0L

    override fun getSubtitle(): String? = call.getDisplayName()

    override fun hide() {
        parentActivity.finish()
    }

    override fun isDismissible(): Boolean = true

    override fun isExpanded(): Boolean = isShowing()

    override fun isShowing(): Boolean = !parentActivity.isFinishing

    override fun onBackPressed() = hide()

    override fun onDialogDismissed(dialog: Dialog?) {
        if (parentActivity.dialog === dialog) {
            parentActivity.dialog = null
        }
    }

    override fun onDialogShown(dialog: Dialog) = trackDialog(dialog)

    override fun refresh() = updateToolbar()

    /** Always full screen: there is no collapsed state to switch to. */
    override fun setExpanded(expanded: Boolean) {
        if (!expanded) hide()
    }

    override fun canShowHistory(): Boolean = isShowing()

    /** A contact picked in the history opens its talk screen; null is the user's own entry. */
    override fun onContactSelected(contact: Contact?, username: String?) {
        contact ?: return
        uiManager.openTalkScreen(contact, null, null, TalkStartReason.None)
    }

    override fun openChannel(username: String?, channel: String?) {
        channel ?: return
        uiManager.openChannelConnection(channel)
    }
}
