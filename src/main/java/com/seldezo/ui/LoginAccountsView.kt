/*
 * Wires the MainActivity login accounts screen: two floating buttons (add account and QR sign-in),
 * a Compose list, and collectors. The collectors push the flows of the activity-scoped
 * AccountListViewModel and the bottom edge placeholder flows into the screen. All wiring runs once
 * in init. Later, an activity result with request code 0x10 becomes a viewModel.addAccount call,
 * and stop() drops the held references.
 */
package com.seldezo.ui

import account.TokenType
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import app.clock.IntentUtils
import app.imagecache.StatusColor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import resources.R
import app.session.ChatSession
import app.util2.AppHelpers

class LoginAccountsView(
    app: MainActivity,
    group: ViewGroup,
    client: ChatSession,
    bottomEdgePlaceholderHidden: StateFlow<Boolean>,
    bottomEdgePlaceholderHeight: MutableStateFlow<Int>
) : FeatureBase(app, group, client) {

    @JvmField var loginAddButton: ExtendedFloatingActionButton? = null

    @JvmField var loginQrButton: ExtendedFloatingActionButton? = null

    /** The screen's root view, in which the bottom edge placeholder is looked up. */
    val root: View? = group

    @JvmField val viewModel: AccountListViewModel

    init {
        // Each findViewById is forced with !!, so a layout lacking login_buttons, login_add,
        // login_qr or login_accounts throws during construction.
        val buttonParent = group.findViewById<View>(R.id.login_buttons)!!

        val dimensionPixelSize = app.getResources().getDimensionPixelSize(R.dimen.actionbar_icon_size)

        val loginAdd = buttonParent.findViewById<ExtendedFloatingActionButton>(R.id.login_add)!!

        val white = StatusColor.WHITE

        val addDrawable = com.google.android.material.sidesheet.a_2.q("ic_add_lg", white, dimensionPixelSize, 0, true)

        loginAdd.setIcon(addDrawable)

        loginAdd.setOnClickListener(ActivityClickListener(this, 8))

        loginAddButton = loginAdd

        val loginQr = buttonParent.findViewById<ExtendedFloatingActionButton>(R.id.login_qr)!!

        val qrDrawable = com.google.android.material.sidesheet.a_2.q("ic_qrcode_lg", white, dimensionPixelSize, 0, true)

        loginQr.setIcon(qrDrawable)

        // The QR button starts collapsed to its icon, while the add button is left as the layout
        // sets it.
        loginQr.setExtended(false)

        loginQr.setOnClickListener(ActionClickListener2(app, 1))

        loginQrButton = loginQr

        // Scoped to the activity, so the same AccountListViewModel instance is shared with
        // anything else that asks through this activity, and it outlives configuration changes.
        viewModel = ViewModelProvider(app).get(AccountListViewModel::class.java)

        // Four view model flows are collected through the activity: uiState and viewState feed
        // this view, while progressText and busy feed the activity.
        AppHelpers.launchCollectForActivity(app, viewModel.uiState, ViewStateCollector(this, 0))

        val nk = MainActivityCollector(app, 0)
        AppHelpers.launchCollectForActivity(app, viewModel.progressText, nk)

        val nk3 = ViewStateCollector(this, 1)
        AppHelpers.launchCollectForActivity(app, viewModel.viewState, nk3)

        val nk5 = MainActivityCollector(app, 1)
        AppHelpers.launchCollectForActivity(app, viewModel.busy, nk5)

        val composeView = group.findViewById<ComposeView>(R.id.login_accounts)!!
        composeView.setContent { ChannelListContent(this).invoke(currentComposer, 0) }

        AppHelpers.launchCollectForActivity(app, bottomEdgePlaceholderHidden, BottomEdgeBinder(this, 0))
        AppHelpers.launchCollectForActivity(app, bottomEdgePlaceholderHeight, BottomEdgeBinder(this, 1))
    }

    override fun bindView() {
    }

    override fun setLoading(p0: Boolean) {
    }

    override fun isEnabledByDefault(): Boolean {
        // While the view model is adding an account, the screen is not enabled by default.
        return !viewModel.addingAccount
    }

    override fun handleActivityResult(requestCode: Int, intent: Intent?): Boolean {
        if (requestCode == 0x10 && intent != null) {
            // Returns false once stop() has cleared account, so a result arriving after stop is
            // not consumed.
            if ((account as MainActivity?) == null) {
                return false
            }

            val signInMethod = intent.getStringExtra("signInMethod")
            val networkUrl = intent.getStringExtra("com.seldezo.networkUrl")
            val username = intent.getStringExtra("username")
            val password = intent.getStringExtra("password")
            val token = intent.getStringExtra("token")
            // tokenType is required: a missing extra throws here. The string extras may be null
            // and are passed on as they are.
            val tokenType = IntentUtils.getSerializableExtraCompat(intent, "tokenType", TokenType::class.java)!! as TokenType

            viewModel.addAccount(signInMethod, networkUrl, username, password, token, tokenType)
            return true
        }
        return false
    }

    override fun refresh() {
    }

    override fun start() {
        viewModel.analytics.trackScreen("Accounts")
    }

    override fun stop() {
        // Clears the held activity and button references; after this, handleActivityResult returns
        // false for request 0x10.
        account = null
        customizations = null
        loginAddButton = null
        loginQrButton = null
    }

    override fun release() {
        if (isEncryptionEnabled()) {
            viewModel.analytics.trackScreen("Accounts")
        }
    }
}
