package app.lifecycle

/**
 * The app's lifecycle modes (see LanguageInfo), under the name that the message and button code
 * use.
 */
object LifecycleMode {
    @JvmField
    val Foreground: LanguageInfo = LanguageInfo.Foreground

    @JvmField
    val BackgroundWithUi: LanguageInfo = LanguageInfo.BackgroundWithUi

    @JvmField
    val Background: LanguageInfo = LanguageInfo.Background
}
