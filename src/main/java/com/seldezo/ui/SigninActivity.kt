/*
 * Runs the sign-in screen. It inflates a flipper that holds a form page and a list page, wires
 * listeners and view-model flows to them, and fills the form from the launching intent. onCreate
 * builds uiState, attaches signinController and gets the view model before it touches any view.
 * applyIntent then sets adding or editing mode, credentials and the network, and
 * updateViewVisibility works out which fields show from addingAccount, meshEnabled, meshExtra and
 * uiState.autoSignIn. Sign-in goes through onSignInClicked, while back, home and account selection
 * go through handleBackPressed and updateNavigation, which pick the controller page and then
 * refresh the menu and title.
 */
package com.seldezo.ui

import app.analytics.AnalyticsSink
import app.account.Account
import account.AccountType
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.auth.SignInContext
import app.auth.SignInMethod
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import app.ui.AccountDomains
import app.ui.AccountItem
import app.ui.AppServices
import app.ui.AccountServiceConfig
import app.ui.SavedServiceConfig
import app.ui.SsoSessionState
import dagger.hilt.android.AndroidEntryPoint
import defaults.DomainDefaults
import app.chat.ChatItem
import app.flags.FeatureFlags
import flows.FlowUtils
import app.brirafen.fragment.SignInSsoFragment
import app.imagecache.StatusColor
import javax.inject.Inject
import login.ResultHolder
import app.core.NetworkConfig
import app.photo.ImageUtils
import app.resources.AuthIds
import app.resources.Layouts
import app.resources.ViewIds
import app.session.AppComponents
import app.signin.PromoView
import sso.SigninController
import storage.SessionStore
import app.kotlin_result.AppUtils

@AndroidEntryPoint
open class SigninActivity : InjectedPerformMeshSigninActivity() {
    companion object {
        @JvmField
        val ssoProviderNames: Array<String> = arrayOf("okta", "azure")
        /**
         * Each retailer list holds lowercase spelling variants of one network name; the stage and
         * beta lists repeat the same variants with a " stage" or " beta" suffix.
         */
        @JvmField
        val retailerNetworkNames: Array<String> = arrayOf("zed's", "zeds", "zed's mart", "zedsmart", "zeds mart")
        @JvmField
        val retailerStageNetworkNames: Array<String> = arrayOf("zed's stage", "zeds stage", "zed's mart stage", "zedsmart stage", "zeds mart stage")
        @JvmField
        val retailerBetaNetworkNames: Array<String> = arrayOf("zed's beta", "zeds beta", "zed's mart beta", "zedsmart beta", "zeds mart beta")

        /** The four sets above under the names the SSO id dialog checks them by, in its order. */
        val accountSsoIds: Array<String> get() = ssoProviderNames
        /**
         * These getters return the same array instances, not copies, so anything written into them
         * also changes the lists above.
         */
        val primarySsoIds: Array<String> get() = retailerNetworkNames
        val secondarySsoIds: Array<String> get() = retailerStageNetworkNames
        val tertiarySsoIds: Array<String> get() = retailerBetaNetworkNames
    }

    /**
     * Null until onCreate gets it from ViewModelProvider; most methods dereference it with !!, so
     * they must not run before that or after creation failed.
     */
    @JvmField var viewModel: SsoLoginViewModel? = null
    /**
     * Rebuilt by onCreate and applyIntent from connectivity, customizations, the session store and
     * a config source; read for offline, connected, autoSignIn and displayName.
     */
    private var uiState: SsoSessionState? = null
    /**
     * Set from the intent's "mesh" extra. It gates the network field in updateViewVisibility and
     * the network check in onSignInClicked.
     */
    var meshEnabled: Boolean = false
    /**
     * The intent's "mesh" extra as given; only applyIntent writes it. When true it hides the work
     * check box and, for a new account, selects the saved customization rather than the default
     * one.
     */
    private var meshExtra: Boolean = false
    /**
     * Child 0 is the form page and child 1 the list page that listView points to.
     */
    private var loginFlipper: ViewFlipper? = null
    private var usernameInputLayout: TextInputLayout? = null
    private var usernameEditText: EditText? = null
    private var passwordInputLayout: TextInputLayout? = null
    var passwordEditText: EditText? = null
    private var seldezoWorkCheckBox: CompoundButton? = null
    private var networkInputLayout: TextInputLayout? = null
    private var networkEditText: EditText? = null
    private var scanQrButton: MaterialButton? = null
    private var errorText: TextView? = null
    private var forgotPasswordWrapper: View? = null
    private var forgotPasswordButton: Button? = null
    private var signInButton: Button? = null
    @JvmField var ssoSignInButton: Button? = null
    @JvmField var signInOtherButton: Button? = null
    private var seldezoWorkNetworkView: View? = null
    private var networkConfiguredView: View? = null
    private var networkConfiguredLabel: TextView? = null
    private var networkConfiguredValue: TextView? = null
    private var listView: ListViewEx? = null
    private var spanHandler: SpanClickHandler? = null
    /**
     * Kept so that onDestroy can remove this same watcher from the password field.
     */
    private var textWatcher: TextChangeListener? = null
    /** The SSO sign-in fragment, added once when the sign-in options offer SSO. */
    var ssoFragment: SignInSsoFragment? = null
    /**
     * Set in onCreate from uiState.connected or the mesh extra; updateViewVisibility declares a
     * local of the same name and does not write this field.
     */
    var showMesh: Boolean = false
    /**
     * applyCredentials saves this flag, clears it while it sets the field texts, then restores it.
     */
    @JvmField var suppressTextChanges: Boolean = false
    /**
     * Code -1 means no error; updateErrorText shows the message, or a text looked up by code when
     * the message is empty.
     */
    @JvmField val errorState = ResultHolder()
    @Inject
    @JvmField
    var signinController: SigninController? = null
    @Inject
    @JvmField
    var promoViewProvider: Provider2<PromoView?>? = null
    @Inject
    @JvmField
    var sessionStore: SessionStore? = null

    /**
     * Non-null while an account pick is pending: showAccounts sets it, handleBackPressed clears
     * it, and updateNavigation and Options test it.
     */
    @JvmField var pendingSelections: List<*>? = null
    /** The accounts, as the injector hands them in (see accountManagerProvider). */
    val accountRegistryProvider get() = accountManagerProvider
    /** The names that the SSO id dialog uses: the view model, the SSO sign-in, its providers and the strings. */
    val signinModel: SsoLoginViewModel get() = viewModel!!
    val ssoLauncher: SigninController get() = signinController!!
    /**
     * Builds a new SsoProviders from the current account manager on every get.
     */
    val ssoProviders: Provider2<SsoProviders> get() = Provider2 { SsoProviders(accountManagerProvider.get()) }
    val languageManager get() = AppServices.languageManager

    /**
     * Returns null before onCreate sets the view model or when creating it failed.
     */
    override fun getViewModel(): BaseViewModel? = viewModel

    /**
     * suppressTextChanges is false during the setText calls, so the text listeners see these
     * edits; the caller's value is put back afterwards. The username is selected so that typing
     * replaces it.
     */
    override fun applyCredentials(username: String?, password: String?, network: String?) {
        val oldValue = suppressTextChanges
        suppressTextChanges = false
        usernameEditText!!.setText(username ?: "")
        usernameEditText!!.selectAll()
        // The stored password is only shown as a fixed-length mask.
        passwordEditText!!.setText(if (password == null) "" else "          ")
        networkEditText!!.setText(network ?: "")
        suppressTextChanges = oldValue
    }

    override fun isAccountsActivity(): Boolean = true

    /**
     * Finishes only when handleBackPressed did not consume the action.
     */
    override fun finishActivity() {
        if (!handleBackPressed()) {
            super.finishActivity()
        }
    }

    /**
     * The up arrow follows uiState.offline, so uiState must already be built.
     */
    override fun showHomeUp() {
        setNavigationUp(uiState!!.offline)
    }

    /**
     * The same overscroll from uiManager is applied to both the top and the bottom of the list.
     */
    override fun onThemeChanged() {
        val overscroll = uiManager.getListOverscroll()
        listView!!.setBaseTopOverscroll(overscroll)
        listView!!.setBaseBottomOverscroll(overscroll)
    }

    /**
     * Base handling runs first; the rest is skipped while the checked static value is null.
     */
    override fun handleEvent(event: ChatItem) {
        super.handleEvent(event)
        if (kotlin.reflect.d0_2.h == null) {
            return
        }
        // Events of type 127 re-run onAppBarShown, which reloads every label and the title.
        if (event!!.type == 127) {
            onAppBarShown()
        }
        // A sign-in that failed (an account event with an error) shows its error on the form.
        if (event is app.chat.AccountError && event.errorCode != -1) {
            SigninResultConsumer(this, 0).accept(event)
        }
    }

    /**
     * Re-reads every label from the language manager, so each call picks up the current strings;
     * onCreate, onResume and type-127 events call it. It ends by invalidating the menu.
     */
    override fun onAppBarShown() {
        val languageManager = AppServices.languageManager

        updateTitle()
        usernameInputLayout!!.hint = languageManager.getString("login_username_label")
        passwordInputLayout!!.hint = languageManager.getString("login_password_label")
        seldezoWorkCheckBox!!.text = languageManager.getString("login_atwork")

        // One string serves both as the network input hint and as the label of the
        // configured-network row.
        val label = languageManager.getString("login_network_label")
        networkInputLayout!!.hint = label
        networkConfiguredLabel!!.text = label

        // Reset first, so the info view ends up hidden unless a promo view exists and a new
        // handler is made for it.
        spanHandler = null
        val infoView = findViewById<TextView>(ViewIds.login_upsell_info)!!
        val promoView = promoViewProvider!!.get()
        if (promoView != null) {
            spanHandler = SpanClickHandler(3, this, promoView)
            val campaignId = promoView.campaignId
            val actionLabel = promoView.actionLabel
            val handler = spanHandler
            if (infoView != null) {
                // Builds the info text from the promo's campaign text, the "%link%" token, its
                // action label and the span handler.
                infoView.text = ClickableTextHelper.clickifyPhrase(campaignId, "%link%", actionLabel, handler, true)
                ClickableTextHelper.styleClickableView(infoView, false)
            }
        }
        // Visible only when a promo view produced a span handler in this call.
        infoView.visibility = if (spanHandler == null) View.GONE else View.VISIBLE
        forgotPasswordButton!!.text = languageManager.getString("login_forgot_password")
        signInButton!!.text = languageManager.getString("login_sign_in")
        scanQrButton!!.text = languageManager.getString("login_scan_qr_code")
        ssoSignInButton!!.text = languageManager.getString("login_continue_with_sso")
        signInOtherButton!!.text = languageManager.getString("login_sign_in_with_sso")
        updateErrorText()
        // Trigger menu update.
        supportInvalidateOptionsMenu()
    }

    /**
     * The order matters: uiState and the controller come first, then the view model, then view
     * lookup, then listeners. Any failure before the listeners logs the error and finishes the
     * activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // uiState is built before any view exists because showHomeUp and updateViewVisibility,
        // reached through applyIntent, read it.
        val connectivityState = accountSupplierProvider.get().invoke()
        val customizations = AppServices.customizationsProvider.get()
        uiState = SsoSessionState(connectivityState, customizations, sessionStore, SavedServiceConfig)
        signinController!!.attach(this)
        // If the view model can't be made, the activity logs, finishes and returns before it
        // inflates anything.
        try {
            viewModel = ViewModelProvider(this).get(SsoLoginViewModel::class.java)
        } catch (t: Throwable) {
            logger.logError("(SIGN IN UI) Failed to create SignInActivityViewModel", t)
            finish()
            return
        }
        val view: View
        try {
            // Inflated without a parent; setContentView comes later, after applyIntent has filled
            // the fields.
            view = layoutInflater.inflate(Layouts.activity_signin, null)
            loginFlipper = view.findViewById(ViewIds.login_flipper)
            // The form page; every form control is looked up under it.
            val page = loginFlipper!!.getChildAt(0)
            listView = loginFlipper!!.getChildAt(1) as ListViewEx?
            val usernameLayout = page.findViewById<TextInputLayout>(ViewIds.login_username)
            usernameInputLayout = usernameLayout
            if (usernameLayout != null) {
                usernameEditText = usernameLayout.editText
                usernameInputLayout!!.clearFocus()
            }
            val passwordLayout = page.findViewById<TextInputLayout>(ViewIds.login_password)
            passwordInputLayout = passwordLayout
            if (passwordLayout != null) {
                passwordEditText = passwordLayout.editText
            }
            seldezoWorkCheckBox = page.findViewById(ViewIds.login_seldezo_work)
            seldezoWorkNetworkView = page.findViewById(ViewIds.login_seldezo_work_network)
            // A missing work-network view throws a NullPointerException here, which the catch
            // below handles just like the explicit check.
            networkInputLayout = seldezoWorkNetworkView!!.findViewById(ViewIds.login_network)
            networkEditText = networkInputLayout!!.editText
            networkConfiguredView = page.findViewById(ViewIds.login_network_configured)
            networkConfiguredLabel = networkConfiguredView!!.findViewById(ViewIds.login_network_configured_label)
            networkConfiguredValue = networkConfiguredView!!.findViewById(ViewIds.login_network_configured_value)
            errorText = page.findViewById(ViewIds.login_error)
            val wrapper = page.findViewById<View>(ViewIds.login_forgot_password_wrapper)
            forgotPasswordWrapper = wrapper
            if (wrapper != null) {
                forgotPasswordButton = wrapper.findViewById(ViewIds.login_forgot_password)
            }
            signInButton = page.findViewById(ViewIds.login_signin)
            ssoSignInButton = page.findViewById(ViewIds.login_continue_with_sso)
            signInOtherButton = page.findViewById(ViewIds.login_signin_with_other)
            val qrButton = page.findViewById<MaterialButton>(ViewIds.scan_qr_code_button)
            scanQrButton = qrButton
            // All required controls are checked at once; if any is missing, the exception goes to
            // the catch, which logs and finishes.
            if (loginFlipper == null || listView == null || usernameInputLayout == null || usernameEditText == null ||
                passwordInputLayout == null || passwordEditText == null || seldezoWorkCheckBox == null ||
                seldezoWorkNetworkView == null || networkInputLayout == null || networkEditText == null ||
                qrButton == null || networkConfiguredView == null || networkConfiguredLabel == null ||
                networkConfiguredValue == null || forgotPasswordWrapper == null || forgotPasswordButton == null ||
                errorText == null || signInButton == null || ssoSignInButton == null || signInOtherButton == null
            ) {
                throw Exception("can't find a control")
            }
        } catch (t: Throwable) {
            logger.logError("(SIGN IN UI) Can't start the sign in activity", t)
            finish()
            return
        }
        // The int argument tells apart the several SigninObserver and SigninClickListener
        // instances that share one class.
        viewModel!!.ssoEvents.observe(this, SigninObserver(this, 0))
        ssoSignInButton!!.setOnClickListener(SigninClickListener(this, 0))
        viewModel!!.otherEvents.observe(this, SigninObserver(this, 1))
        signInOtherButton!!.setOnClickListener(SigninClickListener(this, 1))
        loginFlipper!!.setEvents(SigninFlipperEvents(this))
        suppressTextChanges = false
        // Starts on the Seldezo form; false is the backAction flag that updateNavigation also
        // passes.
        signinController!!.showSeldezoSignIn(false)
        // The error text can hold links; LinkMovementMethod makes them respond to taps.
        errorText!!.linksClickable = true
        errorText!!.movementMethod = LinkMovementMethod.getInstance()
        // Plain text without suggestions.
        usernameEditText!!.inputType = 524289
        // The mesh field is wanted when already connected or when the intent asks for it.
        showMesh = uiState!!.connected || intent.getBooleanExtra("mesh", false)
        // Fills the fields before setContentView, so the first layout already shows the intent's
        // values.
        applyIntent(intent)
        setContentView(view)
        seldezoWorkCheckBox!!.setOnCheckedChangeListener(CheckedChangeHandler(this, 5))
        val editorActionHandler = EditorActionHandler(this, 8)
        // Usernames are capped at 64 characters.
        usernameEditText!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(64))
        // One editor action handler serves both fields that can end the form.
        passwordEditText!!.setOnEditorActionListener(editorActionHandler)
        networkEditText!!.setOnEditorActionListener(editorActionHandler)
        scanQrButton!!.icon = com.google.android.material.sidesheet.a_2.q("ic_qrcode", StatusColor.WHITE, 0, 0, true)
        scanQrButton!!.setOnClickListener(SigninClickListener(this, 2))
        forgotPasswordButton!!.setOnClickListener(SigninClickListener(this, 3))
        signInButton!!.setOnClickListener(SigninClickListener(this, 4))
        passwordEditText!!.setOnFocusChangeListener(FocusChangeHandler(this, 3))
        val watcher = TextChangeListener(this, 0)
        textWatcher = watcher
        passwordEditText!!.addTextChangedListener(watcher)
        usernameEditText!!.inputType = 524289
        listView!!.setOnItemClickListener(ItemClickHandler(this, 12))
        // Labels, theme and navigation are applied only after every listener is in place, so the
        // controller page and title start out consistent.
        onAppBarShown()
        onThemeChanged()
        updateNavigation(false)
        // errorState was just set by applyIntent; for code 50 the password field gets focus after
        // the delay in focusFieldDelayed.
        if (errorState.code == 50) {
            focusFieldDelayed(passwordEditText)
        }
        val promoView = promoViewProvider!!.get()
        if (promoView != null) {
            promoView.refresh(false)
        }
        // The three view-model flows are collected with this activity as owner, each by its own
        // SigninFlowCollector index.
        FlowUtils.collect(viewModel!!.signInProgress, this, SigninFlowCollector(this, 0))
        FlowUtils.collect(viewModel!!.signInErrors, this, SigninFlowCollector(this, 1))
        FlowUtils.collect(viewModel!!.signInResults, this, SigninFlowCollector(this, 2))
    }

    /**
     * A reused activity reloads mode, fields and error from the new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        applyIntent(intent)
    }

    /**
     * Home acts like back: when nothing consumes it, the activity finishes and hides the keyboard.
     * Other items go to handleMenuItem.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (!handleBackPressed()) {
                finish()
                AppUtils.hideKeyboardFromActivity(this)
            }
            return true
        }
        return handleMenuItem(item.itemId)
    }

    /**
     * The keyboard is hidden only when the pause ends the activity.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            AppUtils.hideKeyboardFromActivity(this)
        }
    }

    /**
     * The menu is rebuilt on every prepare, since onCreateOptionsMenu inflates nothing. If
     * inflation fails, an empty menu is still reported as shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        val inflater = menuInflater
        try {
            inflater.inflate(AuthIds.signin, menu)
        } catch (t: Throwable) {
            logger.logError("(SIGN IN UI) Can't inflate base options menu", t)
            return true
        }

        val languageManager = AppServices.languageManager
        ViewUtils.findMenuItem(menu, ViewIds.menu_options)?.let {
            it.isVisible = true
            it.setShowAsAction(0)
            it.title = languageManager.getString("menu_options")
        }

        // The developer item shows when profiles were reset or the debug-menu flag is on.
        var developerMenuVisible =
            AppComponents.profilesReset ||
            FeatureFlags.debugMenu.get()
        ViewUtils.findMenuItem(menu, ViewIds.menu_developer)?.let {
            it.isVisible = developerMenuVisible
            it.setShowAsAction(0)
            // This title is a literal, not a language-manager string.
            it.title = "Developer"
        }

        ViewUtils.findMenuItem(menu, ViewIds.menu_exit)?.let {
            it.isVisible = true
            it.setShowAsAction(0)
            it.title = languageManager.getString("menu_exit")
        }

        return true
    }

    /**
     * Each resume reports the screen name "Login" to analytics and reloads the labels.
     */
    override fun onResume() {
        super.onResume()
        (AppServices.analyticsProvider.get() as AnalyticsSink).onNameChanged("Login")
        onAppBarShown()
    }

    /**
     * The watcher is removed before the field reference is dropped, and the flipper's events are
     * cleared before the flipper is nulled. Once this runs, updateNavigation returns early.
     */
    override fun onDestroy() {
        super.onDestroy()
        ContactListItem.recycleListView(listView)
        passwordEditText?.let { editText ->
            textWatcher?.let { editText.removeTextChangedListener(it) }
        }
        textWatcher = null
        ViewUtils.releaseActivityViews(this)
        spanHandler = null
        loginFlipper?.setEvents(null)
        loginFlipper = null
        usernameInputLayout = null
        usernameEditText = null
        passwordInputLayout = null
        passwordEditText = null
        seldezoWorkCheckBox = null
        networkInputLayout = null
        networkEditText = null
        errorText = null
        forgotPasswordWrapper = null
        forgotPasswordButton = null
        signInButton = null
        ssoSignInButton = null
        signInOtherButton = null
        seldezoWorkNetworkView = null
        networkConfiguredView = null
        networkConfiguredLabel = null
        networkConfiguredValue = null
        listView = null
        ssoFragment = null
    }

    /**
     * Returns true when the back action was consumed. Checks run in priority order: while not
     * offline it finishes with result 18, then an available back-press fragment, then a pending
     * account selection, then a Seldezo account is switched back to its sign-in page. False lets the
     * caller finish.
     */
    fun handleBackPressed(): Boolean {
        // setResult has to come before finish for the caller to receive 18.
        if (!uiState!!.offline) {
            setResult(18)
            finish()
            return true
        }

        val backPressHandler = ssoFragment
        if (backPressHandler != null && backPressHandler.isAvailable) {
            return true
        }

        // Clearing the selection first makes updateNavigation fall through to the SSO or Seldezo
        // page.
        if (pendingSelections != null) {
            pendingSelections = null
            updateNavigation(true)
            return true
        }

        if (
            viewModel!!.storedAccount.defaultDialog == AccountType.Seldezo &&
            !signinController!!.isSeldezoSignInShown()) {
            signinController!!.showSeldezoSignIn(true)
            return true
        }

        return false
    }

    /**
     * A null intent changes nothing. With no "account" extra the screen is in adding mode; with
     * one, it edits the account of that id.
     */
    fun applyIntent(intent: Intent?) {
        intent ?: return
        val accountId = intent.getStringExtra("account")
        val isAdding = ImageUtils.isEmpty(accountId)
        viewModel!!.addingAccount = isAdding
        meshEnabled = intent.getBooleanExtra("mesh", false)
        meshExtra = meshEnabled
        seldezoWorkCheckBox!!.isChecked = meshEnabled

        val context = intent.getStringExtra("context")
        // For the two add-account contexts, uiState is rebuilt over the stored account's
        // AccountServiceConfig in place of the SavedServiceConfig that onCreate used.
        if (
            context != null &&
            (context.equals("add_account", ignoreCase = true) ||
                context.equals("add_account_zellowork_btn", ignoreCase = true))
        ) {
            val connectivityState = accountSupplierProvider.get().invoke()
            val customizations =
                AppServices.customizationsProvider.get()
            val state =
                sessionStore
            val accountState =
                viewModel!!.storedAccount
            uiState =
                SsoSessionState(
                    connectivityState,
                    customizations,
                    state,
                    AccountServiceConfig(accountState)
                )
        }

        var networkName: String? = null
        // A new account while connected takes its network name from the saved customization's
        // altPath; when io.valnetra.d_2.p returns true for that value, uiState.displayName is used
        // instead.
        if (isAdding) {
            if (uiState!!.connected) {
                networkName = AppServices.customizationsProvider
                    .get()
                    .getSavedCustomization()
                    .altPath
                if (io.valnetra.d_2.p(networkName)) {
                    networkName = uiState!!.displayName
                }
            }
        } else {
            val account = accountManagerProvider.get().findAccount(accountId)
            // Error code and text come from the intent; a missing code gives -1, which means no
            // error.
            errorState.code = intent.getIntExtra("errorCode", -1)
            errorState.message = intent.getStringExtra("errorText")
            var username: String? = null
            var password: String? = null
            if (account != null) {
                val connectivityState = accountSupplierProvider.get().invoke()
                val customizations =
                    AppServices.customizationsProvider.get()
                val state =
                    sessionStore
                // uiState is rebuilt around the found account so that displayName gives that
                // account's network.
                uiState =
                    SsoSessionState(
                        connectivityState,
                        customizations,
                        state,
                        AccountItem(account)
                )
                username = account.username
                password = account.password
                networkName = uiState!!.displayName
            }
            password = ImageUtils.nullIfEmpty(password)
            // The fields are filled and the account is copied into storedAccount only when
            // storedAccount.isStored(account) is false.
            if (!viewModel!!.storedAccount.isStored(account)) {
                applyCredentials(username, password, networkName)
                viewModel!!.storedAccount.copyFrom(account)
            }
            // onSignInClicked uses this value in place of the typed password whenever it is
            // non-null.
            viewModel!!.pendingUsername = password
        }

        updateErrorText()
        // Example: while adding with autoSignIn false, the configured-network row stays hidden
        // even when a name exists; while editing an account with credentials, it shows that name.
        val useNetwork = !io.valnetra.d_2.p(networkName) && ((!isAdding && viewModel!!.storedAccount.hasCredentials()) || uiState!!.autoSignIn)
        networkConfiguredValue!!.text = if (useNetwork) networkName else null
        networkConfiguredView!!.visibility = if (useNetwork) View.VISIBLE else View.GONE
        // A stored account whose default dialog is SSO opens the SSO page; anything else opens the
        // Seldezo form.
        if (viewModel!!.storedAccount.defaultDialog == AccountType.Sso) {
            signinController!!.showSsoSignIn(false, viewModel!!.storedAccount)
        } else {
            signinController!!.showSeldezoSignIn(false)
        }
        viewModel!!.pendingError = networkName
        updateViewVisibility()
        showHomeUp()
    }

    /**
     * Example: code 7 with an empty message shows the language manager's text for 7 under
     * getCustomization(); code -1 gives empty text, and the view is hidden.
     */
    fun updateErrorText() {
        var text: CharSequence? = ""
        if (errorState.code != -1) {
            text = errorState.message
            if (ImageUtils.isEmpty(text)) {
                text = AppServices.languageManager.getErrorMessage(errorState.code, getCustomization())
            }
        }
        errorText!!.text = text
        errorText!!.visibility = if (ImageUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    /**
     * Checks run in order: username, then password, then the network when needed. The first
     * failure focuses its field, shows a toast with that error code's message and stops.
     */
    fun onSignInClicked() {
        clearError()
        AppUtils.hideKeyboardFromActivity(this)

        if (errorState.code != -1) {
            errorState.code = -1
            errorState.message = null
            updateErrorText()
        }

        val username = usernameEditText!!.text.toString()
        if (ImageUtils.isEmpty(username)) {
            AppUtils.focusWhenReady(usernameEditText)
            showToastDefault(AppServices.languageManager.getErrorMessage(28, accountManagerProvider.get().getCurrent().customization))
            return
        }

        var alternateUsername = false
        // When applyIntent has left a value here, the typed password is ignored, and that value is
        // later passed on without the io.valnetra.d_2.t call.
        var password = viewModel!!.pendingUsername
        if (password == null) {
            password = passwordEditText!!.text.toString()
        } else {
            alternateUsername = true
        }
        if (ImageUtils.isEmpty(password)) {
            AppUtils.focusWhenReady(passwordEditText)
            showToastDefault(AppServices.languageManager.getErrorMessage(29, accountManagerProvider.get().getCurrent().customization))
            return
        }

        var domainName = uiState!!.displayName
        // The network field is only needed with meshEnabled and either no displayName or no
        // connection; text that NetworkConfig.normalizeUrl turns into null is rejected.
        if (meshEnabled && (ImageUtils.isEmpty(domainName) || !uiState!!.connected)) {
            val networkText = networkEditText!!.text.toString()
            if (ImageUtils.isEmpty(networkText)) {
                AppUtils.focusWhenReady(networkEditText)
                showToastDefault(AppServices.languageManager.getErrorMessage(30, null))
                return
            }
            domainName = NetworkConfig.normalizeUrl(networkText)
            if (domainName == null) {
                AppUtils.focusWhenReady(networkEditText)
                showToastDefault(AppServices.languageManager.getErrorMessage(31, null))
                return
            }
        }

        val signInContext = SignInContext(SignInMethod.MANUAL)
        val authToken = viewModel!!.storedAccount.authToken
        var domains = DomainDefaults.DISABLED
        // True when the stored account has an auth token and its customization equals
        // DomainDefaults.DISABLED; such an account goes through account creation.
        val queryingAuthType =
            authToken != null &&
            viewModel!!.storedAccount.customization == domains

        val account: Account
        // Editing an existing account copies the stored one with the typed username; adding, or
        // the auth-type case, builds a new account from the manager.
        if (!viewModel!!.addingAccount && !queryingAuthType) {
            account = viewModel!!.storedAccount.withUsername(username)
            if (!alternateUsername) {
                password = io.valnetra.d_2.t(password)
            }
            account.setPassword(password)
        } else {
            // When io.valnetra.d_2.p returns true for domainName, the customization becomes the
            // saved one if the mesh extra was set and the default one otherwise.
            if (io.valnetra.d_2.p(domainName)) {
                domains =
                    if (meshExtra) {
                        AppServices.customizationsProvider.get().getSavedCustomization()
                    } else {
                        AppServices.customizationsProvider.get().getDefaultCustomization()
                    }
            }

            account =
                accountManagerProvider.get().create(
                    username,
                    if (!alternateUsername) io.valnetra.d_2.t(password) else password,
                    domainName,
                    domains
                )

            // A new account with credentials signs in directly; one without falls through to
            // reauthenticate.
            if (account.hasCredentials()) {
                viewModel!!.signInWithAccount(account, domainName, signInContext, null)
                return
            }
        }

        // Reached by edited accounts and by created accounts that lack credentials.
        viewModel!!.reauthenticate(account, signInContext, null, null)
    }

    /**
     * Returns true without inflating; onPrepareOptionsMenu builds the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return true
    }

    /**
     * Does nothing while inactive or after onDestroy has nulled the flipper.
     */
    fun updateNavigation(backAction: Boolean) {
        if (!isActive() || loginFlipper == null) {
            return
        }

        // A pending account selection wins over SSO, and SSO over the Seldezo form; the Seldezo form
        // is shown only when leaving account selection.
        if (pendingSelections != null) {
            signinController!!.showAccountSelection(backAction)
        } else if (viewModel!!.storedAccount.defaultDialog == AccountType.Sso) {
            signinController!!.showSsoSignIn(backAction, viewModel!!.storedAccount)
        } else if (signinController!!.isSelectingAccount()) {
            signinController!!.showSeldezoSignIn(backAction)
        }
        supportInvalidateOptionsMenu()
        updateTitle()
    }

    /**
     * Priority: SSO available, then account selection, then the plain sign-in title.
     */
    fun updateTitle() {
        title =
            when {
                signinController!!.isAvailable() ->
                    strings.getString("sign_in_sso_title")
                signinController!!.isSelectingAccount() ->
                    strings.getString("login_select_account_title")
                else ->
                    strings.getString("login_title")
            }
    }

    /**
     * Example: adding, autoSignIn false and mesh extra false shows the work check box, and the
     * network field shows only with meshEnabled too. Adding with the mesh extra set hides the
     * check box but shows the network field.
     */
    fun updateViewVisibility() {
        var adding = viewModel!!.addingAccount

        var showMesh: Boolean =
            adding &&
                !uiState!!.autoSignIn &&
                !meshExtra
        seldezoWorkCheckBox!!.visibility = if (showMesh) View.VISIBLE else View.GONE
        showMesh =
            adding &&
            meshEnabled &&
            !uiState!!.autoSignIn
        seldezoWorkNetworkView!!.visibility = if (showMesh) View.VISIBLE else View.GONE
        ssoSignInButton!!.visibility = if (adding) View.VISIBLE else View.GONE
        signInOtherButton!!.visibility = if (adding) View.VISIBLE else View.GONE
        // The forgot-password row is hidden when the customization has no altLabel or when a new
        // account uses the work network.
        var altLabel = getCustomization().altLabel
        forgotPasswordWrapper!!.visibility =
            if (ImageUtils.isEmpty(altLabel) || (meshEnabled && adding)) View.GONE else View.VISIBLE

        // IME action "next" when the network field follows the password, "done" otherwise.
        val shouldUseNextIme =
            if (seldezoWorkNetworkView!!.visibility == View.VISIBLE)
                5
            else
                6
        // Only the low eight action bits are replaced; the other IME flags on the field are kept.
        passwordEditText!!.imeOptions = shouldUseNextIme or (passwordEditText!!.imeOptions and 0xff.inv())
    }

    /**
     * The stored account's customization wins when it is valid; otherwise the saved customization
     * is used.
     */
    fun getCustomization(): AccountDomains {
        val altCustomization =
            viewModel!!.storedAccount.customization
        if (altCustomization.isValid) {
            return altCustomization
        }
        return AppServices.customizationsProvider
            .get()
            .getSavedCustomization()
    }

    /**
     * Posts the focus task 100 ms later; it is skipped when the field is null or the activity is
     * inactive.
     */
    fun focusFieldDelayed(input: EditText?) {
        if (input != null && isActive()) {
            val uiRunner =
                AppServices.uiRunnerProvider.get()
            uiRunner.postDelayed(SeldezoUiTask(29, this, input), 100)
        }
    }

    /** The row picked in the screen's list: its index and value, -1 and null when none is. */
    class Selection {
        var index: Int = -1
        var value: Any? = null
    }

    val selection = Selection()

    /** What the screen shows beside the form, read from its state at each call. */
    inner class Options {
        /** The stored accounts to pick from, while a pick is pending. */
        fun showsAccounts(): Boolean = pendingSelections != null

        /** The networks of the stored accounts, with the work network option on and no pick pending. */
        fun showsNetworks(): Boolean = !showsAccounts() && meshEnabled && networkNames.isNotEmpty()

        /** The SSO fragment, for a stored account that signs in by SSO. */
        fun showsSso(): Boolean = viewModel!!.storedAccount.defaultDialog == AccountType.Sso
    }

    val options = Options()

    /** The accounts that the device stores. */
    val accounts: Array<app.account3.Account2> get() = accountManagerProvider.get().accounts

    /** The distinct networks of the stored accounts, as updateNetworkList last read them. */
    val networkNames = ArrayList<String>()

    /** The list page of the screen, which lists accounts or networks. */
    val networkList: ListViewEx get() = listView!!

    /** The providers that a network row is made from. */
    val configStore: javax.inject.Provider<dispatch.FirebaseConfig>
        get() = javax.inject.Provider { (application as SeldezoApplication).configHubProvider.get() as dispatch.FirebaseConfig }
    val contactsStore: javax.inject.Provider<app.account3.AccountSupplier> get() = accountSupplier
    val networkState: javax.inject.Provider<app.ui.ContactNameFormatter> get() = ttsActive

    /**
     * Keeps the first occurrence of each non-empty network URL in account order. Example: URLs a,
     * empty, a, b give [a, b].
     */
    fun updateNetworkList() {
        networkNames.clear()
        for (account in accounts) {
            val name = account.networkUrl
            if (!ImageUtils.isEmpty(name) && !networkNames.contains(name)) {
                networkNames.add(name!!)
            }
        }
    }

    /** The form's fields: which of them show, and the error line. */
    fun updateFields() {
        // Visibility runs before the error text.
        updateViewVisibility()
        updateErrorText()
    }

    /** Lists the accounts to pick from on the list page and shows that page. */
    fun showAccounts(accounts: Array<app.account3.Account2>) {
        // Setting the pending list makes updateNavigation(false) open account selection. Example:
        // a row reads "ann @ host" or just "ann" when the URL is empty.
        pendingSelections = accounts.toList()
        val labels = accounts.map { if (ImageUtils.isEmpty(it.networkUrl)) it.username else it.username + " @ " + it.networkUrl }
        listView!!.setAdapter(android.widget.ArrayAdapter(this, android.R.layout.simple_list_item_1, labels))
        updateNavigation(false)
    }
}
