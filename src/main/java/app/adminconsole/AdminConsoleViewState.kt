package app.adminconsole

/**
 * Plain holder for the admin console screen's ten text strings; data class equality compares all
 * of them.
 */
data class AdminConsoleViewState(
    val title: String,
    val subtitle: String,
    val itemOneText: String,
    val itemTwoText: String,
    val itemThreeText: String,
    val itemFourText: String,
    val manualLoginInstructions: String,
    val orText: String,
    val buttonText: String,
    val linkRecipientAddressText: String
)
