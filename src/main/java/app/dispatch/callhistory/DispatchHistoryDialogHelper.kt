package app.dispatch.callhistory

import account.AccountRegistry
import account.ActiveAccountHolder
import android.app.Dialog
import android.content.Intent
import android.view.View
import app.calls2.CallChannel
import app.clock.IntentUtils
import app.contacts.Contact
import app.deeplink.DeepLinkHandler
import app.ui.AppController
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
import core.DisplayNameProvider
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
    displayNames: DisplayNameProvider,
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

    /** The screen is compact on phones, where it has no room beside the history. */
    override fun isCompactMode(): Boolean = !IntentUtils.isLargeScreen(parentActivity)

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
}
