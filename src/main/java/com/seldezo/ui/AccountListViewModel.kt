/*
 * Holds the state of the account list screen in flows: header flags and localized strings, list
 * rows, the long-press account menu, progress text, the busy flag, messages and one-off navigation
 * and events. Account arrays reach updateAccounts through setAccounts and onLanguageChanged, which
 * puts consumer accounts before work accounts and builds each row with toListEntry. Taps and menu
 * picks look up rows in itemsFlow by position, so a header row shifts the positions of work
 * accounts. Switching goes through the sign-in manager, removal through the account state handler,
 * and adding through a new account signed in with a callback. The same mutable flows are also
 * offered under other names for other screens.
 */
package com.seldezo.ui

import accounts.SharedAccountParent
import app.account3.Account2
import app.account3.AccountManager2
import app.account3.AccountStateHandler
import app.account3.AccountStateMapper
import app.account3.AccountSupplier
import accounts.AccountType
import app.account3.AccountsFlowHolder
import app.analytics.KeyedAnalyticsSink
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.AccountItem
import app.ui.SsoSessionState
import app.ui.AppController
import app.ui.ContactNameFormatter
import app.ui.CustomizationProvider
import client.SignInManager
import client.SignInSource
import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigHub
import inject.LazyProvider
import inject.LazyRef
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.localization.LifecycleListener
import app.localization.LocalizedStrings
import ptt.PttBus
import app.shifts2.ShiftManager
import app.auth.SignInContext
import signin.SignInTrigger
import app.clock.UiRunner

/**
 * Backs the account list screen. The config observer and the language listener added in init are
 * removed in onCleared, and the collecting jobs stop when viewModelScope is cancelled.
 */
class AccountListViewModel(
    pttBus: PttBus,
    val config: ConfigHub,
    accountsFlowHolder: AccountsFlowHolder,
    val accountStateMapper: AccountStateMapper,
    val currentAccount: AccountSupplier,
    val accountStateHandler: AccountStateHandler,
    val accounts: AccountManager2,
    val customizations: CustomizationProvider,
    val languageManager: LocalizedStrings,
    val analytics: KeyedAnalyticsSink,
    val signInManager: SignInManager,
    val displayNames: LazyRef<ContactNameFormatter>,
    val shifts: LazyProvider<ShiftManager?>,
    val uiManager: AppController,
    val uiRunner: UiRunner
) : ViewModel(), LifecycleListener {

    /**
     * Set to true when addAccount starts a sign-in; JvmField makes it a plain field for Java
     * callers.
     */
    @JvmField var addingAccount = false
    /**
     * Set to true when switchToAccount leaves an account that is on shift, alongside the
     * signing-out progress text.
     */
    var signingOut = false

    /**
     * Both entries are read live at each check rather than cached, so menu building and removal
     * follow the latest config; configObserver watches them for changes.
     */
    val accountRemovalEnabled: ConfigEntry<Boolean> = config.getAccountRemovalEnabled()
    val accountsLocked: ConfigEntry<Boolean> = config.getAccountsLocked()

    val eventFlow = MutableSharedFlow<Any>()
    val progressTextFlow = MutableStateFlow("")
    /**
     * Initial header state: the first flag needs removal enabled and no lock, while the other two
     * only need no lock. The strings are read once here and refreshed later by updateStrings.
     */
    val screenStateFlow = MutableStateFlow(
        AccountsScreenState(
            !accountsLocked.value && accountRemovalEnabled.value,
            !accountsLocked.value,
            !accountsLocked.value,
            AccountsScreenStrings(
                languageManager.getString("accounts_title"),
                languageManager.getString("accounts_add"),
                languageManager.getString("accounts_scan_qr_code"),
                languageManager.getString("accounts_empty")
            )
        )
    )
    /**
     * Rows in display order: consumer entries, then an optional header, then work entries. Click
     * positions index into this list.
     */
    @JvmField val itemsFlow = MutableStateFlow<List<Any>>(emptyList())
    /**
     * A null account means no menu is shown; showAccountMenu(null) resets the menu to this state.
     */
    val menuStateFlow = MutableStateFlow(AccountMenuState(null, emptyList(), null))
    val busyFlow = MutableStateFlow(false)
    val messageFlow = MutableStateFlow<Any?>(null)
    val navigationFlow = MutableSharedFlow<Any>()

    /**
     * Eager sharing starts collecting at once in viewModelScope and stops when the scope is
     * cancelled, so this read-only view is filled without waiting for a subscriber.
     */
    val screenState: StateFlow<AccountsScreenState> =
        screenStateFlow.stateIn(viewModelScope, SharingStarted.Eagerly, screenStateFlow.value)
    val items: StateFlow<List<Any>> =
        itemsFlow.stateIn(viewModelScope, SharingStarted.Eagerly, itemsFlow.value)
    val menuState: StateFlow<AccountMenuState> =
        menuStateFlow.stateIn(viewModelScope, SharingStarted.Eagerly, menuStateFlow.value)
    val events: SharedFlow<Any> = eventFlow.asSharedFlow()
    val progressText: StateFlow<String> = progressTextFlow.asStateFlow()
    val navigation: SharedFlow<Any> = navigationFlow.asSharedFlow()
    val busy: StateFlow<Boolean> = busyFlow.asStateFlow()
    val message: StateFlow<Any?> = messageFlow.asStateFlow()
    /**
     * Empty until the holder's account flow emits; onLanguageChanged rebuilds the rows from it,
     * and removal reads its size.
     */
    val accountList: StateFlow<Array<Account2>> =
        accountsFlowHolder.accountFlow.stateIn(viewModelScope, SharingStarted.Eagerly, emptyArray())

    /**
     * Added to both config entries in init and removed from both in onCleared; the same instance
     * is needed so that the removal matches.
     */
    val configObserver = AccountConfigObserver(this, 0)

    /**
     * What the config observer of the header reads: the account lock, whether more accounts may
     * be managed (added) here, and the screen flags as its header state.
     */
    val lockedFlow: StateFlow<Boolean> get() = MutableStateFlow(accountsLocked.value)
    /**
     * Each read builds a new flow from the current value, so a collector gets one snapshot and no
     * later changes; lockedFlow works the same way.
     */
    val multiAccountFlow: StateFlow<Boolean> get() = MutableStateFlow(uiManager.canManageAccounts())
    val headerState: MutableStateFlow<AccountsScreenState> get() = screenStateFlow

    // The names the accounts screen and the welcome collector use for the same state and calls.
    val accountsState: StateFlow<List<Any>> get() = items
    /** The accounts array that the welcome collector hands to setAccounts. */
    val derivedState: StateFlow<Array<Account2>> get() = accountList
    /**
     * These return the mutable flows themselves, so a write through any of these names changes
     * what progressText, navigation and busy deliver.
     */
    val signingOutMessage: MutableStateFlow<String> get() = progressTextFlow
    val navigationEvents: MutableSharedFlow<Any> get() = navigationFlow
    val progressVisible: MutableStateFlow<Boolean> get() = busyFlow
    /**
     * Until the mapped screen state emits, readers see both flags off and empty strings.
     */
    @JvmField val uiState: StateFlow<AccountsUiState> = screenStateFlow.map { s ->
        AccountsUiState(s.addEnabled, s.scanEnabled, AccountsUiState.Localization(s.strings.title, s.strings.addButton, s.strings.scanQrCode, s.strings.emptyText))
    }.stateIn(viewModelScope, SharingStarted.Eagerly, AccountsUiState(false, false, AccountsUiState.Localization("", "", "", "")))
    /** The account menu as the login screen's bottom sheet shows it; a null parent account closes it. */
    val viewState: StateFlow<AccountContextMenuState> = menuStateFlow.map { s ->
        AccountContextMenuState(s.title, s.actions, s.account?.let { SharedAccountParent((it as? Account2)?.id ?: it.username, it.username) })
    }.stateIn(viewModelScope, SharingStarted.Eagerly, AccountContextMenuState(null, emptyList<Any>(), null))
    /**
     * Aliases under the screen's names; positions here index itemsFlow, header row included.
     */
    fun onAccountTapped(position: Int) = onAccountClicked(position)
    fun onAccountLongTapped(position: Int) = onAccountLongClicked(position)
    /**
     * An item that is not an AccountAction becomes null and is ignored.
     */
    fun onItemSelected(item: Any?) = onAccountActionSelected(item as? AccountAction)
    fun setAccounts(accounts: Array<Account2>) = updateAccounts(accounts)
    /** Signs in with the account that a sign-in or QR screen returned. */
    fun signIn(trigger: String?, network: String?, username: String?, password: String?, token: String?, type: AccountType?) =
        addAccount(trigger, network, username, password, token, type)

    init {
        accountRemovalEnabled.addObserver(configObserver)
        accountsLocked.addObserver(configObserver)
        viewModelScope.launch { PttBusEventsJob(pttBus, this@AccountListViewModel).invoke() }
        viewModelScope.launch { AccountListUpdateJob(this@AccountListViewModel).invoke() }
        languageManager.addListener(this)
    }

    override fun onStringsLoaded() {
        updateStrings()
    }

    /**
     * Also rebuilds the rows, because the work-account header and some entry titles are localized
     * strings; onStringsLoaded only refreshes the header strings.
     */
    override fun onLanguageChanged() {
        updateStrings()
        updateAccounts(accountList.value)
    }

    fun updateStrings() {
        val state = screenStateFlow
        val strings = languageManager
        state.value = state.value.copy(
            strings = AccountsScreenStrings(
                strings.getString("accounts_title"),
                strings.getString("accounts_add"),
                strings.getString("accounts_scan_qr_code"),
                strings.getString("accounts_empty")
            )
        )
    }

    /**
     * Splits accounts by isConsumer and keeps input order within each group. Example: [W1, C1, W2]
     * gives [C1, header, W1, W2]; [W1, W2] alone gives [W1, W2] with no header; an empty array
     * gives an empty list.
     */
    fun updateAccounts(accounts: Array<Account2>) {
        val workAccounts = ArrayList<Account2>()
        val consumerAccounts = ArrayList<Account2>()
        for (account in accounts) {
            if (!account.isConsumer()) {
                workAccounts.add(account)
            } else {
                consumerAccounts.add(account)
            }
        }
        // The header only separates the groups when both kinds of accounts are present
        val showHeader = workAccounts.isNotEmpty() && consumerAccounts.isNotEmpty()
        val workItems = (if (showHeader) {
            listOf<Any>(AccountListHeader(languageManager.getString("accounts_atwork")))
        } else {
            emptyList<Any>()
        }) + workAccounts.map { toListEntry(it) }
        val allItems = consumerAccounts.map { toListEntry(it) } + workItems
        itemsFlow.value = allItems
    }

    /**
     * Reuses the mapped image when it is valid; otherwise it releases that image and builds an
     * avatar image. The subtitle is the network name, except for a network account whose SSO
     * sign-in is pending (SSO but no SSO user id), which tries the network config's display name
     * first. The title is the SSO sign-in prompt when sign-in is pending and there is no username,
     * the SSO account label for an SSO account with no username, and the username otherwise.
     */
    fun toListEntry(account: Account2): AccountListEntry {
        var image = accountStateMapper.invoke(account)
        if (image == null || !image.isValid) {
            // An invalid image is released before it is replaced; a null one has nothing to
            // release.
            image?.release()
            image = AccountImages.create(
                displayNames.get().createAvatar(account.getNetworkId(), account, account.username, null, false),
                0,
                config.getAppearance().value.getStyle(),
                false
            )
        }
        val pendingSso = account.isSso() && account.getSsoUserId().isNullOrEmpty()
        val subtitle: String? = (if (account.isNetworkAccount() && pendingSso) {
            // If the display-name lookup gives null, the network name is used instead.
            io.valnetra.d_2.w(account.getNetworkConfig().getDisplayName())
                ?: io.valnetra.d_2.w(account.getNetworkName())
        } else {
            io.valnetra.d_2.w(account.getNetworkName())
        })?.toString()
        val hasUsername = account.hasUsername()
        val title = if (!hasUsername && pendingSso) {
            languageManager.getString("sign_in_sso_title")
        } else if (!account.hasUsername() && account.isSso()) {
            languageManager.getString("sso_account")
        } else {
            account.username
        }
        // Set only for network accounts that already have an SSO user id.
        val hasSsoUser = account.isNetworkAccount() && !account.getSsoUserId().isNullOrEmpty()
        val current = currentAccount.invoke()
        // Marks the row of the current account; when there is no current account, no row is
        // marked.
        val isCurrent = current != null && current.isSameAccount(account)
        return AccountListEntry(account, image, title, subtitle, hasSsoUser, isCurrent)
    }

    /**
     * Header rows, out-of-range positions and entries that do not hold an Account2 are ignored.
     */
    fun onAccountClicked(position: Int) {
        val entry = itemsFlow.value.getOrNull(position) as? AccountListEntry
        if (entry != null) {
            val account = entry.account as? Account2
            if (account != null) {
                switchToAccount(account)
            }
        }
    }

    fun onAccountActionSelected(action: AccountAction?) {
        if (action == null) {
            return
        }
        // Works on the account of the open menu; when no menu is open, nothing happens.
        val account = menuStateFlow.value.account as? Account2 ?: return
        if (action == RemoveAccountAction) {
            // The config is checked again because it may have changed after the menu was built.
            if (accountRemovalEnabled.value && !accountsLocked.value) {
                // isLast is true when the account being removed is the only one in the list.
                val isLast = accountList.value.size == 1
                accountStateHandler.invoke(account, RemoveAccountCallback(this, isLast), null)
            }
        } else if (action == SelectAccountAction) {
            switchToAccount(account)
        }
    }

    fun onAccountLongClicked(position: Int) {
        val entry = itemsFlow.value.getOrNull(position) as? AccountListEntry
        if (entry != null) {
            val account = entry.account as? Account2
            if (account != null) {
                showAccountMenu(account)
            }
        }
    }

    /**
     * Creates an account from the given credentials, applies the current customization and signs
     * it in as an added account. Both outcomes reach one callback: null on success, the localized
     * unknown-error string on failure.
     */
    fun addAccount(
        trigger: String?,
        network: String?,
        username: String?,
        password: String?,
        token: String?,
        type: AccountType?
    ) {
        addingAccount = true
        // An unknown or null trigger name falls back to QR_ASO, and a null type falls back to
        // Seldezo.
        val context = SignInContext(SignInTrigger.fromName(trigger) ?: SignInTrigger.QR_ASO)
        val account = accounts.createAccount(username, password, network, token, null, type ?: AccountType.Seldezo)
        account.applyCustomization(customizations.getCustomization(), "")
        val callback = RunnerCallback(uiRunner, AddAccountSignInCallback(this), 1)
        signInManager.signInAddAccount(account, context, { callback(null) }, { callback(languageManager.getString("error_unknown")) })
    }

    /**
     * Does nothing if the target is already the current account and is signed in. Otherwise it
     * asks the sign-in manager to switch, and with no previous account it stops there. Leaving an
     * on-shift account sets the signing-out progress text instead of starting the switch job.
     */
    fun switchToAccount(account: Account2) {
        val current = currentAccount.invoke()
        val signInManager = signInManager
        if (current != null && current.isSameAccount(account) && signInManager.isSignedIn()) {
            return
        }
        val context = SignInContext(SignInTrigger.ACCOUNT_SWITCH)
        val shiftManager = shifts.get()
        val target = AccountItem(account)
        // Only its needsSignIn flag is read below.
        val handler = SsoSessionState(current, customizations, shiftManager, target)
        signInManager.switchAccount(account, context)
        if (current == null) {
            return
        }
        val currentShifts = shifts.get()
        // Leaving an account that is on shift first shows the signing-out progress. Otherwise the
        // switch job starts only when the switch signs in (the request that switchAccount builds
        // from the same inputs needs a sign-in) and the target is not SSO.
        if (current.hasShifts() && currentShifts != null && currentShifts.isOnShift()) {
            progressTextFlow.value = languageManager.getString("signing_out")
            signingOut = true
        } else if (handler.needsSignIn && !account.isSso()) {
            viewModelScope.launch { AccountSwitchJob(this@AccountListViewModel).invoke() }
        }
    }

    override fun onCleared() {
        super.onCleared()
        val observer = configObserver
        accountRemovalEnabled.removeObserver(observer)
        accountsLocked.removeObserver(observer)
        languageManager.removeListener(this)
    }

    /**
     * Null closes the menu. When account management is allowed, Select is offered unless the user
     * is signed in and the account is already current, and Remove is offered only for non-network
     * accounts while removal is enabled and unlocked. Example: when signed in as A, long-pressing
     * a local A with removal on gives only Remove; without management rights the menu opens with
     * no actions.
     */
    fun showAccountMenu(account: Account2?) {
        val state = menuStateFlow
        if (account == null) {
            state.value = AccountMenuState(null, emptyList(), null)
            return
        }
        val actions = ArrayList<AccountAction>()
        if (uiManager.canManageAccounts()) {
            if (!signInManager.isSignedIn() || currentAccount.invoke()?.isSameAccount(account) != true) {
                actions.add(SelectAccountAction)
            }
            if (!account.isNetworkAccount() && accountRemovalEnabled.value && !accountsLocked.value) {
                actions.add(RemoveAccountAction)
            }
        }
        // SSO accounts without a username are titled by their network name.
        val title = if (!account.hasUsername() && account.isSso()) account.getNetworkName() else account.toString()
        state.value = AccountMenuState(title, actions, account)
    }
}
