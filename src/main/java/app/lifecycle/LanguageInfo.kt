package app.lifecycle

/**
 * Where the app stands: an activity in the foreground, only created activities left (in the
 * background with UI), or fully in the background. The upper-case names are the ones that the
 * analytics listeners use.
 */
enum class LanguageInfo {
    Foreground,
    BackgroundWithUi,
    Background;

    companion object {
        @JvmField
        val FOREGROUND: LanguageInfo = Foreground

        @JvmField
        val INACTIVE: LanguageInfo = BackgroundWithUi

        @JvmField
        val BACKGROUND: LanguageInfo = Background
    }
}
