package app.plugins2

/**
 * What the back button does on a screen that a plug-in opens.
 */
enum class BackBehavior {
    goBack
}
