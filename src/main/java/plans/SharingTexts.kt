package plans

/** The localized texts of the plan sharing screen. */
data class SharingTexts(
    val title: String = "",
    val subtitle: String = "",
    val coreCardTitle: String = "",
    val coreCardDescription: String = "",
    val plusCardTitle: String = "",
    val plusCardDescription: String = "",
    val plusCardBadge: String = "",
    val cardButtonText: String = "",
    val sharingText: String = "",
    val shareButtonText: String = "",
    val codeMessage: String = "",
    val memberTitle: String = "",
    val memberSubtitle: String = "",
    val pendingTitle: String = "",
    val pendingText: String = "",
    val upgradeText: String = "",
    val upgradeButtonText: String = "",
    val formTitle: String = "",
    val formNote: String = "",
    val footerLink: String = "",
    val dialogText: String = "",
    val dialogButtonText: String = "",
    val shareCode: String = ""
)
