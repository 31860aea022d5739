/*
 * Builds the About screen's state from localized strings, the app controller, the active
 * customization and licensing data, and publishes it. On each refresh, buildBaseState builds a
 * whole new AboutActivityViewState, and derived fields are added with copy before the result is
 * assigned to the shared flow. Language and string-load callbacks take the same rebuild path.
 */
package app.about

import androidx.lifecycle.ViewModel
import app.kotlin_result.AppUtils
import app.licensing.AppLimits
import app.localization.LifecycleListener
import app.localization.LocalizedStrings
import app.photo.ImageUtils
import app.resources.Strings
import app.ui.AppController
import app.ui.CustomizationProvider
import app.ui.ErrorReporter
import kotlinx.coroutines.flow.MutableStateFlow

class AboutViewModel(
    val languageManager: LocalizedStrings,
    val uiManager: AppController,
    val customizations: CustomizationProvider,
    val diagnostics: ErrorReporter
) : ViewModel(), LifecycleListener {
    /**
     * Property initializers run before init in declaration order, so uiState.value can already be
     * read when updateBuildInfo runs there.
     */
    @JvmField val state = app.flow.MutableStateValue(buildBaseState())

    /** The same state, as the screen's Kotlin side collects it. */
    val uiState: MutableStateFlow<AboutActivityViewState> = state

    init {
        buildBaseState()
        updateBuildInfo()
    }

    override fun onStringsLoaded() {
        onLanguageChanged()
    }

    /**
     * updateBuildInfo runs first, and then the state is rebuilt, so every string is read again in
     * the current language.
     */
    override fun onLanguageChanged() {
        updateBuildInfo()
        uiState.value = buildBaseState().copy(activityTitle = languageManager.getString("options_about"))
    }

    /**
     * Reads every source again on each call. It fills licenseeText and debugLinkTrailing with
     * empty strings and uses fixed "View Log" and "%master_app%" values.
     */
    fun buildBaseState(): AboutActivityViewState {
        val aboutTitle = languageManager.getString("options_about")
        val helpText = languageManager.getString("options_support_help")
        val reportAProblem = languageManager.getString("report_a_problem")
        val adjustPermissionsText = languageManager.getString("options_adjust_permissions")
        val advSettingsText = languageManager.getString("options_advanced_settings")
        val thirdPartyInfoText = languageManager.getString("options_third_party_info")
        val privacyText = languageManager.getString("options_privacy_policy")
        val username = uiManager.getUsername()
        val token = uiManager.getToken()
        val copyrights = Strings.copyrights
        val pendingUsername = uiManager.getPendingUsername()
        val offline = uiManager.isOffline()
        val trialActive = uiManager.isTrialActive()
        val network = customizations.getCustomization().getAltKey()
        val tagline = uiManager.getTagline()
        val licensee = AppLimits.licensee ?: ""
        val mainUrl = customizations.getCustomization().getMainUrl()
        val privacyUrl = customizations.getCustomization().getPrivacyUrl()
        val supportUrl = customizations.getCustomization().getSupportUrl()
        val ciBuildLink = "".trim()
        val masterAppName = languageManager.getString("about_master_app")
        // The arguments are passed by position, so reordering the constructor's parameters would
        // quietly move values into other fields of the same type.
        return AboutActivityViewState(
            aboutTitle,
            helpText,
            reportAProblem,
            adjustPermissionsText,
            advSettingsText,
            thirdPartyInfoText,
            privacyText,
            username,
            token,
            copyrights,
            pendingUsername,
            offline,
            trialActive,
            network,
            tagline,
            licensee,
            "",
            mainUrl,
            privacyUrl,
            supportUrl,
            "",
            ciBuildLink,
            "View Log",
            masterAppName,
            "%master_app%"
        )
    }

    fun updateBuildInfo() {
        // Build and licensee lines are added only while the controller reports offline; otherwise
        // the state is left unchanged.
        if (!uiManager.isOffline()) {
            return
        }
        val ciBuildLink = uiState.value.ciBuildLink
        // If ImageUtils.isEmpty reports the link as non-empty, the text is two newlines followed
        // by the build name and build date; otherwise it is a single newline.
        val debugLinkTrailing = if (!ImageUtils.isEmpty(ciBuildLink)) {
            "\n\nBuild name: $ciBuildLink\nBuild time: ${AppUtils.getBuildDate()}"
        } else "\n"
        val licensee = uiState.value.licensee
        // The %licensee% marker is replaced case-sensitively; licensee "Lab 7" with the template
        // "Licensed to %licensee%" gives "Licensed to Lab 7". An empty licensee gives an empty
        // text.
        val licenseeText = if (licensee.length > 0) languageManager.getString("about_licensee").replace(
            "%licensee%",
            licensee,
            false
        ) else ""
        uiState.value = buildBaseState().copy(
            licenseeText = licenseeText,
            debugLinkTrailing = debugLinkTrailing
        )
    }
}
