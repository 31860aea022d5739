/*
 * Holds the main menu's header and item list as state flows that the UI observes. Header refreshes
 * come from throttled code bus events and from every emission of the settings time flow. Item
 * refreshes come from one observer attached to two config flags. The observer is added in init and
 * removed in onCleared, so the two must stay paired, and each refresh replaces the whole state
 * value.
 */
package app.mainmenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account3.AccountListener
import app.account3.AccountStateMapper
import app.account3.AccountSupplier
import app.bus.CodeEventSource
import app.channelflow.collectIn
import app.channelflow.throttle
import app.dispatch2.ConfigStore
import app.dispatch2.EntryObserver
import app.localization.LocalizedStrings
import app.settings2.SettingsEnvironment
import app.ui.ContactNameFormatter
import com.seldezo.ui.AvatarImageManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

public class MainMenuViewModel internal constructor(
    private val locale: LocalizedStrings,
    private val displayNames: ContactNameFormatter,
    private val pictureProvider: AccountStateMapper,
    private val getActiveAccount: AccountSupplier,
    private val settingsRootEnvironment: SettingsEnvironment,
    config: ConfigStore,
    private val itemsProvider: MainMenuItemsProvider,
    pttBus: CodeEventSource
) : ViewModel() {

    /**
     * Starts with only the localized title, empty edit text and both flags false until the first
     * refreshHeader runs.
     */
    public @JvmField val headerState: MutableStateFlow<MainMenuHeaderState> = MutableStateFlow(
         MainMenuHeaderState(
             null,
             null,
             null,
             null,
             this.locale.getString("main_menu_title"),
             "",
             false,
             false
         )
    )

    /**
     * Stays empty until refreshItems runs, and init does not call it, so a watched flag change or
     * an outside caller must fill it.
     */
    public @JvmField val itemsState: MutableStateFlow<List<MainMenuItem>> = MutableStateFlow(emptyList())

    /**
     * Read once per refreshHeader and passed to the avatar fallback as its third argument.
     */
    var pendingRefresh = false
    /**
     * A single listener instance is kept so the exact object added in init can be removed in
     * onCleared.
     */
    private val settingsListener = EntryObserver { this.refreshItems() }
    private val configFlags = listOf(
                                  config.getStatusLockdown(),
                                  config.getHideSignout()
                              )

    init {
        // Only events with these codes are collected, throttled over a one-second window, and
        // collection stops when viewModelScope is cancelled.
        pttBus.codeFlow(24, 21, 164, 66, 67, 6, 7)
            .throttle(1L, TimeUnit.SECONDS)
            .collectIn(viewModelScope) {
                this.refreshHeader()
            }
        // Each time flow emission rebuilds the header without throttling.
        viewModelScope.launch {
            settingsRootEnvironment.timeFlow.collect {
                refreshHeader()
            }
        }
        // Only status lockdown and hide sign-out are watched, so a change to the exit item flag
        // does not refresh the list.
        for (configFlag in this.configFlags) {
            configFlag.addObserver(this.settingsListener)
        }
    }

    /**
     * Detaches the same listener from the same flags so config callbacks no longer reach a cleared
     * model.
     */
    public override fun onCleared() {
        for (configFlag in this.configFlags) {
            configFlag.removeObserver(this.settingsListener)
        }
        super.onCleared()
    }

    /** A tick of the time flow refreshes the header, as a time change does. */
    public fun onTick() = refreshHeader()

    /**
     * Rebuilds the header from the active account: the display name comes from the formatter, the
     * username is shown only when it differs from that name, the job title comes from the profile,
     * and a picture is chosen.
     */
    public fun refreshHeader() {
        val activeAccount = this.getActiveAccount.invoke()
        val label : String?
        if (activeAccount != null) {
            label = this.displayNames.getUserDisplayName(
                activeAccount.username,
                null,
                false
            )
        }
        else {
            label = null
        }
        val resolvedName = label
        val username : String?
        if (activeAccount != null) {
            // For example, a display name of "jdoe" with username "jdoe" gives a null username, so
            // the header does not show it twice.
            if (resolvedName == activeAccount.username) {
                username = null
            }
            else {
                username = activeAccount.username
            }
        }
        else {
            username = null
        }
        val accountLabel : String?
        val profile = activeAccount?.profile
        if (profile != null) {
            accountLabel = profile.getJobTitle()
        }
        else {
            accountLabel = null
        }
        val jobTitle = accountLabel
        var picture: AccountListener?
        if (activeAccount != null) {
            val pendingRefresh = this.pendingRefresh
            picture = this.pictureProvider.invoke(activeAccount) as AccountListener?
            if (picture == null || !picture.isValid) {
                if (picture != null) {
                    picture.release()
                }
                picture = AvatarImageManager.createAvatarFromName(resolvedName, 0, pendingRefresh, false)
            }
        }
        else {
            picture = null
        }
        val mainTitle : String = this.locale.getString("main_menu_title")
        val editText : String = this.locale.getString("main_menu_edit_profile")
        // Both texts are re-read from the locale on every refresh, and the mesh and validity flags
        // are false when there is no account.
        this.headerState.value =
            MainMenuHeaderState(
                picture,
                resolvedName,
                username,
                jobTitle,
                mainTitle,
                editText,
                activeAccount != null && activeAccount.isMesh(),
                activeAccount != null
            )
    }

    /**
     * Replaces the whole list with a fresh provider result.
     */
    public fun refreshItems() {
        val items = this.itemsProvider.invoke()
        this.itemsState.value = items
    }
}
