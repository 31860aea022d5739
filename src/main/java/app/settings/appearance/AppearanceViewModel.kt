/*
 * Backs the appearance settings screen by reading the language, theme, font booster and
 * orientation settings from the host's config and exposing titles, option lists and selections as
 * LiveData. Construction builds the change reporters, subscribes history callbacks and fills the
 * LiveData through bindData. Only after that does it link the selection LiveData to the settings
 * with observeConfigWith and AppearanceValueMapper conversions. onCleared removes each observer
 * that init added. Font booster values are stored as percentages and shown as steps of 25.
 */
package app.settings.appearance

import androidx.lifecycle.MutableLiveData
import app.analytics2.MappingFunction
import app.clock.ChannelState
import app.compose.ComposeHelpers
import app.contacts.SettingsChangeHandler
import app.dispatch.callhistory.CallableThunk
import app.dispatch2.ConfigEntry
import app.dispatch2.EntryReporter
import app.localization.NamedItem
import app.ui.viewmodels.ConfigViewModel
import app.util.StringComparer
import java.text.NumberFormat

class AppearanceViewModel(
    host: AppearanceHostDelegate
) : ConfigViewModel(
    host,
    true
) {
    /**
     * Assigned by updateLanguages, which bindData runs in init before any mapper that reads this
     * list is attached.
     */
    lateinit var _languages: ArrayList<NamedItem>
    private val languagePref: ConfigEntry<*>
    private val themePref: ConfigEntry<*>
    val fontBoosterPref: ConfigEntry<*>
    private val orientationPref: ConfigEntry<*>
    private val fontBoosterListener: SettingsChangeHandler
    private val themeObserver: EntryReporter
    private val fontBoosterObserver: EntryReporter
    private val orientationObserver: EntryReporter

    val optionsTitle: MutableLiveData<String> = MutableLiveData<String>()
    val languageTitle: MutableLiveData<String> = MutableLiveData<String>()
    val languageNames: MutableLiveData<List<String>> = MutableLiveData<List<String>>()
    val hasLanguages: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val themeTitle: MutableLiveData<String> = MutableLiveData<String>()
    val themeOptions: MutableLiveData<List<String>> = MutableLiveData<List<String>>()
    val fontBoosterTitle: MutableLiveData<String> = MutableLiveData<String>()
    val fontBoosterSummary: MutableLiveData<String> = MutableLiveData<String>()
    val systemThemeEnabled: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val manualThemeEnabled: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val orientationTitle: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * Each Source field holds the same LiveData object as its counterpart, so writing either one
     * updates both.
     */
    val optionsTitleSource: MutableLiveData<String> = this.optionsTitle
    val languageTitleSource: MutableLiveData<String> = this.languageTitle
    val languageNamesSource: MutableLiveData<List<String>> = this.languageNames
    val hasLanguagesSource: MutableLiveData<Boolean> = this.hasLanguages
    val selectedLanguageIndex: MutableLiveData<Int> = MutableLiveData<Int>()
    val themeTitleSource: MutableLiveData<String> = this.themeTitle
    val themeOptionsSource: MutableLiveData<List<String>> = this.themeOptions
    val selectedTheme: MutableLiveData<Int> = MutableLiveData<Int>()
    val fontBoosterTitleSource: MutableLiveData<String> = this.fontBoosterTitle
    val fontBoosterSummarySource: MutableLiveData<String> = this.fontBoosterSummary
    val fontBoosterValue: MutableLiveData<Int> = MutableLiveData<Int>()
    val systemFontBooster: MutableLiveData<Int> = MutableLiveData<Int>()
    val defaultIndex: Int = 6

    val systemThemeSource: MutableLiveData<Boolean> = this.systemThemeEnabled
    val manualThemeSource: MutableLiveData<Boolean> = this.manualThemeEnabled
    val orientationLocked: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val orientationTitleSource: MutableLiveData<String> = this.orientationTitle

    init {
        val delegate = host.delegate
        this.languagePref = delegate.config.language
        this.themePref = delegate.config.theme
        this.fontBoosterPref = delegate.config.fontBooster
        this.orientationPref = delegate.config.lockScreenOrientation
        // The thunk and handler are built here so the very same handler instance can be removed in
        // onCleared.
        val callableThunk = CallableThunk(this, 17)
        this.fontBoosterListener = SettingsChangeHandler(5, this, callableThunk)
        // Only the theme reporter gets a custom formatter; the font booster and orientation
        // reporters use their default formatting.
        this.themeObserver = EntryReporter(
            delegate.analytics,
            this.themePref
        ).apply { formatter = MappingFunction(27) }
        this.fontBoosterObserver = EntryReporter(delegate.analytics, this.fontBoosterPref)
        this.orientationObserver = EntryReporter(delegate.analytics, this.orientationPref)
        host.subscribe(AppearanceHistoryCallbacks(this))
        // Must run before the observeConfigWith calls so that _languages and the initial values
        // already exist.
        bindData()
        observeConfigWith(
            this.selectedLanguageIndex,
            this.languagePref,
            AppearanceValueMapper(this, 0)
        )
        observeConfigWith(
            this.selectedTheme,
            this.themePref,
            AppearanceValueMapper(this, 1)
        )
        observeConfigWith(
            this.fontBoosterValue,
            this.fontBoosterPref,
            AppearanceValueMapper(this, 2)
        )
        // Font booster changes flow one way: fontBoosterValue feeds systemFontBooster, which then
        // refreshes the summary label.
        observeData(this.fontBoosterValue) { AppearanceValueMapper(this, 3)(it) }
        observeData(this.systemFontBooster) { AppearanceValueMapper(this, 4)(it) }
        observeConfigWith(
            this.orientationLocked,
            this.orientationPref,
            AppearanceValueMapper(this, 5)
        )
        // Each addObserver here has a matching removeObserver in onCleared; adding one without the
        // other would leave the settings entry holding this view model.
        this.fontBoosterPref.addObserver(this.fontBoosterListener)
        this.fontBoosterPref.addObserver(this.fontBoosterObserver)
        this.themePref.addObserver(this.themeObserver)
        this.orientationPref.addObserver(this.orientationObserver)
    }

    override fun bindData() {
        updateLanguages()
        updateThemes()
        updateFontBooster()
        // A stored -1 means unlocked, so any other value, for example 1, shows the lock as on.
        val number = this.orientationPref.getLocalValue() as Number
        orientationLocked.value = number.toInt() != -1
        // Despite its name, unbindData only sets the section titles, so bindData finishes by
        // refreshing them.
        unbindData()
    }

    /**
     * Refreshes titles, language and theme lists but leaves font booster and orientation state as
     * they were.
     */
    override fun onLoad() {
        unbindData()
        updateLanguages()
        updateThemes()
    }

    override fun onCleared() {
        super.onCleared()
        this.fontBoosterPref.removeObserver(this.fontBoosterListener)
        this.fontBoosterPref.removeObserver(this.fontBoosterObserver)
        this.themePref.removeObserver(this.themeObserver)
        this.orientationPref.removeObserver(this.orientationObserver)
    }

    override fun unbindData() {
        this.optionsTitle.value = getString("options_appearance")
        this.languageTitle.value = getString("appearance_language_title")
        this.themeTitle.value = getString("appearance_theme_title")
        this.fontBoosterTitle.value = getString("appearance_font_booster")
        this.orientationTitle.value = getString("appearance_lock_screen_orientation")
    }

    private fun updateFontBooster() {
        // A default booster enables the system toggle and disables the manual one; the two flags
        // are always opposite.
        val isDefault = this.fontBoosterPref.isDefault()
        setIfChanged(this.systemThemeEnabled, isDefault)
        setIfChanged(this.manualThemeEnabled, !isDefault)
        // The stored percentage is shown in steps of 25
        val number = this.fontBoosterPref.value as Number
        // Integer division truncates: a stored 75 becomes step 3, and a stored 60 becomes step 2.
        setIfChanged(this.fontBoosterValue, number.toInt() / 25)
        updatePercentLabel()
    }

    fun updatePercentLabel() {
        val number: Int?
        if ((this.manualThemeEnabled.value as Boolean?) == true) {
            number = this.systemFontBooster.value as Int?
        } else {
            number = this.fontBoosterValue.value as Int?
        }
        val environment = this.environment as AppearanceHost
        var percentFormat = environment.strings?.getString("util_percent")
        if (percentFormat != null) {
            // A step of 3 is formatted as 75 in the default locale, substituted for %value%, and
            // the result is prefixed with a plus sign.
            percentFormat = percentFormat.replace(
                "%value%",
                NumberFormat.getInstance().format(((number ?: 0) * 25).toLong()),
                false
            )
        } else {
            percentFormat = null
        }
        setIfChanged(
            this.fontBoosterSummary,
            ComposeHelpers.concatTwo("+", percentFormat.toString())
        )
    }

    private fun updateLanguages() {
        // The new list is installed as _languages before it is filled, so an empty language set
        // leaves _languages empty and languageNames empty too.
        val list = ArrayList<NamedItem>()
        var rawLanguages = (this.environment as AppearanceHost).strings?.getLanguages()
        if (rawLanguages == null) {
            rawLanguages = emptyArray<NamedItem>()
        }
        this._languages = list
        if (rawLanguages.size != 0) {
            // The first entry stands for the automatic language choice
            list.add(Channel(this.getString("appearance_language_auto")))
            // Because the automatic entry sits at index 0, the language at raw position i is at
            // index i+1.
            list.addAll(rawLanguages)
            val localValue = this.languagePref.getLocalValue() as String?
            val index = this._languages.indexOfFirst { StringComparer.compare(it.key, localValue) == 0 }
            setIfChanged(this.selectedLanguageIndex, index)
            this.hasLanguages.value = true
        } else {
            this.hasLanguages.value = false
        }
        this.languageNames.value = list.map { it.name }
    }

    private fun updateThemes() {
        // This order must match the index mapping below and the kind 1 mapper.
        val arrayList = arrayListOf<String>(
            this.getString("appearance_theme_system"),
            this.getString("appearance_theme_black"),
            this.getString("appearance_theme_white")
        )
        this.themeOptions.value = arrayList

        val index: Int = when (this.themePref.getLocalValue() as ChannelState) {
            ChannelState.AUTO -> 0
            ChannelState.DARK -> 1
            ChannelState.LIGHT -> 2
        }
        setIfChanged(this.selectedTheme, index)
    }
}
