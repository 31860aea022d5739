/*
 * Immutable snapshot of the About screen's labels, account and trial flags, version, licensee and
 * debug lines, and link targets. AboutViewModel replaces it as a whole through copy rather than
 * changing it, and the nullable fields hold values a source may not supply.
 */
package app.about

data class AboutActivityViewState(
    val activityTitle: String,
    val helpText: String,
    val reportAProblem: String,
    val adjustPermissionsText: String,
    val advSettingsText: String,
    val thirdPartyInfoText: String,
    val privacyText: String,
    val appName: String,
    val masterAppName: String?,
    val copyrightText: Int,
    val packageName: String?,
    val appInitialized: Boolean,
    val appLocked: Boolean,
    val network: String?,
    val version: String,
    val licensee: String,
    val licenseeText: String,
    val mainUrl: String?,
    val privacyUrl: String?,
    val supportUrl: String?,
    val debugLinkTrailing: String,
    val ciBuildLink: String,
    val viewLogText: String,
    val masterAppTitle: String,
    val masterAppPlaceholder: String
)
